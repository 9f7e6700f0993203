/*
 * Abstract view holder for the item_sic_bo_record row: three digit images, a result text, a sum
 * text and two marker views, each kept in a public final field. The static inflate pair creates
 * the row from its layout resource. The short form supplies the default binding component, and the
 * long form hands a caller's component to inflateInternal, which inflates the layout and returns
 * the binding typed as this class.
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
 * Holds the views of item_sic_bo_record that its screens use.
 */
public abstract class NumberItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView firstDigit;

    @NonNull
    public final View latestMark;

    @NonNull
    public final View latestTag;

    @NonNull
    public final TextView resultText;

    @NonNull
    public final ImageView secondDigit;

    @NonNull
    public final TextView sumText;

    @NonNull
    public final ImageView thirdDigit;

    /**
     * Argument order must match field order. The three digit parameters are all ImageView, the two
     * texts are TextView and the two markers are plain View, so a swap within any group still
     * compiles.
     */
    protected NumberItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView firstDigit,
        View latestMark,
        View latestTag,
        TextView resultText,
        ImageView secondDigit,
        TextView sumText,
        ImageView thirdDigit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstDigit = firstDigit;
        this.latestMark = latestMark;
        this.latestTag = latestTag;
        this.resultText = resultText;
        this.secondDigit = secondDigit;
        this.sumText = sumText;
        this.thirdDigit = thirdDigit;
    }

    @NonNull
    public static NumberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NumberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The layout resource fixed here decides which concrete binding comes back.
        return ViewDataBinding.<NumberItemBinding>inflateInternal(inflater, R.layout.item_sic_bo_record, root, attachToRoot, component);
    }
}
