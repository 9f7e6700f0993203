/*
 * Holds nine views of the invite_dialog layout, four ImageViews and five TextViews, as public
 * final fields. A subclass finds the views and passes them to the protected constructor, and
 * screens read the fields directly.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of invite_dialog that its screens use.
 */
public abstract class InviteDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView closeButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final ImageView countryIcon;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final ImageView roomAvatar;

    @NonNull
    public final TextView scoreText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView uinBadge;

    /**
     * The parameter order must match the views the subclass passes in. With four ImageView and
     * five TextView parameters, a swap such as closeButton and confirmButton would compile but
     * attach each field to the wrong view.
     */
    protected InviteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatar,
        TextView closeButton,
        TextView confirmButton,
        ImageView countryIcon,
        TextView nickname,
        ImageView roomAvatar,
        TextView scoreText,
        TextView titleText,
        ImageView uinBadge) {
        // _localFieldCount is the number of observable fields the subclass asks ViewDataBinding to
        // track.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.countryIcon = countryIcon;
        this.nickname = nickname;
        this.roomAvatar = roomAvatar;
        this.scoreText = scoreText;
        this.titleText = titleText;
        this.uinBadge = uinBadge;
    }

}
