package com.sysaza.live.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of voice_call that its screens use.
 */
public abstract class VoiceCallBinding extends ViewDataBinding {
    @NonNull
    public final View b;

    @NonNull
    public final View c;

    @NonNull
    public final View d;

    @NonNull
    public final View e;

    protected VoiceCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View b,
        View c,
        View d,
        View e) {
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

}
