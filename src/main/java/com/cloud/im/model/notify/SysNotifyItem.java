/*
 * Holds one system notice copied from protobuf, with its body kept as raw bytes. toModel converts
 * it into a NotifyItem with the body decoded as text.
 */
package com.cloud.im.model.notify;

import com.cloud.im.proto.PbSysNotify;
import com.google.protobuf.ByteString;

/**
 * 系统通知子类 (Individual System Notification Content Item Model)
 */
public class SysNotifyItem {
    public int classify;
    public String title;
    public String img;
    public ByteString content;
    public String jumpLink;

    /**
     * Copies the five fields as they are. The content stays a ByteString so that no decoding
     * happens until toModel.
     */
    public static SysNotifyItem fromProto(PbSysNotify.SingleSysNotify source) {
        SysNotifyItem item = new SysNotifyItem();
        item.classify = source.getClassify();
        item.title = source.getTitle();
        item.img = source.getImg();
        item.content = source.getContent();
        item.jumpLink = source.getJumpLink();
        return item;
    }

    public NotifyItem toModel() {
        NotifyItem notifyItem = new NotifyItem();
        notifyItem.classify = this.classify;
        notifyItem.title = this.title;
        notifyItem.img = this.img;
        // Decodes the bytes as UTF-8. Null content, which can only come from a direct assignment
        // since protobuf getters return an empty ByteString, becomes "" just like empty content.
        notifyItem.content = this.content != null ? this.content.toStringUtf8() : "";
        notifyItem.jumpLink = this.jumpLink;
        return notifyItem;
    }
}
