/*
 * Draws the typing footer, and TYPING messages (view type 102), as an SVGA typing animation inside
 * the received-message layout; setVisible shows or collapses it as the adapter's footer flag
 * changes.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;

import androidx.annotation.NonNull;

import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.ui.R;
import com.cloud.im.ui.c.SvgaLoader;
import com.opensource.svgaplayer.SVGAImageView;

public class TypingViewHolder extends ReceivedMessageViewHolder {

    public SVGAImageView typingSvgView;

    public TypingViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        this.typingSvgView = this.recvLayout.findViewById(R.id.im_msg_svg);
    }

    @Override
    public void bind(ChatMessage message, int position, com.cloud.im.user.IMUser user) {
        super.bind(message, position, user);
        // The animation is started again from the asset on each bind.
        SvgaLoader.playSvga("send_typing.svga", this.typingSvgView);
        typingSvgView.setLoops(0);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_typing;
    }

    /**
     * Left empty because the row has no send status to show.
     */
    @Override
    public void updateStatus(ChatMessage message) {
    }

    @Override
    public void onRecycled() {
        super.onRecycled();

        // Stops the animation so that a reused view does not keep playing it.
        typingSvgView.stopAnimation();
    }

    public void setVisible(boolean visible) {
        // GONE also frees the row's space, so a hidden footer adds no height.
        if (visible) contentLayout.setVisibility(View.VISIBLE);
        else contentLayout.setVisibility(View.GONE);
    }

}
