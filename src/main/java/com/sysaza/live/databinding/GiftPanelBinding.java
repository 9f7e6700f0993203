/*
 * Concrete binding for ActivityWalletsBinding. It maps the root LinearLayout and eight id-tagged
 * views into a nine-slot array and passes slots 1 to 8 to the superclass in order. Those slots are
 * TextViews for the close button, both counts and the earn button, plain Views for the content
 * card and both tabs, and a ViewPager. There are no data variables; the one piece of state,
 * mDirtyFlags, is dirty from construction until executeBindings runs.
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
import com.sysaza.live.R;

/**
 * Binding of activity_wallets: the views of ActivityWalletsBinding mapped by id to slots 1 to 8, the root at 0.
 */
public class GiftPanelBinding extends ActivityWalletsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.content_card, 2);
        sViewsWithIds.put(R.id.diamond_count_text, 3);
        sViewsWithIds.put(R.id.diamonds_tab, 4);
        // Each value is both the array index mapBindings fills and the position of the matching
        // superclass argument below. Inserting an id means renumbering the entries after it and
        // raising the array size passed to mapBindings.
        sViewsWithIds.put(R.id.earn_gems_button, 5);
        sViewsWithIds.put(R.id.gems_tab, 6);
        sViewsWithIds.put(R.id.silver_count_text, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public GiftPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private GiftPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (View) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[4]
            , (TextView) bindings[5]
            , (View) bindings[6]
            , (TextView) bindings[7]
            , (ViewPager) bindings[8]
        );
        // -1 sets every bit; invalidateAll, called at the end of this constructor, narrows the
        // flag to 1.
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
                // Any nonzero flag, whether -1 or 1, counts as pending; only executeBindings
                // brings it back to 0.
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
