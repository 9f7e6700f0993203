/*
 * Declares eight views of item_mic_status, including a VideoView and several ImageViews, as public
 * final fields set once through the protected constructor. The shorter static inflate supplies the
 * default DataBindingComponent and calls the longer one. That one hands the fixed layout id to
 * inflateInternal and returns the binding built for it. ItemMicStatusBindingImpl is the concrete
 * class that maps the views by id and fills these fields.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of item_mic_status that its screens use.
 */
public abstract class ItemMicStatusBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView coverImage;

    /**
     * Typed as a plain View, so any progress-specific calls need a cast.
     */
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

    /**
     * Four ImageViews and two TextViews share types, so the order of arguments must match the
     * order the subclass reads its slots.
     */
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

    @NonNull
    public static ItemMicStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, null unless one was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMicStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // Inflates item_mic_status. With attachToRoot true the view joins root; otherwise root
        // only supplies layout params.
        return ViewDataBinding.<ItemMicStatusBinding>inflateInternal(inflater, R.layout.item_mic_status, root, attachToRoot, component);
    }
}
