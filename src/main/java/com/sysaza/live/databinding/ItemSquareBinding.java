/*
 * Holds twelve view references for item_square and inflates that layout through the databinding
 * library. Callers use the inflate pair: the short form supplies DataBindingUtil's default
 * component, and the long form passes R.layout.item_square to ViewDataBinding.inflateInternal and
 * returns the binding typed as ItemSquareBinding. Subclasses supply every view through the
 * protected constructor, which assigns each to a final field.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;
import com.sysaza.live.widget.CircleImageView;

/**
 * Holds the views of item_square that its screens use.
 */
public abstract class ItemSquareBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout refreshLayout;

    @NonNull
    public final ImageView ivAudioCall;

    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final ImageView ivFlag;

    @NonNull
    public final ImageView ivOnlineState;

    @NonNull
    public final ImageView ivSayHi;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final TextView tvCoin;

    @NonNull
    public final TextView tvCountry;

    @NonNull
    public final TextView tvDiamond;

    /**
     * Typed as a plain View, so callers can set listeners or visibility but must cast for anything
     * more specific.
     */
    @NonNull
    public final View btnVideoCall;

    @NonNull
    public final TextView tvName;

    /**
     * The parameter order is the order subclasses must pass views in; swapping two of the same
     * type, such as two of the ImageView parameters, would compile and wire the wrong view.
     */
    protected ItemSquareBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout refreshLayout,
        ImageView ivAudioCall,
        CircleImageView ivAvatar,
        ImageView ivFlag,
        ImageView ivOnlineState,
        ImageView ivSayHi,
        ImageView ivStatus,
        TextView tvCoin,
        TextView tvCountry,
        TextView tvDiamond,
        View btnVideoCall,
        TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.ivAudioCall = ivAudioCall;
        this.ivAvatar = ivAvatar;
        this.ivFlag = ivFlag;
        this.ivOnlineState = ivOnlineState;
        this.ivSayHi = ivSayHi;
        this.ivStatus = ivStatus;
        this.tvCoin = tvCoin;
        this.tvCountry = tvCountry;
        this.tvDiamond = tvDiamond;
        this.btnVideoCall = btnVideoCall;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<ItemSquareBinding>inflateInternal(inflater, R.layout.item_square, root, attachToRoot, component);
    }
}
