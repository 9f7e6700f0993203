/*
 * One home-screen banner from the server, of which only the image and the link URL are exposed.
 * getImage and getImageUrl both return the image field, so either name gives the same value.
 */
package com.sysaza.live.response;

import java.io.Serializable;

public class HomeBanner implements Serializable {

    private int id;
    private String title;
    private String url;
    private String image;
    private String button;
    private String description;
    private long ctime;
    private int status;
    private String country;
    private int platform;
    private int type;
    private int position;

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
