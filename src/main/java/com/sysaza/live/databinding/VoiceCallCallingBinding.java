/*
 * Binds a layout with twelve id-mapped views held in one-letter fields declared here. mapBindings
 * fills a thirteen-slot array, and the private constructor casts slots 1 to 12 into the fields and
 * keeps slot 0 as the root LinearLayout. With no variables and no observed fields, mDirtyFlags is
 * the only state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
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
 * Binding of voice_call_calling: the views its screen uses, mapped by id to slots 1 to 12, the root at 0.
 */
public class VoiceCallCallingBinding extends ViewDataBinding {
    /**
     * Each public field is set once in the private constructor, from the slot whose id shares its
     * letter.
     */
    @NonNull
    public final View b;

    @NonNull
    public final View c;

    @NonNull
    public final View d;

    @NonNull
    public final ImageView e;

    @NonNull
    public final ImageView f;

    @NonNull
    public final ImageView g;

    @NonNull
    public final ImageView h;

    /**
     * The view at R.id.i must be an SVGAImageView, or its cast in the constructor fails.
     */
    @NonNull
    public final SVGAImageView i;

    @NonNull
    public final TextView j;

    @NonNull
    public final TextView k;

    @NonNull
    public final TextView l;

    @NonNull
    public final TextView m;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids and slots run in step, from R.id.b at 1 to R.id.m at 12; adding a view means a new
        // slot, a matching assignment and a larger array size.
        sViewsWithIds.put(R.id.b, 1);
        sViewsWithIds.put(R.id.c, 2);
        sViewsWithIds.put(R.id.d, 3);
        sViewsWithIds.put(R.id.e, 4);
        sViewsWithIds.put(R.id.f, 5);
        sViewsWithIds.put(R.id.g, 6);
        sViewsWithIds.put(R.id.h, 7);
        sViewsWithIds.put(R.id.i, 8);
        sViewsWithIds.put(R.id.j, 9);
        sViewsWithIds.put(R.id.k, 10);
        sViewsWithIds.put(R.id.l, 11);
        sViewsWithIds.put(R.id.m, 12);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public VoiceCallCallingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 is the root slot plus twelve id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private VoiceCallCallingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, matching onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Slots 1 to 3 are cast to View, 4 to 7 to ImageView, 8 to SVGAImageView and 9 to 12 to
        // TextView; a view of another type at one of these ids throws ClassCastException.
        this.b = (View) bindings[1];
        this.c = (View) bindings[2];
        this.d = (View) bindings[3];
        this.e = (ImageView) bindings[4];
        this.f = (ImageView) bindings[5];
        this.g = (ImageView) bindings[6];
        this.h = (ImageView) bindings[7];
        this.i = (SVGAImageView) bindings[8];
        this.j = (TextView) bindings[9];
        this.k = (TextView) bindings[10];
        this.l = (TextView) bindings[11];
        this.m = (TextView) bindings[12];
        // Overwritten to 1 by the invalidateAll call at the end.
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
        // Accepts any variable id and keeps nothing, since no variables are declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is written here, so a rebind only resets the flag.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
