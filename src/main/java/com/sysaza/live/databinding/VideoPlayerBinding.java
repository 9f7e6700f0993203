/*
 * Abstract binding for a video player item with cover, thumbnail, play and close images, a loading
 * bar, title and time labels, and a FixedTextureVideoView. The protected constructor stores each
 * view except the LinearLayout argument. Callers build an instance with inflate, which hands the
 * layout to ViewDataBinding.inflateInternal.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysaza.live.widget.FixedTextureVideoView;

public abstract class VideoPlayerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final ImageView playImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final FixedTextureVideoView videoView;

    /**
     * Four ImageViews arrive in a row, and a swap among them would compile. Their order here
     * decides which one becomes coverImage, thumbnailImage, playImage and closeImage.
     */
    protected VideoPlayerBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView coverImage,
            ImageView thumbnailImage,
            ImageView playImage,
            ImageView closeImage,
            LinearLayout controlContainer,
            ProgressBar loadingBar,
            TextView titleText,
            TextView timeText,
            FixedTextureVideoView videoView) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.thumbnailImage = thumbnailImage;
        this.playImage = playImage;
        this.closeImage = closeImage;
        this.loadingBar = loadingBar;
        this.titleText = titleText;
        this.timeText = timeText;
        this.videoView = videoView;
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses DataBindingUtil's default component, null unless the app sets one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The layout is passed as a literal int rather than an R.layout constant. The cast holds
        // only if the library's binding for that layout extends this class.
        return (VideoPlayerBinding) ViewDataBinding.inflateInternal(inflater, 2131558774, parent, attachToParent, component);
    }
}
