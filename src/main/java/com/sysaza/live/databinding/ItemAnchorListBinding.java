package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of item_anchor_list that its screens use.
 */
public abstract class ItemAnchorListBinding extends ViewDataBinding {
    @NonNull
    public final TextView ageText;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final View bonusTag;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final View sayHiBonusTag;

    @NonNull
    public final ImageView sayHiImage;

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

}
