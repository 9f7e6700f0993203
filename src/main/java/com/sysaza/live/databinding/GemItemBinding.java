/*
 * Abstract holder that keeps nine views of the item_dialog_pay layout in public final fields:
 * seven TextViews, a check ImageView and a selection View. The static inflate methods create the
 * concrete binding through ViewDataBinding.inflateInternal, and that binding's constructor passes
 * the views up here in parameter order. Callers use the fields directly after inflating.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of item_dialog_pay that its screens use.
 */
public abstract class GemItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final TextView cycleText;

    @NonNull
    public final TextView freeTryText;

    @NonNull
    public final TextView giveawayText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView saveText;

    /**
     * Typed as a plain View, so callers get only View methods, such as visibility or background,
     * without a cast.
     */
    @NonNull
    public final View selectedMark;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView unitLabel;

    protected GemItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView checkIcon,
        TextView cycleText,
        TextView freeTryText,
        TextView giveawayText,
        TextView priceText,
        TextView saveText,
        View selectedMark,
        TextView subtitleText,
        TextView unitLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkIcon = checkIcon;
        this.cycleText = cycleText;
        this.freeTryText = freeTryText;
        this.giveawayText = giveawayText;
        this.priceText = priceText;
        this.saveText = saveText;
        this.selectedMark = selectedMark;
        this.subtitleText = subtitleText;
        this.unitLabel = unitLabel;
    }

    @NonNull
    public static GemItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component, which is null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GemItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // With attachToRoot false, the view takes root's layout params but is not added to it, so
        // the caller must add binding.getRoot() itself.
        return ViewDataBinding.<GemItemBinding>inflateInternal(inflater, R.layout.item_dialog_pay, root, attachToRoot, component);
    }
}
