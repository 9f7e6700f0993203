/*
 * Builds a rank screen binding on top of ActivityRankBinding. mapBindings collects the root and
 * four views by id into a five-slot array. The private constructor passes the close button, root
 * view, TabLayout and ViewPager up in slot order, and keeps slot 0 as the LinearLayout root. The
 * dirty flag, guarded by the binding's monitor, is set on creation and by invalidateAll and
 * cleared by executeBindings without touching any view.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.sysaza.live.R;

/**
 * Binding of rank_activity: the views of ActivityRankBinding mapped by id to slots 1 to 4, the root at 0.
 */
public class RankActivityBinding extends ActivityRankBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.close_button, 1);
        // The view with id root_view goes to slot 2 and is passed up as a plain View; it is a
        // different slot from the layout root at 0.
        sViewsWithIds.put(R.id.root_view, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public RankActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots hold slot 0 for the root and slots 1 to 4 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RankActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 must be a TabLayout and slot 4 a ViewPager, or the cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (View) bindings[2]
            , (TabLayout) bindings[3]
            , (ViewPager) bindings[4]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
