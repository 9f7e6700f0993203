/*
 * Incoming voice row. bind sizes the voice bubble by clip duration and, when the clip has no local
 * file, starts a download keyed by message id. IMFileService's loading set stops a repeat bind
 * from starting a second download. The success callback records the downloaded path on the voice
 * entity, persists the message and asks the adapter to rebind the row. Taps on the bubble report
 * ACTION_CLICK_VOICE.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.service.IMFileService;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ExtensionData;
import com.cloud.im.model.newmsg.MsgVoiceEntity;
import com.cloud.im.ui.R;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.DisplayUtils;

import java.util.Locale;

/**
 * description：收到语音消息
 *
 */
public class VoiceReceivedViewHolder extends ReceivedMessageViewHolder {

    public TextView durationView;
    public ViewGroup voiceLayout;

    public VoiceReceivedViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        voiceLayout = recvLayout.findViewById(R.id.im_msg_voice_layout);
        ImageView voiceIcon = recvLayout.findViewById(R.id.im_msg_voice_iv);
        durationView = recvLayout.findViewById(R.id.im_msg_voice_length);
    }

    @Override
    public void bind(ChatMessage message, int position, IMUser user) {
        super.bind(message, position, user);
        ExtensionData extensionData = message.extensionData;
        if (extensionData instanceof MsgVoiceEntity) {
            MsgVoiceEntity voice = (MsgVoiceEntity) extensionData;
            int duration = voice.duration;
            // A duration of zero or less hides the whole content container, including the avatar.
            if (duration > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                // The label uses the unclamped seconds, so 75 shows 75".
                durationView.setText(String.format(Locale.ENGLISH, "%d\"", duration));
                if (duration > 60) {
                    duration = 60;
                }
                // Width grows linearly from 80 dp at 0 s to 240 dp at 60 s and stays at 240 dp
                // beyond that. For example, 30 s gives 80 + 0.5 × 160 = 160 dp before conversion
                // to pixels.
                int width = (int) DisplayUtils.dpToPx(80 + ((float) duration / 60f) * 160);
                voiceLayout.getLayoutParams().width = width;
            } else {
                contentLayout.setVisibility(View.GONE);
            }

            // 如果本地没找到，先从服务端下载
            if (CollectionUtils.isEmpty(voice.localPath)) {
                // 如果没在下载，则去下载
                if (!IMFileService.getInstance().isLoading(message.msgId)) {
                    // The id is marked before the request starts, and both callbacks remove it, so
                    // a failed download is tried again on a later bind.
                    IMFileService.getInstance().addLoading(message.msgId);
                    IMFileService.getInstance().loadVoice(voice.fId,
                            new IMHttpCallback<IMFileBean>() {
                                @Override
                                public void onFailed(int errorCode, String errorMsg, String msg) {
                                    // 从下载列表中移除
                                    IMFileService.getInstance().removeLoading(message.msgId);
                                }

                                @Override
                                public void onSuccess(IMHttpEntity<IMFileBean> entity) {
                                    // 从下载列表中移除
                                    IMFileService.getInstance().removeLoading(message.msgId);
                                    // A success without a bean leaves localPath empty, so the next
                                    // bind requests the file again.
                                    if (entity.bean != null) {
                                        voice.localPath = entity.bean.getPath();
                                        // The callback captured the position from bind time.
                                        adapter.notifyItemChanged(position);
                                        // 更新到数据库
                                        ChatMessageManager.getInstance().update(message);
                                    }
                                }
                            },
                            new IMProgressCallback() {
                                @Override
                                public void onProgress(long current, long total) {

                                }
                            });
                }
            }
        }
        // Set directly instead of through setClickAction, so the callback reports contentLayout as
        // the view. It replaces the ACTION_CLICK_ITEM listener that the base bind put on
        // recvLayout.
        recvLayout.setOnClickListener(new ItemActionListener(contentLayout, "ACTION_CLICK_VOICE", position, message));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_voice_recv;
    }

    @Override
    public void updateStatus(ChatMessage message) {
        // Shows and hides the unread indicator through the received base class.
        super.updateStatus(message);
    }
}
