/*
 * Gives typed access to the views of voice_call_incoming, a layout with no binding variables or
 * expressions. The public constructor has mapBindings walk the inflated tree into a 12-slot array,
 * and the private one casts those slots into the final fields. The dirty flag then drives one
 * empty rebind cycle: invalidateAll sets it and executeBindings clears it.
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
import com.sysaza.live.widget.RippleImageView;

/**
 * Binding of voice_call_incoming: the views its screen uses, mapped by id to slots 1 to 11, the root at 0.
 */
public class VoiceCallIncomingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView b;

    @NonNull
    public final View c;

    @NonNull
    public final ImageView d;

    @NonNull
    public final ImageView e;

    @NonNull
    public final RippleImageView g;

    @NonNull
    public final RippleImageView h;

    @NonNull
    public final View i;

    @NonNull
    public final TextView j;

    @NonNull
    public final TextView m;

    @NonNull
    public final TextView n;

    @NonNull
    public final TextView o;

    /**
     * No other layouts are included, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to the array slot where mapBindings stores that view; a view whose id is
     * not listed here gets no slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.b, 1);
        sViewsWithIds.put(R.id.c, 2);
        sViewsWithIds.put(R.id.d, 3);
        sViewsWithIds.put(R.id.e, 4);
        sViewsWithIds.put(R.id.g, 5);
        sViewsWithIds.put(R.id.h, 6);
        sViewsWithIds.put(R.id.i, 7);
        sViewsWithIds.put(R.id.j, 8);
        sViewsWithIds.put(R.id.m, 9);
        sViewsWithIds.put(R.id.n, 10);
        sViewsWithIds.put(R.id.o, 11);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public VoiceCallIncomingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count: slot 0 for the root plus the eleven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private VoiceCallIncomingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, which is why onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        this.b = (ImageView) bindings[1];
        this.c = (View) bindings[2];
        this.d = (ImageView) bindings[3];
        this.e = (ImageView) bindings[4];
        this.g = (RippleImageView) bindings[5];
        this.h = (RippleImageView) bindings[6];
        this.i = (View) bindings[7];
        this.j = (TextView) bindings[8];
        this.m = (TextView) bindings[9];
        this.n = (TextView) bindings[10];
        this.o = (TextView) bindings[11];
        // All bits are set until invalidateAll below narrows the value to its single bit.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the data binding library reads while inflating, now that the root has
        // been matched.
        this.rootLayout.setTag(null);
        // Ties this binding to the root view so the binding can later be looked up from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag this binding has, and it stands for a full rebind.
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings; until that runs, hasPendingBindings reports true.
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
        // There are no variables, so any id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flag is the whole rebind.
            this.mDirtyFlags = 0L;
        }
    }
}
