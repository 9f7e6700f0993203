package com.cloud.im.ui.widget.liveinput;

import android.view.View;

/**
 * 表情的点击事件监听器
 */
public interface EmojiClickListener {

    /**
     * page is the adapter's page; item clicks pass action "ACTION_CLICK_ITEM".
     */
    void onEmojiClick(int page, View view, String action, String emoji, int position);
}
