/*
 * Groups one delivery's messages, call infos, contact and group notices, payments and a system
 * notice batch. Every list starts empty so that callers can add entries without null checks, while
 * sysNotify stays null until assigned.
 */
package com.cloud.im.model.notify;

import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.newmsg.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含多个通知维度的信封（Notification Bundle Container Model）
 */
public class NotifyBundle {
    public List<ChatMessage> messages = new ArrayList<>();
    public List<IMMediaCallConnectInfo> callInfos = new ArrayList<>();
    public List<NotifyItem> contactNotices = new ArrayList<>();
    public List<NotifyItem> groupNotices = new ArrayList<>();
    public List<PaymentNotice> payments = new ArrayList<>();
    public SysNotifyBatch sysNotify;
}
