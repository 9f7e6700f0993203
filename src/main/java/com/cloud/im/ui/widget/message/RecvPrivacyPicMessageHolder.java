/*
 * Renders a received private picture with a locked, unlocked or expired banner, and starts loading
 * its image. bind first derives showRecall from whether the local file is cached and only then
 * runs the base bind. It then sizes the image and banner, turns an overdue unlocked picture into
 * an expired one, and hands loading to a PrivacyPicLoadCallback tied to this holder. The banner
 * styling follows status, and the status text gets a repeating text effect. boundMessage is shared
 * with the callback so results for an earlier binding are dropped.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ExtensionData;
import com.cloud.im.model.newmsg.MsgPrivacyPicEntity;
import com.cloud.im.ui.R;
import com.cloud.im.ui.image.ImageLoader;
import com.cloud.im.ui.widget.CornerImageView;
import com.cloud.im.ui.widget.textview.TextEffectUtil;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.DisplayUtils;

import java.util.Locale;

public class RecvPrivacyPicMessageHolder extends ReceivedMessageViewHolder {

    public CornerImageView imageView;
    public ProgressBar progressBar;

    public ViewGroup privacyLayout;
    public ImageView privacyCoin;
    public TextView privacyStatus;
    public ImageView privacyExpire;
    /**
     * Package-visible so PrivacyPicLoadCallback and ExpireUnlockTask can compare it with the
     * message they were created for.
     */
    ChatMessage boundMessage;

    public RecvPrivacyPicMessageHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        imageView = recvLayout.findViewById(R.id.im_msg_image);
        progressBar = recvLayout.findViewById(R.id.im_msg_progress_override);

        privacyLayout = recvLayout.findViewById(R.id.im_msg_privacy_layout);
        privacyCoin = recvLayout.findViewById(R.id.im_msg_privacy_coin);
        privacyStatus = recvLayout.findViewById(R.id.im_msg_privacy_status);
        privacyExpire = recvLayout.findViewById(R.id.im_msg_privacy_expire);
        progressBar.setIndeterminateDrawable(itemView.getContext().getResources().getDrawable(R.drawable.im_msg_loading_progress_image2));
        // Starts false. Each bind with a private-picture extension recomputes it from the cache.
        showRecall = false;
        // Right-to-left locales move the radius of 10 into a different corner argument.
        if (DisplayUtils.isRtlLocale()) {
            imageView.setCornerRadii(0, 0, 0, 10, 0);
        } else {
            imageView.setCornerRadii(0, 10, 0, 0, 0);
        }
    }

    @Override
    public void bind(final ChatMessage message, final int position, IMUser sender) {
        if (message.extensionData instanceof MsgPrivacyPicEntity) {
            MsgPrivacyPicEntity entity = (MsgPrivacyPicEntity) message.extensionData;
            // Set before super.bind so anything the base bind reads from showRecall matches this
            // message, not the row's previous one.
            showRecall = ImageLoader.getInstance().isCached(entity.localPath);
        }
        super.bind(message, position, sender);

        ExtensionData ext = message.extensionData;
        if (ext instanceof MsgPrivacyPicEntity) {
            final MsgPrivacyPicEntity entity = (MsgPrivacyPicEntity) ext;
            int width = entity.width;
            int height = entity.heigh;
            // Sizing happens only with positive stored dimensions. Other values fall back to
            // wrap_content for both views.
            if (width > 0 && height > 0) {
                int maxWidth = (int) DisplayUtils.dpToPx(180);
                int maxHeight = (int) DisplayUtils.dpToPx(240);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                ViewGroup.LayoutParams layoutParams = privacyLayout.getLayoutParams();
                // For portrait or square images the banner and image are 180dp wide and the height
                // scales up to a 240dp cap. For example, 600x900 gives 180*900/600 = 270dp, which
                // is capped to 240dp.
                if (height >= width) {
                    layoutParams.width = maxWidth;
                    params.width = maxWidth;
                    params.height = (int)(maxWidth * height * 1.0f / width);
                    params.height = Math.min(params.height, maxHeight);
                } else {
                    // For landscape images the image height is fixed at 180dp and the width scales
                    // up to a 240dp cap. For example, 900x600 gives 180*900/600 = 270dp, so the
                    // banner and image are both 240dp wide.
                    params.height = maxWidth;
                    layoutParams.width = Math.min((int)(maxWidth * width * 1.0f / height), maxHeight);
                    params.width = Math.min(layoutParams.width, maxHeight);
                }
            } else {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                ViewGroup.LayoutParams layoutParams = privacyLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;

                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // status 0: locked, 1: unlocked, 2: expired
            if (entity.status == 1 && entity.unlockedTimestamp > 0 && System.currentTimeMillis() - entity.unlockedTimestamp > entity.expire) {
                // Both the expiry and the elapsed time are in milliseconds. For example, an expiry
                // of 60000 and a bind 90000 ms after unlocking makes the picture expired, and the
                // change is persisted at once.
                entity.status = 2;
                ChatMessageManager.getInstance().update(message);
            }

            // Clears the previous row's picture while the new one loads.
            imageView.setImageBitmap(null);
            // Assigned before load, so a result delivered at once still passes the callback's
            // same-message check.
            boundMessage = message;
            // The bind-time position goes to the callback, which ExpireUnlockTask falls back to
            // when the holder has moved on.
            ImageLoader.getInstance().load(entity.localPath, entity.fileId, new PrivacyPicLoadCallback(this, entity, position, message));

            switch (entity.status) {
                case 0:
                    try {
                        privacyLayout.setBackgroundResource(R.drawable.im_msg_privacy_pic_title_bg_recv_locked);
                        // Locale.US keeps the formatted diamond count independent of the device
                        // locale. Any exception here is printed, and the rest of the locked
                        // styling is skipped.
                        privacyStatus.setText(String.format(Locale.US, itemView.getContext().getString(R.string.private_photo_locked), entity.diamond));
                        privacyCoin.setVisibility(View.VISIBLE);
                        privacyCoin.setBackgroundResource(R.drawable.im_private_coins_icon);
                        privacyExpire.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    privacyLayout.setBackgroundResource(R.drawable.im_msg_privacy_pic_title_bg_recv_unlocked);
                    privacyStatus.setText(itemView.getContext().getString(R.string.private_photo_unlocked));
                    privacyCoin.setBackgroundResource(R.drawable.im_private_suc);
                    privacyCoin.setVisibility(View.VISIBLE);
                    privacyExpire.setVisibility(View.GONE);
                    break;
                case 2:
                    privacyLayout.setBackgroundResource(R.drawable.im_msg_privacy_pic_title_bg_recv_expired);
                    privacyStatus.setText(itemView.getContext().getString(R.string.private_photo_expired));
                    privacyCoin.setVisibility(View.GONE);
                    privacyExpire.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // The effect always covers the full status text and repeats.
        TextEffectUtil.SpanBuilder builder = TextEffectUtil.with(privacyStatus);
        builder.setRange(0, privacyStatus.getText().toString().length());
        builder.setRepeat(true);
        builder.setSize(20);
        builder.setDuration(1000);
        builder.start();

        // The click action is attached whether or not the extension is a private picture.
        setClickAction(recvLayout, "ACTION_CLICK_PRIVACY_PIC", message, position);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_privacy_pic_recv;
    }

    @Override
    public void updateStatus(ChatMessage message) {
    }
}
