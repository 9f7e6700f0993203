package com.cloud.im.model.notify;

/**
 * One system notice as the app shows it (see {@link SysNotifyItem#toModel}); notifyId is the id
 * of the batch it came in.
 */
public class NotifyItem {
    public int classify;
    public String title;
    public String img;
    public String content;
    public String jumpLink;
    public String notifyId;
}
