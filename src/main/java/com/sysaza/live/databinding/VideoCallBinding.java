/*
 * Abstract holder for a layout that combines three nested bindings of included layouts with a
 * loading View, a VideoView and a SurfaceView. A subclass supplies all six to the protected
 * constructor, and each is kept as a public final field. Callers reach views inside an included
 * layout through the nested binding's own fields, for example layoutIncoming.btnAccept.
 */
package com.sysaza.live.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of video_call that its screens use.
 */
public abstract class VideoCallBinding extends ViewDataBinding {
    @NonNull
    public final IncludeVideoConnectedBinding layoutCalling;

    @NonNull
    public final VideoCallConnectingBinding layoutConnecting;

    @NonNull
    public final VideoCallIncomingBinding layoutIncoming;

    @NonNull
    public final View loadingView;

    @NonNull
    public final VideoView localVideoView;

    @NonNull
    public final SurfaceView playerSurface;

    /**
     * ViewDataBinding receives the component, root and field count, and the six arguments are
     * stored unchanged.
     */
    protected VideoCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
        IncludeVideoConnectedBinding layoutCalling,
        VideoCallConnectingBinding layoutConnecting,
        VideoCallIncomingBinding layoutIncoming,
        View loadingView,
        VideoView localVideoView,
        SurfaceView playerSurface) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutCalling = layoutCalling;
        this.layoutConnecting = layoutConnecting;
        this.layoutIncoming = layoutIncoming;
        this.loadingView = loadingView;
        this.localVideoView = localVideoView;
        this.playerSurface = playerSurface;
    }

}
