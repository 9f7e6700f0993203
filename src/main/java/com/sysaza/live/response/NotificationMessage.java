/*
 * One notification record from the server, whose getters expose the title, body text, banner
 * image, jump link, id and creation time. The sender, type, status, platform and user fields are
 * parsed but have no accessor.
 */
package com.sysaza.live.response;

import java.io.Serializable;

public class NotificationMessage implements Serializable {

    private int id;
    private int fromType;
    private int status;
    private int messageType;
    private int platform;
    private int userType;
    private String title;
    private String content;
    private String banner;
    private String jumpLink;
    private long userId;
    private long fromUid;
    private long ctime;

    public String getBanner() {
        return banner;
    }

    public String getContent() {
        return content;
    }

    public long getCtime() {
        return ctime;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getJumpLink() {
        return jumpLink;
    }
}
