/*
 * Renders an outgoing picture and uploads it while the message is still sending. bind sizes the
 * image view from the stored dimensions, clears it, records the bound message and asks the image
 * loader for the local file or the remote id. The callback draws the bitmap only if the holder
 * still shows the same message. For a SENDING message, uploadPicture uploads the local file,
 * stores the returned path as fileId, persists the message and passes it to the client for
 * sending. A missing result or a failed upload marks the message failed.
 */
package com.cloud.im.ui.widget.message;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.cloud.im.model.newmsg.MsgPictureEntity;
import com.cloud.im.ui.R;
import com.cloud.im.ui.image.ImageLoadCallback;
import com.cloud.im.ui.image.ImageLoader;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.DisplayUtils;

public class SentImageMessageHolder extends SentMessageViewHolder {
    public ImageView imageView;
    /**
     * The message from the latest bind, which load callbacks compare against to ignore results for
     * an earlier binding.
     */
    private ChatMessage boundMessage;

    public SentImageMessageHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        imageView = sentLayout.findViewById(R.id.im_msg_image);
        progressBar = sentLayout.findViewById(R.id.im_msg_progress_override);

        progressBar.setIndeterminateDrawable(itemView.getContext().getResources().getDrawable(R.drawable.im_msg_loading_progress_image));
    }

    private void uploadPicture(ChatMessage message, final int position) {
        ExtensionData ext = message.extensionData;
        if (!(ext instanceof MsgPictureEntity))
            return;

        MsgPictureEntity entity = (MsgPictureEntity) ext;
        // The file service tracks uploads by message id, so rebinding a row during an upload does
        // not start a second upload.
        if (IMFileService.getInstance().isUploading(message.msgId))
            return;

        // Registered before the request starts. Both outcomes remove the id again, which lets a
        // later bind retry.
        IMFileService.getInstance().addUpLoading(message.msgId);
        IMFileService.getInstance().uploadPicture(entity.localPath, new IMHttpCallback<IMImageBean>() {
            @Override
            public void onSuccess(IMHttpEntity<IMImageBean> result) {
                IMFileService.getInstance().removeUpLoading(message.msgId);
                IMImageBean bean = result.bean;
                // The id is stored and saved before the message is sent, so the sent message
                // carries the uploaded path.
                if (bean != null) {
                    entity.fileId = bean.getPath();
                    ChatMessageManager.getInstance().update(message);
                    IMClient.getInstance().sendChatMessageOptional(message, IMUser.fromNewMessage(message), true);
                } else {
                    MediaCallManager.getInstance().markSendFailed(message);
                }
            }

            @Override
            public void onFailed(int code, String error, String desc) {
                IMFileService.getInstance().removeUpLoading(message.msgId);
                MediaCallManager.getInstance().markSendFailed(message);
            }
        }, new IMProgressCallback() {
            @Override
            public void onProgress(long current, long total) {

            }
        });
    }

    @Override
    public void bind(ChatMessage message, int position, IMUser user) {
        super.bind(message, position, user);
        ExtensionData ext = message.extensionData;
        if (ext instanceof MsgPictureEntity) {
            MsgPictureEntity entity = (MsgPictureEntity) ext;
            int width = entity.width;
            int height = entity.heigh;
            // Images are scaled to a 120dp base with a 200dp cap. For example, a 600x900 picture
            // becomes 120dp wide and 180dp high.
            if (width > 0 && height > 0) {
                int maxWidth = (int) DisplayUtils.dpToPx(120);
                int maxHeight = (int) DisplayUtils.dpToPx(200);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                if (height >= width) {
                    params.width = maxWidth;
                    params.height = (int) (maxWidth * height * 1.0f / width);
                    params.height = Math.min(params.height, maxHeight);
                } else {
                    // For landscape images the height is fixed at 120dp and the width scales. For
                    // example, 1200x300 gives 480dp, which is capped to 200dp.
                    params.height = maxWidth;
                    params.width = (int) (maxWidth * width * 1.0f / height);
                    params.width = Math.min(params.width, maxHeight);
                }
            } else {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            imageView.setImageBitmap(null);
            boundMessage = message;
            ImageLoader.getInstance().load(entity.localPath, entity.fileId, new ImageLoadCallback() {
                @Override
                public void onLoadStart() {

                }

                @Override
                public void onProgress(int progress, boolean loaded) {

                }

                @Override
                public void onLocalPathReady(String localPath) {

                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // A recycled holder now showing another message ignores this result.
                    if (boundMessage != message)
                        return;
                    imageView.setImageBitmap(bitmap);
                }
            });

            // Only messages still in the sending state start an upload, after the loader has been
            // asked for the local file.
            if (message.status == ChatStatus.SENDING) {
                uploadPicture(message, position);
            }
        }
        setClickAction(sentLayout, "ACTION_CLICK_IMAGE", message, position);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_image_sent;
    }

    @Override
    public void updateStatus(ChatMessage message) {
        super.updateStatus(message);
    }

    /**
     * While sending, the status views are hidden and only the progress bar is shown.
     */
    @Override
    public void showSending() {
        statusLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

}
