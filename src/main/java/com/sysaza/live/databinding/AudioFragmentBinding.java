/*
 * Declares the nine view fields of the audio fragment layout as final references that a subclass
 * fills once through the protected constructor. It holds no logic beyond handing the component,
 * root and observed-field count to ViewDataBinding. Screens reach their views through these fields
 * rather than by looking them up at runtime.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

/**
 * Holds the views of audio_fragment that its screens use.
 */
public abstract class AudioFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final ImageView countryFlag;

    @NonNull
    public final FrameLayout errorLayout;

    /**
     * Declared as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View popupAnchor;

    @NonNull
    public final TextView retryButton;

    @NonNull
    public final ImageView roomIcon;

    @NonNull
    public final FlycoTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The parameter order must match the subclass's slots 1 to 9. Three ImageViews and two
     * FrameLayouts share types here, so a swap would compile but bind the wrong view.
     */
    protected AudioFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView arrowIcon,
        FrameLayout contentLayout,
        ImageView countryFlag,
        FrameLayout errorLayout,
        View popupAnchor,
        TextView retryButton,
        ImageView roomIcon,
        FlycoTabLayout tabLayout,
        ViewPager viewPager) {
        // The superclass keeps the component, root and field count; the fields are final, so they
        // are only ever set here.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowIcon = arrowIcon;
        this.contentLayout = contentLayout;
        this.countryFlag = countryFlag;
        this.errorLayout = errorLayout;
        this.popupAnchor = popupAnchor;
        this.retryButton = retryButton;
        this.roomIcon = roomIcon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
