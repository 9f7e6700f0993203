/*
 * Shows a received picture: bind sizes the image view from the stored dimensions, clears it, shows
 * a spinner and asks ImageLoader for the bitmap by local path and file id. Each callback compares
 * boundMessage with its own message, so results for a message this row no longer shows are
 * dropped. When the loader reports a local path, the path is saved on the entity and persisted
 * through ChatMessageManager. The row is refreshed if it still shows that message. showRecall
 * follows whether the local file is already cached.
 */
package com.cloud.im.ui.widget.message;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgPictureEntity;
import com.cloud.im.ui.R;
import com.cloud.im.ui.image.ImageLoadCallback;
import com.cloud.im.ui.image.ImageLoader;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.DisplayUtils;

public class PictureRecvHolder extends ReceivedMessageViewHolder {

    public ImageView imageView;
    public ProgressBar progressBar;
    /**
     * The message most recently bound; load callbacks check identity against it to ignore stale
     * results after the row is reused.
     */
    private ChatMessage boundMessage;

    public PictureRecvHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        imageView = recvContentView.findViewById(R.id.im_msg_image);
        progressBar = recvContentView.findViewById(R.id.im_msg_progress_override);
        progressBar.setIndeterminateDrawable(itemView.getContext().getResources().getDrawable(R.drawable.im_msg_loading_progress_image2));
        // Starts false; bind resets it only for picture payloads.
        showRecall = false;
    }

    public void bind(final ChatMessage message, final int position, IMUser chatUser) {

        if (message.extensionData instanceof MsgPictureEntity) {
            MsgPictureEntity pictureEntity = (MsgPictureEntity) message.extensionData;

            // Computed before super.bind so that the base bind sees this message's cache state.
            // For other payload types the previous value stays.
            showRecall = ImageLoader.getInstance().isCached(pictureEntity.localPath);
        }

        super.bind(message, position, chatUser);

        if (message.extensionData instanceof MsgPictureEntity) {
            final MsgPictureEntity pictureEntity = (MsgPictureEntity) message.extensionData;
            final int width = pictureEntity.width;
            final int heigh = pictureEntity.heigh;

            if (width > 0 && heigh > 0) {
                // The short side is fixed at 120dp and the long side follows the aspect ratio,
                // capped at 200dp. For example, 300×600 gives 120 × 240dp, capped to 120 × 200dp;
                // 800×400 gives 200 × 120dp; 500×500 gives 120 × 120dp.
                int dpSize = (int)DisplayUtils.dpToPx(120);
                int maxDpSize = (int)DisplayUtils.dpToPx(200);
                final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (heigh >= width) {
                    // 更瘦
                    layoutParams.width = dpSize;
                    // The 1.0f makes the division run in float, so the ratio is not truncated
                    // before the cast.
                    layoutParams.height = (int) (dpSize * heigh * 1.0f / width);
                    layoutParams.height = Math.min(layoutParams.height, maxDpSize);
                } else {
                    // 更胖
                    layoutParams.height = dpSize;
                    layoutParams.width = (int) (dpSize * width * 1.0f / heigh);
                    layoutParams.width = Math.min(layoutParams.width, maxDpSize);
                }
            } else {
                // When the size is unknown or zero, the view sizes itself from the loaded bitmap.
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // Clears the previous message's bitmap so it does not show while this one loads.
            imageView.setImageBitmap(null);
            progressBar.setVisibility(View.VISIBLE);
            boundMessage = message;
            ImageLoader.getInstance().load(pictureEntity.localPath, pictureEntity.fileId, new ImageLoadCallback() {
                @Override
                public void onProgress(int total, boolean success) {
                    // Only a failed load hides the spinner here; onBitmapLoaded handles success.
                    if (!success && boundMessage == message) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (boundMessage != message) {
                        return;
                    }
                    imageView.setImageBitmap(bitmap);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadStart() {

                }

                @Override
                public void onLocalPathReady(String path) {
                    pictureEntity.localPath = path;
                    // NO_POSITION means the holder no longer has an adapter position, so there is
                    // nothing to refresh.
                    if (boundMessage == message && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        showRecall = true;
                        // Rebinds this row, which recomputes showRecall from the new local path.
                        adapter.notifyItemChanged(getAdapterPosition());
                    }
                    // Persisted even if the row has moved on to another message, so the path is
                    // kept for later loads.
                    ChatMessageManager.getInstance().update(message);
                }
            });
        }

        setClickAction(recvContentView, "ACTION_CLICK_IMAGE", message, position);
    }

    public void updateStatus(ChatMessage message) {
    }

    // 返回子类布局
    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_image_recv;
    }
}
