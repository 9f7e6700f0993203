/*
 * Concrete binding for a nine-photo registration screen. It builds the parent's 40 view fields
 * from an inflated tree. The static table gives each view id a slot, and mapBindings returns a
 * 41-slot array with the root at 0. The private constructor then casts every slot in order into
 * the parent constructor. A dirty flag guarded by the object's lock signals a pending rebind.
 * Since the class holds no variables and observes no fields, a binding pass only clears that flag.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Binding of activity_register_photos: the views of ActivityRegisterPhotosBinding mapped by id to slots 1 to 40, the root at 0.
 */
public class PhotosActivityBinding extends ActivityRegisterPhotosBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots are grouped by kind. iv_down0 to iv_down8 take 1 to 9, iv_head takes 10, iv_sc0 to
     * iv_sc8 take 11 to 19, progress_bar0 to progress_bar8 take 20 to 28, rl_photo_0 to rl_photo_8
     * take 29 to 37, and the last three views take 38 to 40. For photo index k, the views sit at
     * k+1, k+11, k+20 and k+29. For k = 3 that gives 4, 14, 23 and 32.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_down0, 1);
        sViewsWithIds.put(R.id.iv_down1, 2);
        sViewsWithIds.put(R.id.iv_down2, 3);
        sViewsWithIds.put(R.id.iv_down3, 4);
        sViewsWithIds.put(R.id.iv_down4, 5);
        sViewsWithIds.put(R.id.iv_down5, 6);
        sViewsWithIds.put(R.id.iv_down6, 7);
        sViewsWithIds.put(R.id.iv_down7, 8);
        sViewsWithIds.put(R.id.iv_down8, 9);
        sViewsWithIds.put(R.id.iv_head, 10);
        sViewsWithIds.put(R.id.iv_sc0, 11);
        sViewsWithIds.put(R.id.iv_sc1, 12);
        sViewsWithIds.put(R.id.iv_sc2, 13);
        sViewsWithIds.put(R.id.iv_sc3, 14);
        sViewsWithIds.put(R.id.iv_sc4, 15);
        sViewsWithIds.put(R.id.iv_sc5, 16);
        sViewsWithIds.put(R.id.iv_sc6, 17);
        sViewsWithIds.put(R.id.iv_sc7, 18);
        sViewsWithIds.put(R.id.iv_sc8, 19);
        sViewsWithIds.put(R.id.progress_bar0, 20);
        sViewsWithIds.put(R.id.progress_bar1, 21);
        sViewsWithIds.put(R.id.progress_bar2, 22);
        sViewsWithIds.put(R.id.progress_bar3, 23);
        sViewsWithIds.put(R.id.progress_bar4, 24);
        sViewsWithIds.put(R.id.progress_bar5, 25);
        sViewsWithIds.put(R.id.progress_bar6, 26);
        sViewsWithIds.put(R.id.progress_bar7, 27);
        sViewsWithIds.put(R.id.progress_bar8, 28);
        sViewsWithIds.put(R.id.rl_photo_0, 29);
        sViewsWithIds.put(R.id.rl_photo_1, 30);
        sViewsWithIds.put(R.id.rl_photo_2, 31);
        sViewsWithIds.put(R.id.rl_photo_3, 32);
        sViewsWithIds.put(R.id.rl_photo_4, 33);
        sViewsWithIds.put(R.id.rl_photo_5, 34);
        sViewsWithIds.put(R.id.rl_photo_6, 35);
        sViewsWithIds.put(R.id.rl_photo_7, 36);
        sViewsWithIds.put(R.id.rl_photo_8, 37);
        sViewsWithIds.put(R.id.rl_reflect, 38);
        sViewsWithIds.put(R.id.tv_back, 39);
        sViewsWithIds.put(R.id.tv_login, 40);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public PhotosActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 41 is the root slot plus the 40 mapped views, and every table value must stay below
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    private PhotosActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the parent constructor's parameter order. Slots 1 to 19
        // must be ImageView and 20 to 28 ProgressBar, slots 29 to 38 accept any View, and 39 and
        // 40 must be TextView. Any mismatch throws ClassCastException while the binding is built.
        // Because the nine photos' views share types, shifting one index compiles but links a
        // photo's controls to the wrong slot.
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
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (ImageView) bindings[18]
            , (ImageView) bindings[19]
            , (ProgressBar) bindings[20]
            , (ProgressBar) bindings[21]
            , (ProgressBar) bindings[22]
            , (ProgressBar) bindings[23]
            , (ProgressBar) bindings[24]
            , (ProgressBar) bindings[25]
            , (ProgressBar) bindings[26]
            , (ProgressBar) bindings[27]
            , (ProgressBar) bindings[28]
            , (View) bindings[29]
            , (View) bindings[30]
            , (View) bindings[31]
            , (View) bindings[32]
            , (View) bindings[33]
            , (View) bindings[34]
            , (View) bindings[35]
            , (View) bindings[36]
            , (View) bindings[37]
            , (View) bindings[38]
            , (TextView) bindings[39]
            , (TextView) bindings[40]
        );
        // Marks everything dirty until invalidateAll below resets the flag to 1.
        this.mDirtyFlags = -1L;
        // The inflated root must be a LinearLayout, or this cast throws.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so it can be found from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The lock keeps this write ordered against the reset in executeBindings.
            // requestRebind then schedules a pass.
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
        // Returns true for any id even though no variable is held.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, with a local field count of 0, so no change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The whole binding pass: there is nothing to set on the views, so it only marks the
            // binding clean.
            this.mDirtyFlags = 0L;
        }
    }
}
