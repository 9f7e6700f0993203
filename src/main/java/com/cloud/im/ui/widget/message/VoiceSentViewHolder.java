/*
 * Outgoing voice row. bind sizes the bubble by clip duration when a local file exists, and while
 * the message status is SENDING it uploads the clip. An uploading set in IMFileService, keyed by
 * message id, guards the upload. On success the returned path becomes the voice entity's fId and
 * the message goes to IMClient for sending. On failure, or when the response has no bean,
 * MediaCallManager marks the send as failed. Taps on the bubble report ACTION_CLICK_VOICE.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.IMClient;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.service.IMFileService;
import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ExtensionData;
import com.cloud.im.model.newmsg.MsgVoiceEntity;
import com.cloud.im.ui.R;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.DisplayUtils;

import java.util.Locale;

/**
 * description：发送语音消息
 *
 */
public class VoiceSentViewHolder extends SentMessageViewHolder {

    public TextView durationView;
    public ViewGroup voiceLayout;

    public VoiceSentViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        voiceLayout = sentLayout.findViewById(R.id.im_msg_voice_layout);
        ImageView voiceIcon = sentLayout.findViewById(R.id.im_msg_voice_iv);
        durationView = sentLayout.findViewById(R.id.im_msg_voice_length);
    }

    @Override
    public void bind(ChatMessage message, int position, IMUser user) {
        super.bind(message, position, user);
        ExtensionData extensionData = message.extensionData;
        if (extensionData instanceof MsgVoiceEntity) {
            MsgVoiceEntity voice = (MsgVoiceEntity) extensionData;
            int duration = voice.duration;
            // The row shows only when there is both a local file and a positive duration;
            // otherwise the content container, avatar included, is hidden.
            if (CollectionUtils.isNotEmpty(voice.localPath) && duration > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                durationView.setText(String.format(Locale.ENGLISH, "%d\"", duration));
                if (duration > 60) {
                    duration = 60;
                }
                // Same width rule as incoming voice: 80 dp plus 160 dp times seconds over 60, with
                // the seconds capped at 60. For example, 15 s gives 80 + 0.25 × 160 = 120 dp.
                int width = (int) DisplayUtils.dpToPx(80 + ((float) duration / 60f) * 160);
                voiceLayout.getLayoutParams().width = width;
            } else {
                contentLayout.setVisibility(View.GONE);
            }


            // The upload is started by binding, so a SENDING message begins uploading as soon as
            // its row is shown.
            if (message.status == ChatStatus.SENDING) {
                uploadVoice(message, position);
            }
        }
        // Replaces the ACTION_CLICK_ITEM listener that the base bind put on sentLayout.
        setClickAction(sentLayout, "ACTION_CLICK_VOICE", message, position);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_voice_sent;
    }

    /**
     * Runs the upload-then-send sequence for one message. The callbacks capture the message and
     * its voice entity, not this holder's views.
     */
    private void uploadVoice(ChatMessage message, int position) {
        ExtensionData extensionData = message.extensionData;
        if (extensionData instanceof MsgVoiceEntity) {
            MsgVoiceEntity voice = (MsgVoiceEntity) extensionData;
            // Both callbacks remove the id, so after a request finishes a later bind can start
            // another upload.
            if (!IMFileService.getInstance().isUploading(message.msgId)) {
                IMFileService.getInstance().addUpLoading(message.msgId);
                IMFileService.getInstance().uploadVoice(voice.localPath,
                        new IMHttpCallback<IMFileBean>() {
                            @Override
                            public void onFailed(int errorCode, String errorMsg, String msg) {
                                // 从上传列表中移除
                                IMFileService.getInstance().removeUpLoading(message.msgId);
                                // 通知发送失败
                                MediaCallManager.getInstance().markSendFailed(message);
                            }

                            @Override
                            public void onSuccess(IMHttpEntity<IMFileBean> entity) {
                                // 从上传列表中移除
                                IMFileService.getInstance().removeUpLoading(message.msgId);
                                if (entity.bean != null) {
                                    // Stores the uploaded file's path in fId, the same field the
                                    // receiving row passes to loadVoice, before the message is
                                    // sent.
                                    voice.fId = entity.bean.getPath();
                                    // 获取到URL，直接发送消息了
                                    IMClient.getInstance().sendChatMessageOptional(message, IMUser.fromNewMessage(message), true);
                                } else {
                                    // 通知发送失败
                                    MediaCallManager.getInstance().markSendFailed(message);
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

    @Override
    public void updateStatus(ChatMessage message) {
        // Status indicators come from SentMessageViewHolder.updateStatus.
        super.updateStatus(message);
    }
}
