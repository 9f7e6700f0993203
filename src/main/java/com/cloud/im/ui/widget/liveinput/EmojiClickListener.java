package com.cloud.im.ui.widget.liveinput;

import android.view.View;

/**
 * 表情的点击事件监听器
 */
public interface EmojiClickListener {

    /**
     * category is the adapter's own; item clicks pass action "ACTION_CLICK_ITEM".
     */
    void onEmojiClick(int category, View view, String action, String emoji, int position);
}
