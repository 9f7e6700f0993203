/*
 * Abstract binding for the item_music_select layout that keeps three views, a plain content view
 * and two text views, as final public fields set once by a subclass constructor. Callers create it
 * through the inflate overloads, which hand the layout id to ViewDataBinding.inflateInternal so
 * the library inflates the layout and builds the matching concrete binding.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of item_music_select that its screens use.
 */
public abstract class MediaTextBinding extends ViewDataBinding {
    @NonNull
    public final View contentView;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView titleText;

    protected MediaTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View contentView,
        TextView durationText,
        TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
        this.durationText = durationText;
        this.titleText = titleText;
    }

    @NonNull
    public static MediaTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil holds, so both overloads end in the same
        // inflateInternal call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MediaTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<MediaTextBinding>inflateInternal(inflater, R.layout.item_music_select, root, attachToRoot, component);
    }
}
