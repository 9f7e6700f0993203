/*
 * Exposes eighteen views of a user profile dialog as final public fields. These are text buttons
 * for at, block, gift, kick, mute, report and view more; images for the avatar, country, role,
 * follow and hi; a follow animation; plain views for the host badge, position and seat; and name
 * and contribution texts. A subclass finds the views and passes them once to the protected
 * constructor; nothing here binds data into them.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of dialog_user_details that its screens use.
 */
public abstract class DialogUserProfileBinding extends ViewDataBinding {
    @NonNull
    public final TextView atButton;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView blockButton;

    @NonNull
    public final TextView contributeText;

    @NonNull
    public final ImageView countryImage;

    @NonNull
    public final SVGAImageView followAnimView;

    @NonNull
    public final ImageView followButton;

    @NonNull
    public final TextView giftButton;

    @NonNull
    public final ImageView hiButton;

    @NonNull
    public final View hostBadge;

    @NonNull
    public final TextView kickButton;

    @NonNull
    public final TextView muteButton;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final View positionView;

    @NonNull
    public final TextView reportButton;

    @NonNull
    public final ImageView roleImage;

    @NonNull
    public final View seatView;

    @NonNull
    public final TextView viewMoreButton;

    /**
     * Parameters follow the fields' alphabetical order. Several neighbours share a type, such as
     * kickButton, muteButton and nameText, so a reordered call compiles yet fills the wrong
     * fields.
     */
    protected DialogUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView atButton,
        ImageView avatarImage,
        TextView blockButton,
        TextView contributeText,
        ImageView countryImage,
        SVGAImageView followAnimView,
        ImageView followButton,
        TextView giftButton,
        ImageView hiButton,
        View hostBadge,
        TextView kickButton,
        TextView muteButton,
        TextView nameText,
        View positionView,
        TextView reportButton,
        ImageView roleImage,
        View seatView,
        TextView viewMoreButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.atButton = atButton;
        this.avatarImage = avatarImage;
        this.blockButton = blockButton;
        this.contributeText = contributeText;
        this.countryImage = countryImage;
        this.followAnimView = followAnimView;
        this.followButton = followButton;
        this.giftButton = giftButton;
        this.hiButton = hiButton;
        // hostBadge, positionView and seatView are typed as plain View, so callers can only use
        // View methods on them without a cast.
        this.hostBadge = hostBadge;
        this.kickButton = kickButton;
        this.muteButton = muteButton;
        this.nameText = nameText;
        this.positionView = positionView;
        this.reportButton = reportButton;
        this.roleImage = roleImage;
        this.seatView = seatView;
        this.viewMoreButton = viewMoreButton;
    }

}
