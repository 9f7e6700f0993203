/*
 * Receives a long press on a live message row with its action name and position.
 */
package com.cloud.im.ui.widget.livemsg;

import android.view.View;

import com.cloud.im.model.live.LiveMessage;

public interface ItemLongClickCallback {
    void onItemLongClick(View view, String actionName, LiveMessage message, int position);
}
