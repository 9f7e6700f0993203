package com.cloud.im.ui.widget.message;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMSApplication;
import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgPrivacyPicEntity;
import com.cloud.im.ui.image.ImageLoadCallback;
import com.sysaza.live.ui.video.FastBlur;

/**
 * Load callback for one private picture. The position is the one captured at bind time. The
 * ready file refreshes the row, and the bitmap is shown, only while the holder still shows the
 * message, at the holder's current position.
 */
class PrivacyPicLoadCallback implements ImageLoadCallback {
    final MsgPrivacyPicEntity privacyEntity;
    final int position;
    final ChatMessage message;
    final RecvPrivacyPicMessageHolder holder;

    PrivacyPicLoadCallback(RecvPrivacyPicMessageHolder holder, MsgPrivacyPicEntity entity, int position, ChatMessage message) {
        this.holder = holder;
        this.privacyEntity = entity;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onProgress(int progress, boolean loaded) {
        if (!loaded && holder.boundMessage == message) {
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLocalPathReady(String localPath) {
        // A new local file: save its path, rebind the row so it sees showRecall, and persist.
        privacyEntity.localPath = localPath;
        if (holder.boundMessage == message && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            holder.showRecall = true;
            holder.adapter.notifyItemChanged(holder.getAdapterPosition());
        }
        ChatMessageManager.getInstance().update(message);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A holder now showing another message keeps that message's picture.
        if (holder.boundMessage != message) {
            return;
        }
        holder.progressBar.setVisibility(View.GONE);
        // Set whatever the status is.
        privacyEntity.hasLoaded = true;
        switch (privacyEntity.status) {
            case 0:
                // locked pictures are shown blurred
                bitmap = FastBlur.blur(Bitmap.createBitmap(bitmap), 50, true);
                break;
            case 1:
                // unlocked pictures expire after the configured time
                IMSApplication.getInstance().getMainHandler().postDelayed(new ExpireUnlockTask(this), privacyEntity.expire);
                // Persists hasLoaded. Each load with status 1 posts its own expiry task.
                ChatMessageManager.getInstance().update(message);
                break;
            default:
                // Expired or unknown status shows no image.
                bitmap = null;
                break;
        }

        holder.imageView.setImageBitmap(bitmap);
    }
}
