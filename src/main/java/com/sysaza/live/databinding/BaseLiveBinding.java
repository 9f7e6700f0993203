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
    public final RelativeLayout agreementLayout;

    @NonNull
    public final ImageOnlyBinding accountTerms;

    @NonNull
    public final SurfaceView facebookLogin;

    @NonNull
    public final RelativeLayout loginOptions;

    @NonNull
    public final TextView googleLogin;

    @NonNull
    public final RelativeLayout quickLogin;

    @NonNull
    public final TextView videoSurface;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final RelativeLayout relativeLayout8;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final FixedTextureVideoView fixedTextureVideoView10;

    protected BaseLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout agreementLayout,
        ImageOnlyBinding accountTerms,
        SurfaceView facebookLogin,
        RelativeLayout loginOptions,
        TextView googleLogin,
        RelativeLayout quickLogin,
        TextView videoSurface,
        TextView textView7,
        RelativeLayout relativeLayout8,
        TextView textView9,
        FixedTextureVideoView fixedTextureVideoView10) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreementLayout = agreementLayout;
        this.accountTerms = accountTerms;
        this.facebookLogin = facebookLogin;
        this.loginOptions = loginOptions;
        this.googleLogin = googleLogin;
        this.quickLogin = quickLogin;
        this.videoSurface = videoSurface;
        this.textView7 = textView7;
        this.relativeLayout8 = relativeLayout8;
        this.textView9 = textView9;
        this.fixedTextureVideoView10 = fixedTextureVideoView10;
    }

}
