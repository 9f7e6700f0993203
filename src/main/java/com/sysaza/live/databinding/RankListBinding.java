/*
 * Abstract holder for the nine views of the rank_list layout, each set once through the protected
 * constructor by a concrete binding. The static inflate pair is the entry point. The
 * three-argument form supplies the default binding component and defers to the four-argument form,
 * which inflates R.layout.rank_list through ViewDataBinding.inflateInternal and returns the
 * binding built for it.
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
 * Holds the views of rank_list that its screens use.
 */
public abstract class RankListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView count;

    @NonNull
    public final ImageView frame;

    @NonNull
    public final ImageView levelIcon;

    @NonNull
    public final ImageView likedIcon;

    @NonNull
    public final ImageView rankIcon;

    @NonNull
    public final TextView regionText;

    @NonNull
    public final SVGAImageView svgaView;

    @NonNull
    public final TextView title;

    /**
     * _localFieldCount goes on to ViewDataBinding as the number of observable fields the subclass
     * tracks; the views are stored as given.
     */
    protected RankListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatar,
        TextView count,
        ImageView frame,
        ImageView levelIcon,
        ImageView likedIcon,
        ImageView rankIcon,
        TextView regionText,
        SVGAImageView svgaView,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.count = count;
        this.frame = frame;
        this.levelIcon = levelIcon;
        this.likedIcon = likedIcon;
        this.rankIcon = rankIcon;
        this.regionText = regionText;
        this.svgaView = svgaView;
        this.title = title;
    }

    @NonNull
    public static RankListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil holds as its default, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RankListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // Follows LayoutInflater rules: when attachToRoot is true and root is non-null, the
        // inflated tree is added to root; otherwise root only supplies layout parameters.
        return ViewDataBinding.<RankListBinding>inflateInternal(inflater, R.layout.rank_list, root, attachToRoot, component);
    }
}
