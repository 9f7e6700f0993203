/*
 * Concrete binding for message_fragment that finds its views once, at construction, and does
 * almost nothing at bind time. The public constructor has ViewDataBinding.mapBindings walk the
 * inflated tree into an 18-slot array using the two static tables, then the private constructor
 * casts each slot into the parent's fields. The included layout's binding in slot 8 is registered
 * as contained, so each executeBindings pass also runs its pending work. A single dirty bit,
 * guarded by this object's lock, records whether a rebind is pending.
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
import androidx.viewpager.widget.ViewPager;
import com.cloud.im.ui.widget.conversion.IMConversationList;
import com.sysaza.live.R;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

/**
 * Binding of message_fragment: the views of MessageFragmentBinding mapped by id to slots 1 to 17, the root at 0.
 */
public class MessageFragmentBindingImpl extends MessageFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(18);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Declares that the view in slot 0, the root, contains one include_im_recommend layout
        // whose binding goes to slot 8; that is why slot 8 has no entry in sViewsWithIds below.
        sIncludes.setIncludes(0, new String[] {"include_im_recommend"},
            new int[] {8},
            new int[] {R.layout.include_im_recommend});
        // Each entry maps a view id to its slot in the bindings array; the slot numbers must agree
        // with the casts in the private constructor, and the 18 passed to mapBindings is one more
        // than the highest slot, 17.
        sViewsWithIds.put(R.id.btn_fast_match, 1);
        sViewsWithIds.put(R.id.conversation_view, 2);
        sViewsWithIds.put(R.id.customer_service_button, 3);
        sViewsWithIds.put(R.id.fast_match_wave, 4);
        sViewsWithIds.put(R.id.iv_notify_close, 5);
        sViewsWithIds.put(R.id.iv_quick_call, 6);
        sViewsWithIds.put(R.id.iv_rank, 7);
        sViewsWithIds.put(R.id.layout_notify_tip, 9);
        sViewsWithIds.put(R.id.more_button, 10);
        sViewsWithIds.put(R.id.scroll_view, 11);
        sViewsWithIds.put(R.id.tab_layout, 12);
        sViewsWithIds.put(R.id.touch_layer, 13);
        sViewsWithIds.put(R.id.tv_match_price, 14);
        sViewsWithIds.put(R.id.view_bottom, 15);
        sViewsWithIds.put(R.id.view_pager, 16);
        sViewsWithIds.put(R.id.view_top, 17);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public MessageFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private MessageFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts slot by slot into the parent's constructor; a layout view whose class does not
        // match its cast throws ClassCastException here. The 0 means no observable fields are
        // tracked, which is why onFieldChange returns false for every change.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (IMConversationList) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (RecyclerPanelBindingBase) bindings[8]
            , (View) bindings[9]
            , (TextView) bindings[10]
            , (View) bindings[11]
            , (FlycoTabLayout) bindings[12]
            , (View) bindings[13]
            , (TextView) bindings[14]
            , (View) bindings[15]
            , (ViewPager) bindings[16]
            , (View) bindings[17]
        );
        setContainedBinding(this.layoutActiveUser);
        // Starts with every bit set, but invalidateAll below narrows it to the single bit 1,
        // leaving one rebind pending after construction.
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
        // Runs the included binding's pending work after clearing this binding's flag, so the
        // include is refreshed whenever this binding executes.
        executeBindingsOn(this.layoutActiveUser);
    }
}
