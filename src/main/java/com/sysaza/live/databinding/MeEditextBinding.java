package com.sysaza.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of me_editext that its screens use.
 */
public abstract class MeEditextBinding extends ViewDataBinding {
    @NonNull
    public final EditText b;

    @NonNull
    public final View c;

    @NonNull
    public final TextView d;

    @NonNull
    public final View e;

    @NonNull
    public final TextView f;

    protected MeEditextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText b,
        View c,
        TextView d,
        View e,
        TextView f) {
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

}
