/*
 * Callback for a long press, with view, action name, message and position.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;

import com.cloud.im.model.newmsg.ChatMessage;

public interface OnMessageLongClickListener {
    void onMessageLongClick(View v, String action, ChatMessage msg, int position);
}
