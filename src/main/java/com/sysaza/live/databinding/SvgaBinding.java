/*
 * Keeps references to a dialog's cancel and confirm TextViews and an SVGAImageView. A subclass
 * assigns them once through the protected constructor, after ViewDataBinding receives the
 * component, root and observable-field count.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of dialog_pay_keep that its screens use.
 */
public abstract class SvgaBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final SVGAImageView svgaView;

    /**
     * Arguments are taken in field order. Swapping the two TextViews would still compile.
     */
    protected SvgaBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView cancelButton,
        TextView confirmButton,
        SVGAImageView svgaView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.svgaView = svgaView;
    }

}
