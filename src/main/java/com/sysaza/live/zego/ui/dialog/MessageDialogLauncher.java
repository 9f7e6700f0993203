/*
 * Opens the message send dialog in a single call, forwarding the user and profile details to its
 * factory.
 */
package com.sysaza.live.zego.ui.dialog;

import androidx.fragment.app.FragmentManager;

/**
 * @Description 消息发送
 */
public class MessageDialogLauncher {
    public static void show(FragmentManager fm, String userId, String head, String name,String country, String time) {
         MessageSendDialog.newInstance(fm, userId, head, name, country, time).show();
    }
}
