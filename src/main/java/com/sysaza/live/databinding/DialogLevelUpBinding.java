/*
 * Declares typed references to the views of the level-up dialog. A concrete subclass finds each
 * view and hands it to the protected constructor, and screens then read these public final fields
 * instead of searching the view tree by id.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_level_up that its screens use.
 */
public abstract class DialogLevelUpBinding extends ViewDataBinding {
    @NonNull
    public final TextView closeButton;

    @NonNull
    public final ImageView levelIcon;

    @NonNull
    public final ImageView levelStatusImage;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final View panelContent;

    @NonNull
    public final View panelFrame;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView titleText;

    /**
     * Takes the eight views in the order the subclass reads them from its mapped slots. Swapping
     * two arguments of the same type would wire the wrong view without any compile error. Each
     * field is set once here and never reassigned.
     */
    protected DialogLevelUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView closeButton,
        ImageView levelIcon,
        ImageView levelStatusImage,
        TextView levelText,
        View panelContent,
        View panelFrame,
        TextView tipText,
        TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.levelIcon = levelIcon;
        this.levelStatusImage = levelStatusImage;
        this.levelText = levelText;
        this.panelContent = panelContent;
        this.panelFrame = panelFrame;
        this.tipText = tipText;
        this.titleText = titleText;
    }

}
