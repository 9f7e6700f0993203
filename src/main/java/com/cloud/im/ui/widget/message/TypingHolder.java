/*
 * Shows a received message first as a typing animation and then, after the entity's typingTime in
 * milliseconds, as its text. bind posts a delayed task on the main handler; when the task fires it
 * zeroes typingTime, asks the adapter to redraw the row and saves the message. That changed entity
 * makes a later bind of this message show the text. cancelTyping drops any pending task and runs
 * at the start of bind and on recycle, so a reused holder never fires the timer of an earlier
 * message.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.IMSApplication;
import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ExtensionData;
import com.cloud.im.model.newmsg.MsgTypingEntity;
import com.cloud.im.ui.R;
import com.cloud.im.ui.c.SvgaLoader;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.Logger;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 正在输入卡片
 */
public class TypingHolder extends ReceivedMessageViewHolder {

    public SVGAImageView svgaView;
    public TextView textView;
    private Runnable typingRunnable;

    public TypingHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        svgaView = recvLayout.findViewById(R.id.im_msg_svg);
        textView = recvLayout.findViewById(R.id.im_msg_text);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_text_typing;
    }

    @Override
    public void updateStatus(ChatMessage message) {
    }

    @Override
    public void bind(ChatMessage message, final int position, IMUser user) {
        super.bind(message, position, user);
        // The task is cancelled first because the holder may still hold one posted for the message
        // it showed before.
        cancelTyping();
        final ExtensionData extensionData = message.extensionData;
        // Messages without a typing entity leave both views as they were.
        if (extensionData instanceof MsgTypingEntity) {
            final MsgTypingEntity entity = (MsgTypingEntity) extensionData;
            if (entity.typingTime > 0) {
                // play the typing animation, then switch to the text once typingTime has passed
                svgaView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                SvgaLoader.playSvga("typing.svga", svgaView);
                Logger.d("msg typing", " typing time = " + message.ttl);
                typingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The field is cleared first so that a later cancelTyping does not try to
                        // remove a task that has already run.
                        typingRunnable = null;
                        entity.typingTime = 0;
                        // getAdapterPosition is negative when the holder is no longer tied to an
                        // adapter item; in that case only the stored message is updated.
                        int currentPosition = getAdapterPosition();
                        if (currentPosition >= 0) {
                            adapter.notifyItemChanged(currentPosition);
                        }
                        // Saving the zeroed typingTime keeps the message from replaying the
                        // animation after a reload.
                        ChatMessageManager.getInstance().update(message);
                    }
                };
                // Example: a typingTime of 1500 shows the animation for 1.5 s before the row
                // switches to text.
                IMSApplication.getInstance().getMainHandler().postDelayed(typingRunnable, entity.typingTime);
            } else {
                svgaView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(message.content);
            }
        }
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        cancelTyping();
        svgaView.stopAnimation();
    }

    private void cancelTyping() {
        if (typingRunnable != null) {
            IMSApplication.getInstance().getMainHandler().removeCallbacks(typingRunnable);
            typingRunnable = null;
        }
    }
}
