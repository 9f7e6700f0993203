package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of item_mic_status that its screens use.
 */
public abstract class ItemMicStatusBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final View loadingBar;

    @NonNull
    public final ImageView playImage;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final VideoView videoView;

    protected ItemMicStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView closeImage,
        ImageView coverImage,
        View loadingBar,
        ImageView playImage,
        ImageView thumbnailImage,
        TextView timeText,
        TextView titleText,
        VideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImage = closeImage;
        this.coverImage = coverImage;
        this.loadingBar = loadingBar;
        this.playImage = playImage;
        this.thumbnailImage = thumbnailImage;
        this.timeText = timeText;
        this.titleText = titleText;
        this.videoView = videoView;
    }

}
