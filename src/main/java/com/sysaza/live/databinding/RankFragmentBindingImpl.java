/*
 * Builds the rank fragment binding. mapBindings gathers the root and twenty-one views by the ids
 * below into a twenty-two-slot array. The private constructor casts slots 1 to 21 to the base
 * field types in order and keeps slot 0 as the root, which here is a RelativeLayout. A single
 * dirty flag, guarded by the binding's monitor, is raised at creation and by invalidateAll,
 * reported by hasPendingBindings and cleared by executeBindings; no variable, observed field or
 * view is bound.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sysaza.live.R;

/**
 * Binding of rank_fragment: the views of RankFragmentBinding mapped by id to slots 1 to 21, the root at 0.
 */
public class RankFragmentBindingImpl extends RankFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers follow the base constructor's parameter order; each index must match the
        // one the private constructor reads, or a view lands in the wrong field.
        sViewsWithIds.put(R.id.iv_country, 1);
        sViewsWithIds.put(R.id.layout_normal_user, 2);
        sViewsWithIds.put(R.id.layout_user_rank, 3);
        sViewsWithIds.put(R.id.layout_user_rank_header, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.refresh_layout, 6);
        sViewsWithIds.put(R.id.tv_age, 7);
        sViewsWithIds.put(R.id.tv_head_pic, 8);
        sViewsWithIds.put(R.id.tv_national_flag, 9);
        sViewsWithIds.put(R.id.tv_say_hi, 10);
        sViewsWithIds.put(R.id.tv_say_hi_count, 11);
        sViewsWithIds.put(R.id.swipe_refresh, 12);
        sViewsWithIds.put(R.id.vj_top_layout, 13);
        sViewsWithIds.put(R.id.vj_bottom_layout, 14);
        sViewsWithIds.put(R.id.non_vj_layout, 15);
        sViewsWithIds.put(R.id.head_pic_text, 16);
        sViewsWithIds.put(R.id.say_hi_text, 17);
        sViewsWithIds.put(R.id.say_hi_status_text, 18);
        sViewsWithIds.put(R.id.national_flag_text, 19);
        sViewsWithIds.put(R.id.age_text, 20);
        sViewsWithIds.put(R.id.country_flag, 21);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    public RankFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-two slots hold the 21 mapped ids plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private RankFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6 and 12 must be SwipeRefreshLayouts, slot 5 a RecyclerView and slots 1 and 21
        // ImageViews, or construction fails on the cast.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (View) bindings[2]
            , (View) bindings[3]
            , (View) bindings[4]
            , (RecyclerView) bindings[5]
            , (SwipeRefreshLayout) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (SwipeRefreshLayout) bindings[12]
            , (View) bindings[13]
            , (View) bindings[14]
            , (View) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (ImageView) bindings[21]
        );
        this.mDirtyFlags = -1L;
        // Slot 0 is cast to RelativeLayout, so a different root type in the layout fails here.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is ever used, so a value of 1 means a rebind is pending.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps no value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does here.
            this.mDirtyFlags = 0L;
        }
    }
}
