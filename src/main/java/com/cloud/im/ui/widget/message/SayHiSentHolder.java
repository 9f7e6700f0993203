/*
 * Plays the greeting animation for a sent say-hi message. For VIP users it also attaches a gift
 * picker under the newest greeting of this direction in the conversation. The picker is a
 * four-column grid whose gifts arrive through a listener on ImConfig.defaultSocketFactory, and
 * tapping a gift forwards it to the adapter's gift callback. Rows that don't qualify hide the
 * extension area, because holders are reused.
 */
package com.cloud.im.ui.widget.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.ImConfig;
import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.socket.api.ClientContext;
import com.cloud.im.ui.R;
import com.cloud.im.ui.c.SvgaLoader;
import com.cloud.im.ui.widget.input.GiftAdapter;
import com.cloud.im.ui.widget.input.OnGiftClickListener;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.DisplayUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

/**
 * 招呼消息卡片
 */
public class SayHiSentHolder extends SentMessageViewHolder {
    public RecyclerView recyclerView;
    private GiftAdapter giftAdapter;
    public SVGAImageView svgaView;
    public SayHiSentHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        svgaView = sentLayout.findViewById(R.id.im_msg_svg);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_say_hi_sent;
    }

    @Override
    public void bind(ChatMessage message, final int position, IMUser user) {
        super.bind(message, position, user);
        if ("ar".equals(DisplayUtils.getLanguageCode())) {
            // The asset choice mirrors SayHiRecvHolder: right-to-left locales use the receive
            // asset for sent greetings.
            SvgaLoader.playSvga(DisplayUtils.isRtlLocale() ? "say_hi_recv_ar.svga" : "say_hi_send_ar.svga", svgaView);
        } else {
            SvgaLoader.playSvga(DisplayUtils.isRtlLocale() ? "say_hi_recv.svga" : "say_hi_send.svga", svgaView);
        }
        svgaView.setLoops(0);
        if (adapter.isVip()) {
            // gift panel is shown only under the latest message of this kind
            ChatMessage target = ChatMessageManager.getInstance().findLatest(message.convId, message.direction, message.msgType);
            // findLatest matches on conversation, direction and type, so only the newest greeting
            // gets the panel; older ones, and the case where nothing is found, fall into the
            // hiding branch.
            if (target != null && target.msgId.equals(message.msgId)) {
                View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.im_message_item_say_hi_extent, null);
                extentLayout.setVisibility(View.VISIBLE);
                // The area is cleared before adding so that binding the same row again does not
                // stack a second panel.
                extentLayout.removeAllViews();
                extentLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                recyclerView = view.findViewById(R.id.recycleView);
                GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 4);
                recyclerView.setLayoutManager(layoutManager);
                // A new adapter is built on every qualifying bind, and it stays empty until the
                // gift listener delivers a list.
                giftAdapter = new GiftAdapter(itemView.getContext(), -1, 0);
                recyclerView.setAdapter(giftAdapter);
                giftAdapter.setOnGiftClickListener(new OnGiftClickListener() {
                    @Override
                    public void onGiftAction(int page, View anchor, String action, IMGiftBean bean, int index) {
                        // Only item clicks are forwarded, with the fixed arguments 0 and 1 around
                        // the chosen gift, and only when the adapter has a gift callback.
                        if ("ACTION_CLICK_ITEM".equals(action) && adapter.getGiftCallback() != null) {
                            adapter.getGiftCallback().onGiftSelected(0, bean, 1);
                        }
                    }
                });
                ImConfig.defaultSocketFactory.setGiftListener(new ClientContext.GiftCallback() {
                    @Override
                    public void onGifts(List<IMGiftBean> list) {
                        // The field is read when the gifts arrive, so the list goes to whichever
                        // adapter the latest qualifying bind created.
                        giftAdapter.setGifts(list);
                    }
                });
            } else {
                extentLayout.setVisibility(View.GONE);
            }
        } else {
            // Non-VIP users never see the panel.
            extentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        // Stopping the animation here keeps a reused view from running the previous row's
        // animation.
        svgaView.stopAnimation();
    }
}
