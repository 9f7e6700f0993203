/*
 * Plays a greeting animation for a received say-hi message, choosing the SVGA asset by language
 * and layout direction, and stops the animation when the holder is recycled.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;

import androidx.annotation.NonNull;

import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.user.IMUser;
import com.cloud.im.ui.R;
import com.cloud.im.ui.c.SvgaLoader;
import com.cloud.im.util.DisplayUtils;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 招呼消息卡片
 */
public class SayHiRecvHolder extends ReceivedMessageViewHolder {

    public SVGAImageView svgaView;
    public SayHiRecvHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        svgaView = recvLayout.findViewById(R.id.im_msg_svg);

    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.im_message_item_say_hi_base_recv;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_say_hi_recv;
    }

    /**
     * Left empty, so received greetings show no status.
     */
    @Override
    public void updateStatus(ChatMessage message) {
    }

    @Override
    public void bind(ChatMessage message, final int position, IMUser user) {
        super.bind(message, position, user);
        // Arabic has its own assets. The choice mirrors SayHiSentHolder: right-to-left locales get
        // the send asset here and the receive asset there.
        if ("ar".equals(DisplayUtils.getLanguageCode())) {
            SvgaLoader.playSvga(DisplayUtils.isRtlLocale() ? "say_hi_send_ar.svga" : "say_hi_recv_ar.svga", svgaView);
        } else {
            SvgaLoader.playSvga(DisplayUtils.isRtlLocale() ? "say_hi_send.svga" : "say_hi_recv.svga", svgaView);
        }
        svgaView.setLoops(0);
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        // Stopping the animation here keeps a reused view from running the previous row's
        // animation.
        svgaView.stopAnimation();
    }
}
