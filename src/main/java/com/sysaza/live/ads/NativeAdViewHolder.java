/*
 * Marks ad rows so NativeAdRecyclerAdapter can tell them from the wrapped adapter's holders.
 */
package com.sysaza.live.ads;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public NativeAdViewHolder (@NonNull View itemView) {
        super(itemView);
    }
}
