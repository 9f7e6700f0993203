/*
 * Turns an inflated view tree into a LayoutRankTopBinding that carries no variables. The public
 * constructor lets mapBindings walk the tree and fill a 54-entry array through the static id
 * table. The private constructor then passes that array's entries to the superclass in the order
 * the table numbers them. One dirty-flag word, read and written under the instance lock, links the
 * rebind methods: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still nonzero.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Binding of rank_heard: the views of LayoutRankTopBinding mapped by id to slots 1 to 53, the root at 0.
 */
public class RankHeardBinding extends LayoutRankTopBinding {
    /**
     * No included sub-layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings builds. The slot numbers must match
     * the indexes the private constructor reads; renumbering one side without the other hands a
     * view to the wrong superclass field or fails its cast.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The three podium places are grouped by kind: the first, second and third avatars take
        // slots 1, 2 and 3, the borders take 4 to 6, and so on.
        sViewsWithIds.put(R.id.iv_avatar_first, 1);
        sViewsWithIds.put(R.id.iv_avatar_second, 2);
        sViewsWithIds.put(R.id.iv_avatar_third, 3);
        sViewsWithIds.put(R.id.iv_border_first, 4);
        sViewsWithIds.put(R.id.iv_border_second, 5);
        sViewsWithIds.put(R.id.iv_border_third, 6);
        sViewsWithIds.put(R.id.iv_frame_first, 7);
        sViewsWithIds.put(R.id.iv_frame_second, 8);
        sViewsWithIds.put(R.id.iv_frame_third, 9);
        sViewsWithIds.put(R.id.iv_live_icon1, 10);
        sViewsWithIds.put(R.id.iv_live_icon2, 11);
        sViewsWithIds.put(R.id.iv_live_icon3, 12);
        sViewsWithIds.put(R.id.layout_first, 13);
        sViewsWithIds.put(R.id.layout_second, 14);
        sViewsWithIds.put(R.id.layout_third, 15);
        sViewsWithIds.put(R.id.layout_top_bg, 16);
        // The rank1_ to rank3_ groups each take six consecutive slots in the same order (age,
        // avatar, badge, layout, name, score), so rank2_age at 23 is rank1_age at 17 plus 6.
        sViewsWithIds.put(R.id.rank1_age, 17);
        sViewsWithIds.put(R.id.rank1_avatar, 18);
        sViewsWithIds.put(R.id.rank1_badge, 19);
        sViewsWithIds.put(R.id.rank1_layout, 20);
        sViewsWithIds.put(R.id.rank1_name, 21);
        sViewsWithIds.put(R.id.rank1_score, 22);
        sViewsWithIds.put(R.id.rank2_age, 23);
        sViewsWithIds.put(R.id.rank2_avatar, 24);
        sViewsWithIds.put(R.id.rank2_badge, 25);
        sViewsWithIds.put(R.id.rank2_layout, 26);
        sViewsWithIds.put(R.id.rank2_name, 27);
        sViewsWithIds.put(R.id.rank2_score, 28);
        sViewsWithIds.put(R.id.rank3_age, 29);
        sViewsWithIds.put(R.id.rank3_avatar, 30);
        sViewsWithIds.put(R.id.rank3_badge, 31);
        sViewsWithIds.put(R.id.rank3_layout, 32);
        sViewsWithIds.put(R.id.rank3_name, 33);
        sViewsWithIds.put(R.id.rank3_score, 34);
        sViewsWithIds.put(R.id.tv_age_first, 35);
        sViewsWithIds.put(R.id.tv_age_second, 36);
        sViewsWithIds.put(R.id.tv_age_third, 37);
        sViewsWithIds.put(R.id.tv_charm_first, 38);
        sViewsWithIds.put(R.id.tv_charm_second, 39);
        sViewsWithIds.put(R.id.tv_charm_third, 40);
        sViewsWithIds.put(R.id.tv_count_first, 41);
        sViewsWithIds.put(R.id.tv_count_second, 42);
        sViewsWithIds.put(R.id.tv_count_third, 43);
        sViewsWithIds.put(R.id.tv_level_first, 44);
        sViewsWithIds.put(R.id.tv_level_second, 45);
        sViewsWithIds.put(R.id.tv_level_third, 46);
        sViewsWithIds.put(R.id.tv_name_first, 47);
        sViewsWithIds.put(R.id.tv_name_second, 48);
        sViewsWithIds.put(R.id.tv_name_third, 49);
        sViewsWithIds.put(R.id.tv_score_first, 50);
        sViewsWithIds.put(R.id.tv_score_second, 51);
        sViewsWithIds.put(R.id.tv_score_third, 52);
        sViewsWithIds.put(R.id.view_top_background, 53);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Pending-rebind bits, where nonzero means a rebind is still owed. After the constructor
     * finishes it holds only 1 or 0.
     */
    private long mDirtyFlags;

    public RankHeardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 54 is slot 0 for the root plus the 53 ids in the table; the size must reach the highest
        // slot number, 53.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }

    private RankHeardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading 0 is the number of observable local fields, none here, which is why
        // onFieldChange has nothing to handle. If the layout declares a different view type under
        // one of these ids, the matching cast makes construction throw ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (View) bindings[13]
            , (View) bindings[14]
            , (View) bindings[15]
            , (View) bindings[16]
            , (TextView) bindings[17]
            , (ImageView) bindings[18]
            , (ImageView) bindings[19]
            , (FrameLayout) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (ImageView) bindings[24]
            , (ImageView) bindings[25]
            , (FrameLayout) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (ImageView) bindings[30]
            , (ImageView) bindings[31]
            , (FrameLayout) bindings[32]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[35]
            , (TextView) bindings[36]
            , (TextView) bindings[37]
            , (TextView) bindings[38]
            , (TextView) bindings[39]
            , (TextView) bindings[40]
            , (TextView) bindings[41]
            , (TextView) bindings[42]
            , (TextView) bindings[43]
            , (TextView) bindings[44]
            , (TextView) bindings[45]
            , (TextView) bindings[46]
            , (TextView) bindings[47]
            , (TextView) bindings[48]
            , (TextView) bindings[49]
            , (TextView) bindings[50]
            , (TextView) bindings[51]
            , (TextView) bindings[52]
            , (View) bindings[53]
        );
        // Marks every bit dirty while the superclass is being set up; invalidateAll below narrows
        // it to 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag left on the root, which mapBindings has already read to place the
        // root in slot 0.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        this.setRootTag(root);
        // Schedules the first rebind; with no variables, that pass only clears the dirty flag.
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        // The flag is shared with hasPendingBindings and executeBindings, which may run on another
        // thread, so each access in these methods takes the same lock.
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        // Called after the lock is released, so scheduling the rebind does not hold this binding's
        // monitor.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll until the next executeBindings. For example, right after
        // construction the flag is 1, so this returns true.
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored; true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so binding amounts to clearing the flag, after
        // which hasPendingBindings returns false.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
