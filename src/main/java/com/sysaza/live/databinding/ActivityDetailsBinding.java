/*
 * Declares the final view fields of an abstract binding and fills them from its protected
 * constructor. A subclass supplies the views already cast to these types and passes its local
 * field count on to ViewDataBinding. This class has no binding logic, so dirty tracking, rebinding
 * and variables all belong to subclasses. The fields mix platform views, androidx RecyclerView,
 * ViewPager and NestedScrollView, two SVGAImageView fields from the SVGA player library, and two
 * app layout classes.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.ads.AdLimitLayout;
import com.sysaza.live.widget.AttachConstraintlayout;

/**
 * Holds the views of activity_details that its screens use.
 */
public abstract class ActivityDetailsBinding extends ViewDataBinding {
    /**
     * adContainer comes first in both the field list and the constructor parameters. From the
     * third position on, the two orders differ until rvGift, so pass views in parameter order.
     */
    @NonNull
    public final AdLimitLayout adContainer;

    /**
     * flVideo and the five ConstraintLayout fields below it share one type, so passing them in the
     * wrong order still compiles and binds the wrong view.
     */
    @NonNull
    public final ConstraintLayout flVideo;

    /**
     * Declared third here but taken as the eighth constructor argument.
     */
    @NonNull
    public final LinearLayout llIndicator;

    @NonNull
    public final ConstraintLayout llMessage;

    @NonNull
    public final ConstraintLayout llMoment;

    @NonNull
    public final ConstraintLayout llTag;

    @NonNull
    public final ConstraintLayout llVoice;

    /**
     * Declared eighth here but taken as the third constructor argument, right after flVideo.
     */
    @NonNull
    public final ConstraintLayout llAction;

    /**
     * From rvGift onward, the declaration order and the parameter order agree again.
     */
    @NonNull
    public final RecyclerView rvGift;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCountry;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final ImageView ivLike;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivSayHi;

    @NonNull
    public final ImageView ivVideoCall;

    @NonNull
    public final ImageView ivVoiceCall;

    @NonNull
    public final ImageView ivVoicePlay;

    @NonNull
    public final ImageView imageView18;

    @NonNull
    public final View viewRole;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final ConstraintLayout constraintLayout22;

    @NonNull
    public final ProgressBar pbVideoLoading;

    /**
     * rvGift, rvMessage and rvSection are all RecyclerViews, so their arguments can be swapped
     * without a compile error.
     */
    @NonNull
    public final RecyclerView rvMessage;

    @NonNull
    public final RelativeLayout relativeLayout25;

    @NonNull
    public final RecyclerView rvSection;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * svgaLike and svgaVoice share the SVGAImageView type, so swapping their arguments still
     * compiles.
     */
    @NonNull
    public final SVGAImageView svgaLike;

    @NonNull
    public final SVGAImageView svgaVoice;

    /**
     * The TextView fields from tvGift through textView39 can also be passed in the wrong order
     * without a compile error; only the parameter order decides which view each field gets.
     */
    @NonNull
    public final TextView tvGift;

    @NonNull
    public final TextView tvLikeCount;

    @NonNull
    public final TextView tvMessageTitle;

    @NonNull
    public final TextView tvMoment;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final TextView tvVoiceDuration;

    @NonNull
    public final TextView textView37;

    @NonNull
    public final TextView textView38;

    @NonNull
    public final TextView textView39;

    @NonNull
    public final ImageView imageView40;

    @NonNull
    public final AttachConstraintlayout attachConstraintlayout41;

    @NonNull
    public final VideoView videoView;

    @NonNull
    public final View view43;

    @NonNull
    public final ViewPager viewPager;

    /**
     * A subclass must pass the views in this parameter order. A view whose class differs from its
     * parameter type has to fail in the subclass's cast before this constructor runs.
     */
    protected ActivityDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AdLimitLayout adContainer,
        ConstraintLayout flVideo,
        ConstraintLayout llAction,
        ConstraintLayout llMessage,
        ConstraintLayout llMoment,
        ConstraintLayout llTag,
        ConstraintLayout llVoice,
        LinearLayout llIndicator,
        RecyclerView rvGift,
        ImageView ivBack,
        ImageView ivCountry,
        ImageView ivInfo,
        ImageView ivLike,
        ImageView ivMore,
        ImageView ivSayHi,
        ImageView ivVideoCall,
        ImageView ivVoiceCall,
        ImageView ivVoicePlay,
        ImageView imageView18,
        View viewRole,
        TextView tvAge,
        LinearLayout llContent,
        ConstraintLayout constraintLayout22,
        ProgressBar pbVideoLoading,
        RecyclerView rvMessage,
        RelativeLayout relativeLayout25,
        RecyclerView rvSection,
        NestedScrollView scrollView,
        SVGAImageView svgaLike,
        SVGAImageView svgaVoice,
        TextView tvGift,
        TextView tvLikeCount,
        TextView tvMessageTitle,
        TextView tvMoment,
        TextView tvName,
        TextView tvTag,
        TextView tvVoiceDuration,
        TextView textView37,
        TextView textView38,
        TextView textView39,
        ImageView imageView40,
        AttachConstraintlayout attachConstraintlayout41,
        VideoView videoView,
        View view43,
        ViewPager viewPager) {
        // The component, root and local field count are passed to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        // @NonNull is not checked at run time, so a null argument is stored here as null.
        this.adContainer = adContainer;
        this.flVideo = flVideo;
        // The assignments follow declaration order, but each pairs a field with the parameter of
        // the same name. So llIndicator takes the eighth argument, and llAction below takes the
        // third.
        this.llIndicator = llIndicator;
        this.llMessage = llMessage;
        this.llMoment = llMoment;
        this.llTag = llTag;
        this.llVoice = llVoice;
        this.llAction = llAction;
        this.rvGift = rvGift;
        this.ivBack = ivBack;
        this.ivCountry = ivCountry;
        this.ivInfo = ivInfo;
        this.ivLike = ivLike;
        this.ivMore = ivMore;
        this.ivSayHi = ivSayHi;
        this.ivVideoCall = ivVideoCall;
        this.ivVoiceCall = ivVoiceCall;
        this.ivVoicePlay = ivVoicePlay;
        this.imageView18 = imageView18;
        this.viewRole = viewRole;
        this.tvAge = tvAge;
        this.llContent = llContent;
        this.constraintLayout22 = constraintLayout22;
        this.pbVideoLoading = pbVideoLoading;
        this.rvMessage = rvMessage;
        this.relativeLayout25 = relativeLayout25;
        this.rvSection = rvSection;
        this.scrollView = scrollView;
        this.svgaLike = svgaLike;
        this.svgaVoice = svgaVoice;
        this.tvGift = tvGift;
        this.tvLikeCount = tvLikeCount;
        this.tvMessageTitle = tvMessageTitle;
        this.tvMoment = tvMoment;
        this.tvName = tvName;
        this.tvTag = tvTag;
        this.tvVoiceDuration = tvVoiceDuration;
        this.textView37 = textView37;
        this.textView38 = textView38;
        this.textView39 = textView39;
        this.imageView40 = imageView40;
        this.attachConstraintlayout41 = attachConstraintlayout41;
        this.videoView = videoView;
        this.view43 = view43;
        this.viewPager = viewPager;
    }

}
