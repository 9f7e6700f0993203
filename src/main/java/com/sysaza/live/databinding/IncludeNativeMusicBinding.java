/*
 * Binds the include_native_music layout to nine typed view fields and holds no data variables. The
 * public constructor has mapBindings walk the inflated tree and fill a ten-slot array, using
 * sViewsWithIds to decide each view's slot by its id. The private constructor then casts each slot
 * into its field. After that, the dirty-flag methods only track whether a rebind is pending, and
 * executeBindings has nothing to write to the views.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Binding of include_native_music: the views its screen uses, mapped by id to slots 1 to 9, the root at 0.
 */
public class IncludeNativeMusicBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivDisc;

    @NonNull
    public final ImageView ivList;

    @NonNull
    public final ImageView ivMode;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivPrev;

    @NonNull
    public final SeekBar seekVolume;

    @NonNull
    public final TextView tvMusicName;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot. For example, iv_close maps to 1, so bindings[1] becomes
     * ivClose; the table runs up to tv_music_name at 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.iv_disc, 2);
        sViewsWithIds.put(R.id.iv_list, 3);
        sViewsWithIds.put(R.id.iv_mode, 4);
        sViewsWithIds.put(R.id.iv_next, 5);
        sViewsWithIds.put(R.id.iv_play, 6);
        sViewsWithIds.put(R.id.iv_prev, 7);
        sViewsWithIds.put(R.id.seek_volume, 8);
        sViewsWithIds.put(R.id.tv_music_name, 9);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public IncludeNativeMusicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are needed: one for each of the nine mapped ids, plus slot 0 for the root. A
        // smaller count would leave no room for slot 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private IncludeNativeMusicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivClose = (ImageView) bindings[1];
        this.ivDisc = (ImageView) bindings[2];
        this.ivList = (ImageView) bindings[3];
        this.ivMode = (ImageView) bindings[4];
        this.ivNext = (ImageView) bindings[5];
        this.ivPlay = (ImageView) bindings[6];
        this.ivPrev = (ImageView) bindings[7];
        this.seekVolume = (SeekBar) bindings[8];
        this.tvMusicName = (TextView) bindings[9];
        this.mDirtyFlags = -1L;
        // Slot 0 holds the root, so the layout's root must be a LinearLayout, or this cast throws
        // ClassCastException.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings. setRootTag then stores this binding
        // on the root view so it can later be looked up from the view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings has run once.
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        // The flag is only read or written inside synchronized(this), so invalidateAll,
        // hasPendingBindings and executeBindings see a consistent value across threads.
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
    }
}
