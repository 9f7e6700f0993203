/*
 * Renders a sent private-photo message as a blurred image with a caption bar, and uploads the
 * photo before the message goes out. bind sizes the image from the entity's width and heigh, loads
 * it through ImageLoader and blurs it. While the message is SENDING, bind also calls
 * uploadPrivacyImage, which uploads the local file via IMFileService, stores the returned path in
 * fileId, saves the message and sends it through IMClient, or marks the send failed. boundMessage
 * ties each asynchronous image result to the message the holder currently shows, because the
 * holder is reused for other rows.
 */
package com.cloud.im.ui.widget.message;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.IMClient;
import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMImageBean;
import com.cloud.im.http.service.IMFileService;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ExtensionData;
import com.cloud.im.model.newmsg.MsgPrivacyPicEntity;
import com.cloud.im.ui.R;
import com.cloud.im.ui.c.DeviceUtil;
import com.cloud.im.ui.image.ImageLoadCallback;
import com.cloud.im.ui.image.ImageLoader;
import com.cloud.im.ui.widget.CornerImageView;
import com.cloud.im.ui.widget.textview.TextEffectUtil;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.DisplayUtils;
import com.sysaza.live.ui.video.FastBlur;

/**
 * 私有图片
 */
public class PrivacyPicHolder extends SentMessageViewHolder {

    public CornerImageView imageView;

    public ViewGroup privacyLayout;
    public ImageView privacyCoinView;
    public TextView privacyStatusView;
    /**
     * Holds the message last passed to bind; the image callback compares against it by identity so
     * that it can drop bitmaps arriving after the holder was rebound.
     */
    private ChatMessage boundMessage;

    public PrivacyPicHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        imageView = sentLayout.findViewById(R.id.im_msg_image);
        // The base progress bar field is pointed at this layout's own spinner, so showSending
        // toggles the spinner inside the picture bubble.
        progressBar = sentLayout.findViewById(R.id.im_msg_progress_override);
        privacyLayout = sentLayout.findViewById(R.id.im_msg_privacy_layout);
        privacyCoinView = sentLayout.findViewById(R.id.im_msg_privacy_coin);
        privacyStatusView = sentLayout.findViewById(R.id.im_msg_privacy_status);

        progressBar.setIndeterminateDrawable(itemView.getContext().getResources().getDrawable(R.drawable.im_msg_loading_progress_image));
        if (DeviceUtil.isLargeScreen(itemView.getContext())) {
            imageView.setCornerRadii(0, 0, 0, 10, 0);
        } else {
            imageView.setCornerRadii(0, 10, 0, 0, 0);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_privacy_pic_sent;
    }

    @Override
    public void updateStatus(ChatMessage message) {
        super.updateStatus(message);
    }

    @Override
    public void showSending() {
        // In the sending state only the spinner shows; the status area and its icon are hidden so
        // a mark left over from a previous bind does not appear beside it.
        statusLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    /**
     * Starts at most one upload per message id at a time: the in-progress set in IMFileService
     * stops a second upload when bind runs again for the same SENDING message, for example while
     * scrolling.
     */
    private void uploadPrivacyImage(ChatMessage message, final int position) {
        if (message.extensionData instanceof MsgPrivacyPicEntity) {
            MsgPrivacyPicEntity entity = (MsgPrivacyPicEntity) message.extensionData;
            if (!IMFileService.getInstance().isUploading(message.msgId)) {
                // The id is marked before the request starts so a rebind during the upload sees it
                // as in progress; both callbacks remove the mark, which lets a later attempt start
                // again.
                IMFileService.getInstance().addUpLoading(message.msgId);
                IMFileService.getInstance().uploadPicture(entity.localPath, new IMHttpCallback<IMImageBean>() {
                    @Override
                    public void onFailed(int code, String reason, String tips) {
                        IMFileService.getInstance().removeUpLoading(message.msgId);
                        MediaCallManager.getInstance().markSendFailed(message);
                    }

                    @Override
                    public void onSuccess(IMHttpEntity<IMImageBean> httpEntity) {
                        IMFileService.getInstance().removeUpLoading(message.msgId);
                        // The server path becomes fileId and is saved before sending, so the sent
                        // message and the stored copy carry the same file reference; a missing
                        // bean is treated as a failure, just like onFailed.
                        if (httpEntity.bean != null) {
                            entity.fileId = httpEntity.bean.getPath();
                            ChatMessageManager.getInstance().update(message);

                            IMClient.getInstance().sendChatMessageOptional(message, IMUser.fromNewMessage(message), true);
                        } else {
                            MediaCallManager.getInstance().markSendFailed(message);
                        }
                    }
                }, new IMProgressCallback() {
                    // Upload progress is not shown, and the spinner stays indeterminate.
                    @Override
                    public void onProgress(long current, long total) {
                    }
                });
            }
        }
    }

    @Override
    public void bind(ChatMessage message, final int position, IMUser user) {
        super.bind(message, position, user);
        ExtensionData extensionData = message.extensionData;
        if (extensionData instanceof MsgPrivacyPicEntity) {
            MsgPrivacyPicEntity entity = (MsgPrivacyPicEntity) extensionData;
            int w = entity.width, h = entity.heigh;
            if (w > 0 && h > 0) {
                // shorter side fixed to 180dp, longer side scaled and capped at 240dp
                int min = (int) DisplayUtils.dpToPx(180);
                int max = (int) DisplayUtils.dpToPx(240);
                ViewGroup.LayoutParams paramsImageView = imageView.getLayoutParams();
                ViewGroup.LayoutParams paramsPrivacyView = privacyLayout.getLayoutParams();
                // Example: a 1000×1500 photo gets width 180dp and height 180×1.5 = 270dp, capped
                // to 240dp; a 1200×1000 photo gets height 180dp and width 216dp, which the caption
                // bar copies. The caption bar's height is not set in either branch.
                if (h >= w) {
                    paramsPrivacyView.width = min;
                    paramsImageView.width = min;
                    paramsImageView.height = (int) (min * h * 1.0F / w);
                    paramsImageView.height = Math.min(paramsImageView.height, max);
                } else {
                    paramsImageView.height = min;
                    paramsImageView.width = (int) (min * w * 1.0F / h);
                    paramsImageView.width = Math.min(paramsImageView.width, max);
                    paramsPrivacyView.width = paramsImageView.width;
                }
            } else {
                // Without valid dimensions both views fall back to wrap content, which also clears
                // sizes left from a previous row.
                ViewGroup.LayoutParams paramsImageView = imageView.getLayoutParams();
                ViewGroup.LayoutParams paramsPrivacyView = privacyLayout.getLayoutParams();
                paramsPrivacyView.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                paramsImageView.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                paramsPrivacyView.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                paramsImageView.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // The image is cleared first so a reused view does not show the previous row's picture
            // while the new one loads.
            imageView.setImageBitmap(null);
            boundMessage = message;
            ImageLoader.getInstance().load(entity.localPath, entity.fileId, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // Without this check, an earlier load finishing after a rebind would paint
                    // another message's image here.
                    if (boundMessage != message)
                        return;
                    // The photo is only ever shown blurred in this bubble, using radius 50.
                    imageView.setImageBitmap(FastBlur.blur(Bitmap.createBitmap(bitmap), 50, true));
                }

                @Override
                public void onLocalPathReady(String s) {

                }

                @Override
                public void onLoadStart() {

                }

                @Override
                public void onProgress(int i, boolean b) {

                }
            });

            // Only SENDING messages trigger the upload; rebinding sent or failed messages just
            // redraws them.
            if (message.status == ChatStatus.SENDING) {
                uploadPrivacyImage(message, position);
            }

            privacyLayout.setBackgroundResource(R.drawable.im_msg_privacy_pic_title_bg_sent);
            privacyStatusView.setText(itemView.getContext().getString(R.string.private_photo));
            privacyCoinView.setVisibility(View.VISIBLE);
        }
        // The caption animation runs on every bind, even when the extension is not a private-photo
        // entity. It covers whatever text the status view then holds, from character index 1 to
        // the end, and repeats with size 20 and duration 1000.
        TextEffectUtil.SpanBuilder builder = TextEffectUtil.with(privacyStatusView);
        builder.setRange(1, privacyStatusView.getText().toString().length());
        builder.setRepeat(true);
        builder.setSize(20);
        builder.setDuration(1000);
        builder.start();

        // Clicks anywhere on the sent bubble are reported under this action name, together with
        // the message and its position.
        setClickAction(sentLayout, "ACTION_CLICK_PRIVACY_PIC", message, position);
    }
}
