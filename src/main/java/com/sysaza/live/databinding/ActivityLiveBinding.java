/*
 * Finds four views and three included layouts in an inflated tree and hands them to
 * VideoLoadingBinding. The included layouts come back from mapBindings as binding objects and are
 * registered as contained bindings. As a result, each pass here first clears this binding's flag
 * and then runs the pending passes of all three in turn. No variables or observed fields of its
 * own are bound.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Binding of video_loading: the views of VideoLoadingBinding mapped by id to slots 1 to 7, the root at 0.
 */
public class ActivityLiveBinding extends VideoLoadingBinding {
    /**
     * The 8 matches the array size passed to mapBindings, one entry per slot.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The includes sit directly under slot 0, the root. Their layout names, slots 2 to 4 and
        // layout resources are matched by position, so the three arrays must keep the same order
        // and length.
        sIncludes.setIncludes(0, new String[] {"include_video_passive_calling", "include_live_connected", "include_video_calling"},
            new int[] {2, 3, 4},
            new int[] {R.layout.include_video_passive_calling, R.layout.include_live_connected, R.layout.include_video_calling});
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.spin_kit, 5);
        sViewsWithIds.put(R.id.surface_view, 6);
        sViewsWithIds.put(R.id.texture_view, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ActivityLiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots hold the root, the three includes at 2 to 4 and the four views at 1 and 5 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityLiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 to 4 hold binding objects of the included layouts, not views, so they are cast
        // to binding types.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (IncludeVideoPassiveCallingBinding) bindings[2]
            , (IncludeLoadingBinding) bindings[3]
            , (IncludeVideoCallingBinding) bindings[4]
            , (View) bindings[5]
            , (SurfaceView) bindings[6]
            , (View) bindings[7]
        );
        // Making each included binding contained routes its rebind requests through this binding,
        // so one pass updates all of them.
        setContainedBinding(this.includeEmpty);
        setContainedBinding(this.includeLoading);
        setContainedBinding(this.includeTitle);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets the flags and asks for a pass that also runs the included bindings.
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
        // No variable is stored, and true is returned for every id; none is forwarded to the
        // included bindings.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the lock before the included passes run, so a new
            // invalidation during those passes is not lost.
            this.mDirtyFlags = 0L;
        }
        // executeBindingsOn runs an included binding's pending pass in the order listed here.
        executeBindingsOn(this.includeEmpty);
        executeBindingsOn(this.includeLoading);
        executeBindingsOn(this.includeTitle);
    }
}
