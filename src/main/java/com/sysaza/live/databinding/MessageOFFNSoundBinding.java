/*
 * Abstract binding whose constructor passes the component, root and field count to ViewDataBinding
 * and stores the three given views as final public fields; it has no inflate helpers, and
 * MessageOffActivityBinding is a subclass that supplies them.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of message_offn_sound that its screens use.
 */
public abstract class MessageOFFNSoundBinding extends ViewDataBinding {
    @NonNull
    public final View b;

    @NonNull
    public final CheckBox c;

    @NonNull
    public final CheckBox d;

    protected MessageOFFNSoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View b,
        CheckBox c,
        CheckBox d) {
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.c = c;
        this.d = d;
    }

}
