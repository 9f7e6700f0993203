/*
 * Inflates the item layout and exposes seven of its views as final fields: an action image, an
 * avatar, name and age texts, a badge and two call buttons. Callers use the static inflate
 * methods. The shorter one adds the default binding component, and both end in inflateInternal
 * with the fixed item layout resource.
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
 * Holds the views of item_god_gril_layout that its screens use.
 */
public abstract class AnchorItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView actionView;

    @NonNull
    public final TextView ageText;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final View videoBadge;

    @NonNull
    public final TextView videoCallButton;

    @NonNull
    public final TextView voiceCallButton;

    /**
     * A subclass passes the views after the three base arguments, in field order.
     */
    protected AnchorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView actionView,
        TextView ageText,
        ImageView avatarView,
        TextView nameText,
        View videoBadge,
        TextView videoCallButton,
        TextView voiceCallButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionView = actionView;
        this.ageText = ageText;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.videoBadge = videoBadge;
        this.videoCallButton = videoCallButton;
        this.voiceCallButton = voiceCallButton;
    }

    @NonNull
    public static AnchorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AnchorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // With attachToRoot true the view is added to root. With false, root only supplies layout
        // parameters and may be null.
        return ViewDataBinding.<AnchorItemBinding>inflateInternal(inflater, R.layout.item_god_gril_layout, root, attachToRoot, component);
    }
}
