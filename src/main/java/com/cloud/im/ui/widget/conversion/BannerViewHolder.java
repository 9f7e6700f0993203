/*
 * Header row holding an empty bannerLayout; bindItem ignores the conversation, and the screen
 * fills the layout and shows or hides it through setBannerVisible.
 */
package com.cloud.im.ui.widget.conversion;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.ui.R;

/**
 * Header at adapter position 0: an empty bannerLayout that the screen fills with its banners
 * (getBannerLayout).
 */
public class BannerViewHolder extends ConversationViewHolder {

    public ViewGroup bannerLayout;

    public BannerViewHolder(@NonNull View itemView, @NonNull IMConversationAdapter adapter) {
        super(itemView, adapter);
        // Found inside contentLayout, where the base holder has already inflated
        // im_conversation_item_banner.
        bannerLayout = contentLayout.findViewById(R.id.bannerLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_conversation_item_banner;
    }

    @Override
    public void bindItem(ImConversation conversation, int position) {
    }

    public void setBannerVisible(boolean visible) {
        // GONE also removes the banner's space from the list.
        bannerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
