/*
 * Abstract holder for a layout that mixes direct views (an ImageView, a SurfaceView and two plain
 * Views) with three nested bindings of included layouts. A subclass passes all seven to the
 * protected constructor, which stores them as public final fields. Views inside an included layout
 * are reached through the nested binding, for example includeLoading.
 */
package com.sysaza.live.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of video_loading that its screens use.
 */
public abstract class VideoLoadingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final IncludeVideoPassiveCallingBinding includeEmpty;

    @NonNull
    public final IncludeLoadingBinding includeLoading;

    @NonNull
    public final IncludeVideoCallingBinding includeTitle;

    /**
     * Typed as plain View, so callers must cast to use any subclass behavior.
     */
    @NonNull
    public final View spinKit;

    @NonNull
    public final SurfaceView surfaceView;

    @NonNull
    public final View textureView;

    /**
     * ViewDataBinding gets the component, root and field count, and the seven views and bindings
     * are assigned as received.
     */
    protected VideoLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView,
        IncludeVideoPassiveCallingBinding includeEmpty,
        IncludeLoadingBinding includeLoading,
        IncludeVideoCallingBinding includeTitle,
        View spinKit,
        SurfaceView surfaceView,
        View textureView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.includeEmpty = includeEmpty;
        this.includeLoading = includeLoading;
        this.includeTitle = includeTitle;
        this.spinKit = spinKit;
        this.surfaceView = surfaceView;
        this.textureView = textureView;
    }

}
