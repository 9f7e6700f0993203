/*
 * A conversation list row that plays an animated video icon and shows a description formatted with
 * the current network type. Clicks on its ad layout reach the adapter's click handling with the
 * action ACTION_CLICK_VIDEO.
 */
package com.cloud.im.ui.widget.conversion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.ImConfig;
import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.ui.R;
import com.cloud.im.ui.c.SvgaLoader;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.Locale;

public class AdVideoViewHolder extends ConversationViewHolder {

    public ViewGroup adLayout;

    public SVGAImageView videoIcon;

    public TextView descView;

    public AdVideoViewHolder(@NonNull View itemView, @NonNull IMConversationAdapter adapter) {
        super(itemView, adapter);
        // The views are looked up inside contentLayout, which comes from the superclass, and the
        // ad layout starts hidden.
        adLayout = contentLayout.findViewById(R.id.adLayout);
        videoIcon = contentLayout.findViewById(R.id.im_conversation_icon);
        descView = contentLayout.findViewById(R.id.im_conversation_desc);
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void bindItem(ImConversation conversation, int position) {
        SvgaLoader.playSvga("ad_video.svga", videoIcon);
        // Locale.US keeps the formatting independent of the device locale; the resource string
        // must contain a format specifier that fits the network type value.
        descView.setText(String.format(Locale.US, descView.getContext().getString(R.string.ad_video_desc), ImConfig.defaultSocketFactory.getNetworkType()));
        // The action string goes along with the conversation and position so the click callback
        // can tell this row apart from others.
        bindClickListeners(adLayout, "ACTION_CLICK_VIDEO", conversation, position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_conversation_item_ad_video;
    }

    @Override
    public void updateBadge(ImConversation conversation) {
        super.updateBadge(conversation);
    }

    public void setAdVisible(boolean visible) {
        if (visible) {
            adLayout.setVisibility(View.GONE);
        } else {
            adLayout.setVisibility(View.VISIBLE);
        }
    }
}
