/*
 * Binds a large page of 45 views with ids plus its root, and holds no data variables. A static
 * table gives each view id a slot from 1 to 45. The constructor asks mapBindings for a 46-slot
 * array, casts each slot to its type and passes 45 views to the base constructor, whose parameter
 * order differs from slot order. The root ConstraintLayout stays in this class. invalidateAll
 * raises dirtyFlags and requests a rebind, and executeBindings only clears the flags.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;
import com.sysaza.live.ads.AdLimitLayout;
import com.sysaza.live.widget.AttachConstraintlayout;

public class LiveRoomPageBinding extends ActivityDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keyed by a symbolic id of the app's R. If the inflated layout has no view with it, slot 1
        // stays null and a null NestedScrollView reaches the base class.
        sViewsWithIds.put(com.sysaza.live.R.id.scroll_view, 1);
        // Slots run without gaps from 1 to 45. A new id would take slot 46, and the array length
        // in the constructor would then have to be 47.
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.view_role, 3);
        sViewsWithIds.put(R.id.constraint_layout22, 4);
        sViewsWithIds.put(R.id.text_view39, 5);
        sViewsWithIds.put(R.id.iv_voice_call, 6);
        sViewsWithIds.put(R.id.svga_voice, 7);
        sViewsWithIds.put(R.id.iv_say_hi, 8);
        sViewsWithIds.put(R.id.svga_like, 9);
        sViewsWithIds.put(R.id.tv_age, 10);
        sViewsWithIds.put(R.id.ll_indicator, 11);
        sViewsWithIds.put(R.id.text_view37, 12);
        sViewsWithIds.put(R.id.flag_image, 13);
        sViewsWithIds.put(R.id.ll_message, 14);
        sViewsWithIds.put(R.id.iv_info, 15);
        sViewsWithIds.put(R.id.tv_message_title, 16);
        sViewsWithIds.put(R.id.ll_action, 17);
        sViewsWithIds.put(R.id.ll_voice, 18);
        sViewsWithIds.put(R.id.text_view2, 19);
        sViewsWithIds.put(R.id.tv_name, 20);
        sViewsWithIds.put(R.id.rv_gift, 21);
        sViewsWithIds.put(R.id.ll_tag, 22);
        sViewsWithIds.put(R.id.text_view38, 23);
        sViewsWithIds.put(R.id.rv_section, 24);
        sViewsWithIds.put(R.id.ll_moment, 25);
        sViewsWithIds.put(R.id.tv_tag, 26);
        sViewsWithIds.put(R.id.tv_voice_duration, 27);
        sViewsWithIds.put(R.id.fl_video, 28);
        sViewsWithIds.put(R.id.tv_gift, 29);
        sViewsWithIds.put(R.id.tv_like_count, 30);
        sViewsWithIds.put(R.id.relative_layout25, 31);
        sViewsWithIds.put(R.id.recycler_view, 32);
        sViewsWithIds.put(R.id.view_progress, 33);
        sViewsWithIds.put(R.id.ad_container, 34);
        sViewsWithIds.put(R.id.iv_back, 35);
        sViewsWithIds.put(R.id.iv_video_call, 36);
        sViewsWithIds.put(R.id.attach_constraintlayout41, 37);
        sViewsWithIds.put(R.id.video_view, 38);
        // Like scroll_view, progress_bar is keyed through the fully qualified R class. It lands in
        // slot 39, which the constructor casts to ProgressBar.
        sViewsWithIds.put(com.sysaza.live.R.id.progress_bar, 39);
        sViewsWithIds.put(R.id.image_view40, 40);
        sViewsWithIds.put(R.id.ll_content, 41);
        sViewsWithIds.put(R.id.image_view1, 42);
        sViewsWithIds.put(R.id.image_view18, 43);
        sViewsWithIds.put(R.id.iv_voice_play, 44);
        sViewsWithIds.put(R.id.iv_more, 45);
    }

    /**
     * Slot 0, the root. It is the only mapped view that is not passed to the base constructor.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    
    /**
     * Starts at -1L and is set to 0x1L by invalidateAll at the end of the constructor. Any nonzero
     * value means a rebind is pending.
     */
    private long dirtyFlags = -1L;

    public LiveRoomPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 46 is the highest slot, 45, plus one for the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }

    private LiveRoomPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in the base constructor's order, so each cast must sit against the slot of
        // its own id. The first argument, an AdLimitLayout, is ad_container from slot 34. The
        // last, a ViewPager, is view_pager from slot 2. Swapping two lines of the same type still
        // compiles but hands the base class the wrong views.
        super(bindingComponent, root, 0
            , (AdLimitLayout) bindings[34]
            , (ConstraintLayout) bindings[28]
            , (ConstraintLayout) bindings[17]
            , (ConstraintLayout) bindings[14]
            , (ConstraintLayout) bindings[25]
            , (ConstraintLayout) bindings[22]
            , (ConstraintLayout) bindings[18]
            , (LinearLayout) bindings[11]
            , (RecyclerView) bindings[21]
            , (ImageView) bindings[35]
            , (ImageView) bindings[13]
            , (ImageView) bindings[15]
            , (ImageView) bindings[42]
            , (ImageView) bindings[45]
            , (ImageView) bindings[8]
            , (ImageView) bindings[36]
            , (ImageView) bindings[6]
            , (ImageView) bindings[44]
            , (ImageView) bindings[43]
            , (View) bindings[3]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[41]
            , (ConstraintLayout) bindings[4]
            , (ProgressBar) bindings[39]
            , (RecyclerView) bindings[32]
            , (RelativeLayout) bindings[31]
            , (RecyclerView) bindings[24]
            , (NestedScrollView) bindings[1]
            , (SVGAImageView) bindings[9]
            , (SVGAImageView) bindings[7]
            , (TextView) bindings[29]
            , (TextView) bindings[30]
            , (TextView) bindings[16]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[12]
            , (TextView) bindings[23]
            , (TextView) bindings[5]
            , (ImageView) bindings[40]
            , (AttachConstraintlayout) bindings[37]
            , (VideoView) bindings[38]
            , (View) bindings[33]
            , (ViewPager) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to the root under its
        // own tag key.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so every view field is already set before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
