/*
 * Base type that keeps three views of the pager layout in public final fields, so screens reach
 * the close button, the ViewPager2 and the SVGA animation view directly, without lookups; a
 * subclass finds the views and passes them in.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of item_pager that its screens use.
 */
public abstract class ItemPagerBinding extends ViewDataBinding {
    @NonNull
    public final TextView closeButton;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final SVGAImageView tipAnimation;

    /**
     * Passes the component, the root and the observed-field count up to ViewDataBinding, then
     * stores each view as given; the fields are final, so this is the only place they are set.
     */
    protected ItemPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView closeButton,
        ViewPager2 pager,
        SVGAImageView tipAnimation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.pager = pager;
        this.tipAnimation = tipAnimation;
    }

}
