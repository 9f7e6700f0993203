/*
 * Wraps an inflated feedback layout whose root is a LinearLayout. The public constructor has
 * mapBindings walk the view tree and fill a 22-slot array, and the private constructor hands slots
 * 1 to 21 to ActivityFeedbackBinding in slot order. No variables or observable fields are bound,
 * so the only state is mDirtyFlags, guarded by this object's monitor. invalidateAll sets it and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Binding of feedback_activity: the views of ActivityFeedbackBinding mapped by id to slots 1 to 21, the root at 0.
 */
public class FeedbackActivityBinding extends ActivityFeedbackBinding {
    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each number is the array index the private constructor later reads and casts. Adding a
        // view takes a new id here, a larger length passed to mapBindings, and a matching
        // superclass argument in the same position.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.et_content, 2);
        sViewsWithIds.put(R.id.et_email, 3);
        sViewsWithIds.put(R.id.iv_arrow, 4);
        sViewsWithIds.put(R.id.iv_image1, 5);
        sViewsWithIds.put(R.id.iv_image2, 6);
        sViewsWithIds.put(R.id.iv_image3, 7);
        sViewsWithIds.put(R.id.iv_loading1, 8);
        sViewsWithIds.put(R.id.iv_loading2, 9);
        sViewsWithIds.put(R.id.iv_loading3, 10);
        sViewsWithIds.put(R.id.ll_image1, 11);
        sViewsWithIds.put(R.id.ll_image2, 12);
        sViewsWithIds.put(R.id.ll_image3, 13);
        sViewsWithIds.put(R.id.ll_type, 14);
        sViewsWithIds.put(R.id.pb_loading1, 15);
        sViewsWithIds.put(R.id.pb_loading2, 16);
        sViewsWithIds.put(R.id.pb_loading3, 17);
        sViewsWithIds.put(R.id.tv_count, 18);
        sViewsWithIds.put(R.id.tv_email_hint, 19);
        sViewsWithIds.put(R.id.tv_submit, 20);
        sViewsWithIds.put(R.id.tv_type, 21);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public FeedbackActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array length: slot 0 for the root plus the 21 id slots, so the highest slot,
        // 21, still fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FeedbackActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable objects are tracked. Each cast requires the view mapped to that
        // slot to be of that type, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[14]
            , (ProgressBar) bindings[15]
            , (ProgressBar) bindings[16]
            , (ProgressBar) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
        );
        // -1L marks every bit dirty until invalidateAll, below, overwrites it with 1L.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag and then setting it to this binding lets the binding be found
        // again from its root view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Runs last, so the first rebind is scheduled only after every field above is assigned.
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        // The flag is read and written under this object's monitor, because invalidateAll and a
        // pending rebind may run on different threads.
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any id and value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to evaluate, so a rebind only clears the dirty flag.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
