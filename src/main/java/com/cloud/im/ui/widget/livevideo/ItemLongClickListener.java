/*
 * Receives row long presses: view, action string, bound message and position.
 */
package com.cloud.im.ui.widget.livevideo;

import android.view.View;

import com.cloud.im.model.newmsg.ChatMessage;

public interface ItemLongClickListener {
    void onItemLongClick(View view, String action, ChatMessage message, int position);
}
