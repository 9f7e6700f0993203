/*
 * Callback for a tap on a seat member cell, with action and position.
 */
package com.cloud.im.ui.widget.liveinput;

import android.view.View;

import com.cloud.im.model.live.LiveSeatInfo;

public interface OnMemberClickListener {
    void onMemberClick(View view, String action, LiveSeatInfo bean, int index);
}
