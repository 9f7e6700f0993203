/*
 * Callback for a view tap and for a gift choice with its page, target seat members and count.
 */
package com.cloud.im.ui.widget.liveinput;

import android.view.View;

import com.cloud.im.http.model.IMLiveGiftBean;
import com.cloud.im.model.live.LiveSeatInfo;

import java.util.List;

public interface GiftActionListener {
    void onViewClick(View view);
    void onGiftSelected(int page, IMLiveGiftBean gift, List<LiveSeatInfo> members, int num);
}
