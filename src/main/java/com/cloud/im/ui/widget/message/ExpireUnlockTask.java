package com.cloud.im.ui.widget.message;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.database.manager.ChatMessageManager;

/**
 * Runs on the main handler after expire ms. It sets status 2 whatever the status is then, rebinds
 * the row so it shows as expired, and persists.
 */
class ExpireUnlockTask implements Runnable {
    final PrivacyPicLoadCallback loadCallback;

    ExpireUnlockTask(PrivacyPicLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public void run() {
        // mark the picture as expired
        loadCallback.privacyEntity.status = 2;

        // The holder's current row while it still shows the picture, else the row it was bound at.
        RecvPrivacyPicMessageHolder holder = loadCallback.holder;
        holder.adapter.notifyItemChanged(holder.boundMessage == loadCallback.message && holder.getAdapterPosition() != RecyclerView.NO_POSITION
                ? holder.getAdapterPosition() : loadCallback.position);
        ChatMessageManager.getInstance().update(loadCallback.message);
    }
}
