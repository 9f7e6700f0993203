/*
 * Holds one user's contribution entry. It has getters but no setters or constructor, so its fields
 * are filled only by code that writes fields directly, such as reflection-based JSON parsing or
 * Java deserialization.
 */
package com.sysaza.live.response;

import java.io.Serializable;

public class ContributeUser implements Serializable {
    private double contribute;
    private String headPic;
    private int rank;
    private long userId;
    private String userName;

    public double getContribute() {
        return contribute;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getRank() {
        return rank;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
