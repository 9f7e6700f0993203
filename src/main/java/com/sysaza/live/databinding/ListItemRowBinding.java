/*
 * Binds a layout rooted in a RelativeLayout that holds an ImageView, a LinearLayout and four
 * TextViews, and has no data variables. mapBindings fills seven slots. Six views go to the base
 * class and the root is kept here. Rebinding only moves dirtyFlags between nonzero and zero.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

public class ListItemRowBinding extends ConfirmDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // linear_layout1 through iv_reward take slots 1 to 6. The constructor casts each slot to a
        // fixed type, so a view of another type under one of these ids fails with
        // ClassCastException.
        sViewsWithIds.put(R.id.linear_layout1, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
        sViewsWithIds.put(R.id.tv1, 4);
        sViewsWithIds.put(R.id.btn_ok, 5);
        sViewsWithIds.put(R.id.iv_reward, 6);
    }

    /**
     * Holds the root from slot 0. The cast below fails unless the layout's root is a
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    
    private long dirtyFlags = -1L;

    public ListItemRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ListItemRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order starts with the ImageView from slot 6 and the LinearLayout from slot 1.
        // The TextViews follow from slots 5, 3, 4 and 2.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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

    /**
     * No observable field is ever registered, so every change callback returns false and schedules
     * no rebind.
     */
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
