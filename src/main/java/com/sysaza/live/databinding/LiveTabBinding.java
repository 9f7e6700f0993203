/*
 * Concrete binding for a tab page layout. Its public constructor walks the inflated view tree once
 * with mapBindings, collecting the root and five id-tagged views into a six-slot array, then casts
 * each slot into the base class's typed fields. The layout declares no variables or observable
 * fields, so the dirty flag only records that a binding pass is due. invalidateAll sets the flag
 * and schedules a rebind, hasPendingBindings reports it, and executeBindings clears it without
 * touching any view.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.sysaza.live.R;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

/**
 * Binding of live_fragment: the views of LiveTabBindingBase mapped by id to slots 1 to 5, the root at 0.
 */
public class LiveTabBinding extends LiveTabBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers are indexes into the array mapBindings returns. For example, the view with
        // id tab_layout lands in bindings[4] and is cast to FlycoTabLayout in the constructor, so
        // changing a slot here must be matched there.
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.empty_layout, 2);
        sViewsWithIds.put(R.id.refresh_button, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public LiveTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the array size: slot 0 for the root plus the five ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LiveTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[2]
            , (TextView) bindings[3]
            , (FlycoTabLayout) bindings[4]
            , (ViewPager) bindings[5]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root view's tag after mapping, so the tag is left free once the binding is
        // built.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can return it
        // later.
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        // Reads and writes of mDirtyFlags are made under this object's lock, because the rebind
        // scheduled by requestRebind may run on another thread than the caller of invalidateAll.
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

    /**
     * There are no variables to push into views, so a rebind consists only of clearing the flag;
     * hasPendingBindings then reports false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
