package com.cloud.im.ui.widget.liveinput;

import android.view.View;

import com.cloud.im.http.model.IMLiveGiftBean;

/**
 * page is the source page; index is the adapter position at bind time.
 */
public interface OnGiftClickListener {
    void onGiftClick(int page, View view, String action, IMLiveGiftBean bean, int index);
}
