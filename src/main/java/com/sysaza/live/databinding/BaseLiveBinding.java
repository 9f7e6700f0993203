/*
 * Declares the view fields of the activity_login layout: three login-option RelativeLayouts plus a
 * container RelativeLayout, four TextViews, a SurfaceView and a FixedTextureVideoView.
 * agreementLayout is not a view but an ImageOnlyBinding, the binding object of a nested layout. A
 * subclass fills every field once through the protected constructor, and screens then use these
 * final references.
 */
package com.sysaza.live.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.widget.FixedTextureVideoView;

/**
 * Holds the views of activity_login that its screens use.
 */
public abstract class BaseLiveBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout facebookLogin;

    /**
     * Holds a binding rather than a View, so its views are reached through that binding's own
     * fields.
     */
    @NonNull
    public final ImageOnlyBinding agreementLayout;

    /**
     * Two video surfaces exist, this SurfaceView and videoView, with different view types and
     * APIs.
     */
    @NonNull
    public final SurfaceView videoSurface;

    @NonNull
    public final RelativeLayout googleLogin;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final RelativeLayout loginOptions;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final RelativeLayout quickLogin;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final FixedTextureVideoView videoView;

    /**
     * Arguments follow the field order. Four RelativeLayouts and four TextViews share types, so a
     * wrong order compiles but swaps views.
     */
    protected BaseLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout facebookLogin,
        ImageOnlyBinding agreementLayout,
        SurfaceView videoSurface,
        RelativeLayout googleLogin,
        TextView textView4,
        RelativeLayout loginOptions,
        TextView textView6,
        TextView textView7,
        RelativeLayout quickLogin,
        TextView textView9,
        FixedTextureVideoView videoView) {
        // The superclass keeps the component, root and field count; the final fields are set only
        // here.
        super(_bindingComponent, _root, _localFieldCount);
        this.facebookLogin = facebookLogin;
        this.agreementLayout = agreementLayout;
        this.videoSurface = videoSurface;
        this.googleLogin = googleLogin;
        this.textView4 = textView4;
        this.loginOptions = loginOptions;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.quickLogin = quickLogin;
        this.textView9 = textView9;
        this.videoView = videoView;
    }

}
