/*
 * Twelve binding slots: slot 0 is the root, slot 1 holds the included ImageOnlyBinding, and slots
 * 2 to 11 hold views found by id through the static table. mDirtyFlags carries bit 0 for a
 * whole-object change reported by the include and bit 1 for invalidateAll. executeBindings clears
 * both bits and then runs the include's pending bindings. hasPendingBindings, invalidateAll and
 * setLifecycleOwner each also forward to the include, so both bindings stay in step.
 */
package com.sysaza.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.sysaza.live.R;

/**
 * Binding for a layout with a ConstraintLayout root and one included layout, reached as
 * agreementLayout. Changes reported by that include are what mark this binding dirty.
 */
public class LiveVideoBinding extends BaseLiveBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so that the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    
    static {
        // The table is sized to the twelve slots. setIncludes records that view 0 (the root)
        // contains an include tagged main_account_common_terms, whose binding goes in slot 1 and
        // is built from R.layout.main_account_common_terms.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"main_account_common_terms"}, new int[]{1}, new int[]{R.layout.main_account_common_terms});
        // The numbers are slot indexes read back by the private constructor, for example
        // video_view2 is bindings[2].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_view2, 2);
        sViewsWithIds.put(R.id.video_surface, 3);
        sViewsWithIds.put(R.id.google_login, 4);
        sViewsWithIds.put(R.id.text_view4, 5);
        sViewsWithIds.put(R.id.login_options, 6);
        sViewsWithIds.put(R.id.text_view6, 7);
        sViewsWithIds.put(R.id.facebook_login, 8);
        sViewsWithIds.put(R.id.text_view72, 9);
        sViewsWithIds.put(R.id.quick_login, 10);
        sViewsWithIds.put(R.id.text_view9, 11);
    }

    public LiveVideoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 must equal the size given to IncludedLayouts and cover the highest slot, 11.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    /**
     * The second argument receives the fieldId from onFieldChange. Only fieldId 0, the library's
     * BR._all id meaning the whole object changed, sets bit 0 and returns true; any other id
     * returns false.
     */
    private boolean onChangeAccountTerms(com.sysaza.live.databinding.ImageOnlyBinding AccountTerms, int localFieldId) {
        if (localFieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1;
                }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared before the include runs. A change that arrives during that run
        // therefore sets a bit that survives for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs any pending bind on the include synchronously, as part of this bind.
        androidx.databinding.ViewDataBinding.executeBindingsOn(agreementLayout);
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one (the constructor passes a count of 1); any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAccountTerms((com.sysaza.live.databinding.ImageOnlyBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A bind pending only in the include still makes this binding report pending.
        if (agreementLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, so a bit 0 that is already set is replaced by bit 1;
                // hasPendingBindings only tests for nonzero.
                mDirtyFlags = 2;
        }
        agreementLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same owner, so LiveData it observes follows the same lifecycle as
        // this binding.
        agreementLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and keeps nothing.
        return true;
    }

    private LiveVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Local field count 1 is for the include. Arguments follow BaseLiveBinding's parameter
        // order, not slot order: bindings[8] comes first and bindings[2], the
        // FixedTextureVideoView, comes last.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[8]
            , (com.sysaza.live.databinding.ImageOnlyBinding) bindings[1]
            , (android.view.SurfaceView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.sysaza.live.widget.FixedTextureVideoView) bindings[2]
            );
        // Links the include to this binding before invalidateAll, which calls into agreementLayout.
        setContainedBinding(agreementLayout);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Forces a full first bind. It must stay last because it uses agreementLayout and the fields
        // set above.
        invalidateAll();
    }

}
