/*
 * Abstract binding exposing three text views of one item layout (name, time and count) as public
 * final fields.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextTripleBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView countText;

    /**
     * informationLayout sits between timeText and countText in the argument list, so a subclass
     * must keep that position.
     */
    protected TextTripleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nameText, TextView timeText, LinearLayout informationLayout, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.timeText = timeText;
        this.countText = countText;
    }
}
