/*
 * Abstract holder whose protected constructor receives an ImageView and three nested bindings from
 * a subclass and keeps each in a public final field.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of voice_call that its screens use.
 */
public abstract class VoiceCallBinding extends ViewDataBinding {
    @NonNull
    public final ImageView b;

    @NonNull
    public final IncludeVoiceConnectedBinding c;

    @NonNull
    public final VoiceCallCallingBinding d;

    @NonNull
    public final VoiceCallIncomingBinding e;

    /**
     * ViewDataBinding receives the component, root and field count, and the remaining four
     * arguments are stored exactly as given.
     */
    protected VoiceCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView b,
        IncludeVoiceConnectedBinding c,
        VoiceCallCallingBinding d,
        VoiceCallIncomingBinding e) {
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

}
