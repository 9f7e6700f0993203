/*
 * Binds the audio_room_call layout, which shows an avatar, name, country image, call state text
 * and accept and decline images. Unlike the other bindings in this package, it extends
 * ViewDataBinding directly and declares its own six public view fields. mapBindings collects the
 * root at slot 0 and those views at slots 1 to 6, and the private constructor casts each slot into
 * its field. A dirty flag, set by invalidateAll and cleared by executeBindings, is the only state.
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

/**
 * Binding of audio_room_call: the views its screen uses, mapped by id to slots 1 to 6, the root at 0.
 */
public class AudioRoomCallBinding extends ViewDataBinding {
    /**
     * The public view fields are final and set only in the private constructor, in id order from
     * slot 1 to slot 6.
     */
    @NonNull
    public final ImageView ivAccept;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivCountry;

    @NonNull
    public final ImageView ivDecline;

    @NonNull
    public final TextView tvCallState;

    @NonNull
    public final TextView tvName;

    /**
     * Nothing is included, so there are no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_accept, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.iv_country, 3);
        sViewsWithIds.put(R.id.iv_decline, 4);
        sViewsWithIds.put(R.id.tv_call_state, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public AudioRoomCallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 7 holds the root at 0 and the six views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AudioRoomCallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The field count of 0 matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Four ImageViews and two TextViews share types, so only the slot numbers keep, for
        // example, accept and decline apart.
        this.ivAccept = (ImageView) bindings[1];
        this.ivAvatar = (ImageView) bindings[2];
        this.ivCountry = (ImageView) bindings[3];
        this.ivDecline = (ImageView) bindings[4];
        this.tvCallState = (TextView) bindings[5];
        this.tvName = (TextView) bindings[6];
        // Every bit starts set; the invalidateAll call at the end of the constructor replaces this
        // with 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the tag mapBindings used, then links the root view back to this binding.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only dirty flag defined for this layout.
            this.mDirtyFlags = 1L;
        }
        // The rebind runs later; until then hasPendingBindings reports true.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still due.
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
        // No observable is watched, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A rebind writes nothing to the views; it only marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }
}
