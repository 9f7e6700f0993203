/*
 * Concrete binding for a RelativeLayout screen with no variables and no observed fields. The
 * static table gives each id-bearing view a slot from 1 to 20, and the public constructor has
 * ViewDataBinding.mapBindings fill a 21-slot array, slot 0 being the root. The private constructor
 * then passes those views to BaseEditBinding. Pending state is a single flag word: it starts at
 * -1, invalidateAll sets it to 1 and asks for a rebind, and executeBindings clears it.
 */
package com.sysaza.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.sysaza.live.R;

public class EditProfileBinding extends BaseEditBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.options_layout, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.switch_view2, 3);
        sViewsWithIds.put(R.id.switch_view3, 4);
        sViewsWithIds.put(R.id.tv2, 5);
        sViewsWithIds.put(R.id.tv3, 6);
        sViewsWithIds.put(R.id.tv4, 7);
        sViewsWithIds.put(R.id.tv5, 8);
        sViewsWithIds.put(R.id.switch_view, 9);
        sViewsWithIds.put(R.id.switch_view1, 10);
        sViewsWithIds.put(R.id.tv_submit, 11);
        sViewsWithIds.put(R.id.iv_switch, 12);
        sViewsWithIds.put(R.id.linear_layout15, 13);
        sViewsWithIds.put(R.id.iv_switch1, 14);
        sViewsWithIds.put(R.id.linear_layout16, 15);
        sViewsWithIds.put(R.id.iv_switch2, 16);
        sViewsWithIds.put(R.id.linear_layout17, 17);
        sViewsWithIds.put(R.id.iv_switch3, 18);
        sViewsWithIds.put(R.id.options_title, 19);
        sViewsWithIds.put(R.id.tv1, 20);
    }
    /**
     * Starts nonzero so that hasPendingBindings reports true before the first executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public EditProfileBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 21 must cover the highest slot in sViewsWithIds (20) plus slot 0 for the root.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount is 0 below), so there is no change
        // to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and keeps neither the id nor the value.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag under the same lock that hasPendingBindings and executeBindings
                // use. requestRebind then schedules executeBindings.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    private EditProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slots are passed in BaseEditBinding's parameter order, not index order. For example,
        // bindings[19] (options_title) is second and bindings[9] (switch_view) is last. Each cast
        // must match the view type in the layout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[19]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[9]
            );
        // Slot 0 is the root view found by mapBindings.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, so the tag is free for other use.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so that DataBindingUtil.getBinding(root) can find
        // it later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind once all fields are set.
        invalidateAll();
    }

}
