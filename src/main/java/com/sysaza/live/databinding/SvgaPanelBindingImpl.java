/*
 * Connects a ConstraintLayout-rooted tree to ActivityLocationBinding. mapBindings fills seven
 * slots: slot 0 holds the root, and slots 1 to 6 are filled from sViewsWithIds. The private
 * constructor casts them into the superclass's parameters, one of them an SVGAImageView. No data
 * is bound; a lock-guarded dirty flag records only whether a rebind is pending.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;

public class SvgaPanelBindingImpl extends ActivityLocationBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.svga_location, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.text_view42, 3);
        sViewsWithIds.put(R.id.text_view5, 4);
        sViewsWithIds.put(R.id.no_face_countdown_text, 5);
        sViewsWithIds.put(R.id.btn_ok, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public SvgaPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SvgaPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // R.id.svga_location is slot 1, so bindings[1] is cast to SVGAImageView and passed second.
        // The four TextViews follow in slot order 6, 5, 3, 4, which must match the superclass's
        // parameters.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (SVGAImageView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules a rebind; the framework later runs executeBindings, which resets the flag set
        // just above.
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
        // Returns true for any id although no variable is declared.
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
