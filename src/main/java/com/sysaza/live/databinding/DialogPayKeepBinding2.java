/*
 * Declares the left button, right button and SVGA view of the pay-guide dialog. A subclass fills
 * these fields once through the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of dialog_pay_guide that its screens use.
 */
public abstract class DialogPayKeepBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView leftButton;

    @NonNull
    public final TextView rightButton;

    @NonNull
    public final SVGAImageView svgaView;

    /**
     * Both buttons are TextViews, so only the argument order separates leftButton from
     * rightButton.
     */
    protected DialogPayKeepBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        TextView leftButton,
        TextView rightButton,
        SVGAImageView svgaView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.svgaView = svgaView;
    }

}
