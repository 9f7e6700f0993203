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
import com.sysaza.live.ads.AdLimitLayout;
import com.sysaza.live.widget.AttachConstraintlayout;

/**
 * Holds the views of this layout and declares no variables, so binding only tracks a
 * pending-rebind flag and applies nothing.
 */
public class LiveRoomPageBinding extends ActivityDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slot indexes into the array mapBindings returns. Slot 0 is
     * the root, so the indexes here run 1 to 45. If an id were put twice, the later put would
     * replace the earlier slot and leave that slot null.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keyed by a symbolic id of the app's R. If the inflated layout has no view with it, slot 1
        // stays null and a null NestedScrollView reaches the base class.
        sViewsWithIds.put(com.sysaza.live.R.id.scroll_view, 1);
        sViewsWithIds.put(2131364109, 2);
        sViewsWithIds.put(2131362750, 3);
        sViewsWithIds.put(2131362857, 4);
        sViewsWithIds.put(2131364045, 5);
        sViewsWithIds.put(2131362709, 6);
        sViewsWithIds.put(2131363414, 7);
        sViewsWithIds.put(2131362647, 8);
        sViewsWithIds.put(2131363403, 9);
        sViewsWithIds.put(2131362813, 10);
        sViewsWithIds.put(2131362267, 11);
        sViewsWithIds.put(2131363951, 12);
        sViewsWithIds.put(2131362582, 13);
        sViewsWithIds.put(2131362101, 14);
        sViewsWithIds.put(2131362607, 15);
        sViewsWithIds.put(2131363816, 16);
        sViewsWithIds.put(2131362093, 17);
        sViewsWithIds.put(2131362195, 18);
        sViewsWithIds.put(2131363904, 19);
        sViewsWithIds.put(2131363905, 20);
        sViewsWithIds.put(2131362385, 21);
        sViewsWithIds.put(2131362122, 22);
        sViewsWithIds.put(2131363988, 23);
        sViewsWithIds.put(2131363298, 24);
        sViewsWithIds.put(2131362104, 25);
        sViewsWithIds.put(2131363917, 26);
        sViewsWithIds.put(2131363918, 27);
        sViewsWithIds.put(2131362086, 28);
        sViewsWithIds.put(2131363809, 29);
        sViewsWithIds.put(2131363810, 30);
        sViewsWithIds.put(2131363197, 31);
        sViewsWithIds.put(2131363190, 32);
        sViewsWithIds.put(2131364098, 33);
        sViewsWithIds.put(2131361893, 34);
        sViewsWithIds.put(2131362559, 35);
        sViewsWithIds.put(2131362695, 36);
        sViewsWithIds.put(2131364076, 37);
        sViewsWithIds.put(2131364070, 38);
        sViewsWithIds.put(com.sysaza.live.R.id.progress_bar, 39);
        sViewsWithIds.put(2131364071, 40);
        sViewsWithIds.put(2131362832, 41);
        sViewsWithIds.put(2131362608, 42);
        sViewsWithIds.put(2131362736, 43);
        sViewsWithIds.put(2131362729, 44);
        sViewsWithIds.put(2131362619, 45);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    
    /**
     * All bits are set so that a binding is reported as pending before the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public LiveRoomPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 46 slots hold the root plus the 45 mapped ids. A slot index at or above this count would
        // not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }

    private LiveRoomPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. Each cast must
        // match the view type in the layout, or construction throws ClassCastException.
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
        // Assigned after super because Java requires the super call to come first.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root, which leaves the tag free.
        this.rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded because invalidateAll may run on one thread while another thread clears the
        // flag.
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
