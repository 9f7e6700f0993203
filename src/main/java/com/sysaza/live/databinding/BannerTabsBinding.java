/*
 * Binds the dialog_pay layout to the fields of TabPagerBinding2. mapBindings puts the root at slot
 * 0 and seven id-matched views at slots 1 to 7: a CardView, a background image, an RtlViewPager, a
 * SmartTabLayout, a close image and two texts. The private constructor hands those slots to the
 * superclass in that order. The only state is a dirty flag, set by invalidateAll and cleared by
 * executeBindings.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.booking.rtlviewpager.RtlViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sysaza.live.R;

/**
 * Binding of dialog_pay: the views of TabPagerBinding2 mapped by id to slots 1 to 7, the root at 0.
 */
public class BannerTabsBinding extends TabPagerBinding2 {
    /**
     * No layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.root, 1);
        sViewsWithIds.put(R.id.background_image, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.close_button, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.subtitle_text, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public BannerTabsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots cover index 0 for the root and 1 to 7 for the views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private BannerTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 5 are both ImageViews and slots 6 and 7 both TextViews, so their positions
        // alone decide which field each view fills.
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (ImageView) bindings[2]
            , (RtlViewPager) bindings[3]
            , (SmartTabLayout) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
        );
        // Fully dirty first; invalidateAll below leaves just bit 1 set.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the mapping tag on the outer LinearLayout and tags the root with this binding.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the sole dirty bit.
            this.mDirtyFlags = 1L;
        }
        // The rebind is deferred to ViewDataBinding's scheduler.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means pending.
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
        // No fields are observed, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, the rebind only clears the flag.
            this.mDirtyFlags = 0L;
        }
    }
}
