/*
 * Holds eight views of the anchor list item layout as public final fields: texts for age, name and
 * the two call buttons, two images and two tag views. The protected constructor assigns each one
 * once from a subclass that has found them. The inflate pair builds R.layout.item_anchor_list and
 * returns the binding typed as this class, with the three-argument form supplying the default
 * component.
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
 * Holds the views of item_anchor_list that its screens use.
 */
public abstract class ItemAnchorListBinding extends ViewDataBinding {
    @NonNull
    public final TextView ageText;

    @NonNull
    public final ImageView avatarImage;

    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View bonusTag;

    @NonNull
    public final TextView nameText;

    /**
     * Also a plain View, like bonusTag.
     */
    @NonNull
    public final View sayHiBonusTag;

    @NonNull
    public final ImageView sayHiImage;

    /**
     * Both call buttons are TextViews, so their labels can be set through these fields.
     */
    @NonNull
    public final TextView videoCallButton;

    @NonNull
    public final TextView voiceCallButton;

    protected ItemAnchorListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView ageText,
        ImageView avatarImage,
        View bonusTag,
        TextView nameText,
        View sayHiBonusTag,
        ImageView sayHiImage,
        TextView videoCallButton,
        TextView voiceCallButton) {
        // The count is handed to ViewDataBinding unchanged; the views are stored afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.ageText = ageText;
        this.avatarImage = avatarImage;
        this.bonusTag = bonusTag;
        this.nameText = nameText;
        this.sayHiBonusTag = sayHiBonusTag;
        this.sayHiImage = sayHiImage;
        this.videoCallButton = videoCallButton;
        this.voiceCallButton = voiceCallButton;
    }

    @NonNull
    public static ItemAnchorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAnchorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // inflateInternal inflates through DataBindingUtil and casts the result; attachToRoot
        // follows LayoutInflater's meaning, adding the view to a non-null root when true.
        return ViewDataBinding.<ItemAnchorListBinding>inflateInternal(inflater, R.layout.item_anchor_list, root, attachToRoot, component);
    }
}
