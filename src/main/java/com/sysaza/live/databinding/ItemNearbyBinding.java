/*
 * Declares eight views of item_location, among them an SVGAImageView, as public final fields set
 * once through the protected constructor. The shorter static inflate fills in the default
 * DataBindingComponent and calls the longer one, which hands the fixed layout id to
 * inflateInternal and returns the binding for it. ItemLocationBinding is a concrete subclass: it
 * finds these views by id and passes them in the constructor's order.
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
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;

/**
 * Holds the views of item_location that its screens use.
 */
public abstract class ItemNearbyBinding extends ViewDataBinding {
    @NonNull
    public final TextView ageText;

    /**
     * A plain View, so card-specific methods need a cast.
     */
    @NonNull
    public final View avatarCard;

    @NonNull
    public final ImageView avatarImage;

    /**
     * Typed as TextView, so its mapped view must be one or construction fails.
     */
    @NonNull
    public final TextView boostButton;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView sayHiButton;

    @NonNull
    public final SVGAImageView sayHiSvga;

    /**
     * Four TextViews appear among the parameters. A subclass passing them in another order
     * compiles and shows the wrong text in each field.
     */
    protected ItemNearbyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView ageText,
        View avatarCard,
        ImageView avatarImage,
        TextView boostButton,
        TextView distanceText,
        TextView nameText,
        ImageView sayHiButton,
        SVGAImageView sayHiSvga) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ageText = ageText;
        this.avatarCard = avatarCard;
        this.avatarImage = avatarImage;
        this.boostButton = boostButton;
        this.distanceText = distanceText;
        this.nameText = nameText;
        this.sayHiButton = sayHiButton;
        this.sayHiSvga = sayHiSvga;
    }

    @NonNull
    public static ItemNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null until one is installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // Inflates item_location. When attachToRoot is true and root is non-null, the view is
        // added to root.
        return ViewDataBinding.<ItemNearbyBinding>inflateInternal(inflater, R.layout.item_location, root, attachToRoot, component);
    }
}
