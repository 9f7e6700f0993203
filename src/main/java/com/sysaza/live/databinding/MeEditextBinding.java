/*
 * Declares a base binding that holds five views of one layout: an EditText, two TextViews and two
 * plain Views. A subclass passes them in through the protected constructor, and screens read them
 * through the public fields.
 */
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
    public final View toobarLogoReturn;

    @NonNull
    public final TextView d;

    @NonNull
    public final View meEditextSubmit;

    @NonNull
    public final TextView f;

    /**
     * Parameters keep the field order. The two View parameters and the two TextView parameters are
     * each interchangeable to the compiler, so positions must match the subclass's slots.
     */
    protected MeEditextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText b,
        View toobarLogoReturn,
        TextView d,
        View meEditextSubmit,
        TextView f) {
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.toobarLogoReturn = toobarLogoReturn;
        this.d = d;
        this.meEditextSubmit = meEditextSubmit;
        this.f = f;
    }

}
