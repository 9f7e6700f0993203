/*
 * Wires a layout with a RelativeLayout root to the nineteen view fields of FragmentRankBinding.
 * mapBindings walks the tree from root into a twenty-slot array, placing each view at the index
 * sViewsWithIds assigns its id. The private constructor casts slots 1 to 19 into the superclass in
 * that order, keeps slot 0 as the root and marks the binding dirty. There are no variables or
 * observed fields, so executeBindings changes no view and only resets mDirtyFlags.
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
 * Binding of fragment_rank: the views of FragmentRankBinding mapped by id to slots 1 to 19, the root at 0.
 */
public class FragmentRankBindingImpl extends FragmentRankBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids are numbered in the same order as the superclass constructor parameters, so slot n
        // here is argument n there; inserting an id means renumbering every later entry and
        // raising the array size.
        sViewsWithIds.put(R.id.iv_my_avatar, 1);
        sViewsWithIds.put(R.id.iv_user_rank, 2);
        sViewsWithIds.put(R.id.layout_my_rank, 3);
        sViewsWithIds.put(R.id.layout_no_vip, 4);
        sViewsWithIds.put(R.id.layout_vip_hint, 5);
        sViewsWithIds.put(R.id.my_rank_divider, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.refresh_layout, 8);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 9);
        sViewsWithIds.put(R.id.tv_my_age, 10);
        sViewsWithIds.put(R.id.tv_my_flag, 11);
        sViewsWithIds.put(R.id.tv_my_head_pic, 12);
        sViewsWithIds.put(R.id.tv_my_name, 13);
        sViewsWithIds.put(R.id.tv_my_rank, 14);
        sViewsWithIds.put(R.id.tv_my_say_hi, 15);
        sViewsWithIds.put(R.id.tv_my_say_hi_count, 16);
        sViewsWithIds.put(R.id.tv_my_score, 17);
        sViewsWithIds.put(R.id.tv_my_score_hint, 18);
        sViewsWithIds.put(R.id.view_my_rank_bg, 19);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    public FragmentRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots: the root at 0 plus nineteen ids at 1 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private FragmentRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // R.id.refresh_layout and R.id.swipe_refresh_layout fill slots 8 and 9, both cast to
        // SwipeRefreshLayout; a view of another type under either id throws ClassCastException
        // here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (View) bindings[3]
            , (View) bindings[4]
            , (View) bindings[5]
            , (View) bindings[6]
            , (RecyclerView) bindings[7]
            , (SwipeRefreshLayout) bindings[8]
            , (SwipeRefreshLayout) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (View) bindings[19]
        );
        this.mDirtyFlags = -1L;
        // The layout root must be a RelativeLayout for this cast to succeed.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings through the library; until it runs, hasPendingBindings reports
        // true.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no bound expressions, clearing the flags is the whole rebind; the lock matches the one
     * invalidateAll and hasPendingBindings take, so their reads and writes of mDirtyFlags do not
     * interleave.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
