/*
 * Abstract binding over three TextViews. The protected constructor keeps only the second and third
 * arguments, as firstText and secondText.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    protected TextPairBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleText,
            TextView firstText,
            TextView secondText) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
