/*
 * Builds the rank list binding from an inflated view tree. The public constructor collects
 * thirteen views plus the root into an array, and the private one casts them in order and hands
 * them to ItemProfileBindingBase, which keeps them in public fields. After that the root is tagged
 * with this binding and marked dirty. The dirty flag, guarded by the object's lock, is the only
 * mutable state, and rebinding touches no view because the layout binds no variables.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Binding of rank_list_item: the views of ItemProfileBindingBase mapped by id to slots 1 to 13, the root at 0.
 */
public class ItemProfileBinding extends ItemProfileBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id's number is the index the private constructor reads. For example, R.id.iv_avatar
     * goes to 4, bindings[4] is cast to ImageView and ends up in ivAvatar; a mismatched number
     * would make that cast fail.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_video_call, 1);
        sViewsWithIds.put(R.id.group_primary, 2);
        sViewsWithIds.put(R.id.group_secondary, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.iv_say_hi, 5);
        sViewsWithIds.put(R.id.iv_score_icon, 6);
        sViewsWithIds.put(R.id.iv_score_icon_secondary, 7);
        sViewsWithIds.put(R.id.tv_age, 8);
        sViewsWithIds.put(R.id.tv_rank, 9);
        sViewsWithIds.put(R.id.tv_score, 10);
        sViewsWithIds.put(R.id.tv_score_secondary, 11);
        sViewsWithIds.put(R.id.tv_user_name, 12);
        sViewsWithIds.put(R.id.view_primary_extra, 13);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Set to -1 at construction, then to 1 by invalidateAll; it is nonzero exactly while a rebind
     * is pending.
     */
    private long mDirtyFlags;

    public ItemProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 14 covers slot 0 for the root and slots 1 to 13 for the mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ItemProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must follow the base constructor's parameter order, which is also the
        // slot order from 1 to 13.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (View) bindings[2]
            , (View) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (View) bindings[13]
        );
        this.mDirtyFlags = -1L;
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the root before setRootTag stores this binding there, which
        // lets the binding be found from the root view.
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
