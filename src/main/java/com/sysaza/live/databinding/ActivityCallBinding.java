/*
 * Binds the video call layout. Slots 1 to 3 hold child bindings for three included layouts, and
 * slots 4 to 6 hold three id-mapped views. mapBindings creates the child bindings from the include
 * table and places them in the bindings array. The constructor hands everything to
 * VideoCallBinding and registers the children as contained. executeBindings clears this binding's
 * flag and then executes each child's pending bindings, so a pass on this binding also flushes the
 * three includes.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Binding of video_call: the views of VideoCallBinding mapped by id to slots 1 to 6, the root at 0.
 */
public class ActivityCallBinding extends VideoCallBinding {
    /**
     * Sized 7 to match the bindings array length passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Index 0 places the three includes under the root. The three arrays pair each include
        // name with its slot (1, 2, 3) and its layout resource, in the same order.
        sIncludes.setIncludes(0, new String[] {"include_video_connected", "video_call_connecting", "video_call_incoming"},
            new int[] {1, 2, 3},
            new int[] {R.layout.include_video_connected, R.layout.video_call_connecting, R.layout.video_call_incoming});
        sViewsWithIds.put(R.id.loading_view, 4);
        sViewsWithIds.put(R.id.local_video_view, 5);
        sViewsWithIds.put(R.id.player_surface, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ActivityCallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityCallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 hold binding objects rather than views, hence the binding-type casts. The
        // order must match VideoCallBinding's constructor.
        super(bindingComponent, root, 0
            , (IncludeVideoConnectedBinding) bindings[1]
            , (VideoCallConnectingBinding) bindings[2]
            , (VideoCallIncomingBinding) bindings[3]
            , (View) bindings[4]
            , (VideoView) bindings[5]
            , (SurfaceView) bindings[6]
        );
        // Ties each child binding to this one as its container, so a rebind that a child requests
        // is routed through this binding.
        setContainedBinding(this.layoutCalling);
        setContainedBinding(this.layoutConnecting);
        setContainedBinding(this.layoutIncoming);
        // -1 marks every bit dirty; invalidateAll below resets it to 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flag is written under the lock, and requestRebind is called after the lock is
            // released.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays nonzero from construction until executeBindings clears it.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, since the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
        // The children run after this binding's flag is cleared, in the order calling, connecting,
        // incoming.
        executeBindingsOn(this.layoutCalling);
        executeBindingsOn(this.layoutConnecting);
        executeBindingsOn(this.layoutIncoming);
    }
}
