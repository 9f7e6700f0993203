/*
 * Binds sign_in_reward_dialog for SignInRewardDialogBinding: one walk of the root's tree puts the
 * fourteen views listed in sViewsWithIds into slots 1 to 14 and the root into slot 0, and the
 * constructor passes slots 1 to 14 to the parent in order. The views cover three cards, each with
 * a plain view, an SVGAImageView, a reward ImageView and a reward TextView, plus a close image and
 * a flip animation. No variables are bound; mDirtyFlags alone marks pending work.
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
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;

/**
 * Binding of sign_in_reward_dialog: the views of SignInRewardDialogBinding mapped by id to slots 1 to 14, the root at 0.
 */
public class DialogSigninRewardBinding extends SignInRewardDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow the ids' alphabetical order, so card_three (slot 3) comes before card_two (slot
     * 5), and the constructor reads them in the same order.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.card_one, 1);
        sViewsWithIds.put(R.id.card_one_anim, 2);
        sViewsWithIds.put(R.id.card_three, 3);
        sViewsWithIds.put(R.id.card_three_anim, 4);
        sViewsWithIds.put(R.id.card_two, 5);
        sViewsWithIds.put(R.id.card_two_anim, 6);
        sViewsWithIds.put(R.id.iv_card_one_reward, 7);
        sViewsWithIds.put(R.id.iv_card_three_reward, 8);
        sViewsWithIds.put(R.id.iv_card_two_reward, 9);
        sViewsWithIds.put(R.id.iv_close, 10);
        sViewsWithIds.put(R.id.svga_card_flip, 11);
        sViewsWithIds.put(R.id.tv_card_one_reward, 12);
        sViewsWithIds.put(R.id.tv_card_three_reward, 13);
        sViewsWithIds.put(R.id.tv_card_two_reward, 14);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public DialogSigninRewardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root and fourteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private DialogSigninRewardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Types per slot: 1, 3 and 5 are plain Views; 2, 4, 6 and 11 are SVGAImageViews; 7 to 10
        // are ImageViews; 12 to 14 are TextViews. A layout view of any other type at those ids
        // makes its cast throw.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (SVGAImageView) bindings[2]
            , (View) bindings[3]
            , (SVGAImageView) bindings[4]
            , (View) bindings[5]
            , (SVGAImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (SVGAImageView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
        );
        this.mDirtyFlags = -1L;
        // This cast requires the root to be a LinearLayout.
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

    /**
     * Clears the flag only; nothing is written to the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
