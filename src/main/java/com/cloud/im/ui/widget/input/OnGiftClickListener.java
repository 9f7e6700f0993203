/*
 * Reports a gift item action with its page, view, action string and position.
 */
package com.cloud.im.ui.widget.input;

import android.view.View;

import com.cloud.im.http.model.IMGiftBean;

public interface OnGiftClickListener {

    void onGiftAction(int page, View v, String action, IMGiftBean gift, int position);
}
