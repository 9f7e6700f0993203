/*
 * Receives row clicks: view, action string, bound message and position.
 */
package com.cloud.im.ui.widget.livevideo;

import android.view.View;

import com.cloud.im.model.newmsg.ChatMessage;

public interface ItemClickListener {
    void onItemClick(View view, String action, ChatMessage message, int position);
}
