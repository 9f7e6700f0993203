/*
 * Pair of strings, a type and a description, mapped by Gson from keys matching the field names,
 * with getters and a toString for logging.
 */
package com.sysaza.live.response;

import java.io.Serializable;

public class InterWalletInfo implements Serializable {
    private String type;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "InterWalletInfo{" +
                "type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
