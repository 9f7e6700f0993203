/*
 * Receives item clicks with an action string, the conversation and its position.
 */
package com.cloud.im.ui.widget.conversion;

import android.view.View;

import com.cloud.im.model.newmsg.ImConversation;

public interface ItemClickCallback {
    void onItemClick(View view, String action, ImConversation conversation, int position);
}
