/*
 * Binds the include_video_passive_calling layout to fourteen typed views, including two
 * RippleImageViews, four ImageView or TextView pairs and several text views. It holds no data
 * variables. The public constructor has mapBindings fill a fifteen-slot array from the inflated
 * tree according to sViewsWithIds, and the private constructor casts each slot into a public
 * field. mDirtyFlags is set to pending on construction and cleared by executeBindings; nothing
 * else reads it except hasPendingBindings.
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
 * Binding of include_video_passive_calling: the views its screen uses, mapped by id to slots 1 to 14, the root at 0.
 */
public class IncludeVideoPassiveCallingBinding extends ViewDataBinding {
    @NonNull
    public final TextView acceptButton;

    @NonNull
    public final TextView acceptText;

    @NonNull
    public final RippleImageView avatarFrameView;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView countryText;

    @NonNull
    public final TextView declineButton;

    @NonNull
    public final TextView declineText;

    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView previewIcon;

    @NonNull
    public final TextView previewTipText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final RippleImageView rippleView;

    @NonNull
    public final TextView statusText;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table. accept_button goes to 1 and status_text to 14, the highest slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.accept_button, 1);
        sViewsWithIds.put(R.id.accept_text, 2);
        sViewsWithIds.put(R.id.avatar_frame_view, 3);
        sViewsWithIds.put(R.id.avatar_image, 4);
        sViewsWithIds.put(R.id.country_text, 5);
        sViewsWithIds.put(R.id.decline_button, 6);
        sViewsWithIds.put(R.id.decline_text, 7);
        sViewsWithIds.put(R.id.flag_image, 8);
        sViewsWithIds.put(R.id.nameText, 9);
        sViewsWithIds.put(R.id.preview_icon, 10);
        sViewsWithIds.put(R.id.preview_tip_text, 11);
        sViewsWithIds.put(R.id.price_text, 12);
        sViewsWithIds.put(R.id.ripple_view, 13);
        sViewsWithIds.put(R.id.status_text, 14);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public IncludeVideoPassiveCallingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: fourteen ids plus the root at 0. Passing 14 would leave no index for
        // status_text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private IncludeVideoPassiveCallingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.acceptButton = (TextView) bindings[1];
        this.acceptText = (TextView) bindings[2];
        // avatarFrameView and rippleView share the RippleImageView type. Only their slots, 3 and
        // 13, keep them apart, so these casts must follow the id table exactly.
        this.avatarFrameView = (RippleImageView) bindings[3];
        this.avatarImage = (ImageView) bindings[4];
        this.countryText = (TextView) bindings[5];
        this.declineButton = (TextView) bindings[6];
        this.declineText = (TextView) bindings[7];
        this.flagImage = (ImageView) bindings[8];
        this.nameText = (TextView) bindings[9];
        this.previewIcon = (ImageView) bindings[10];
        this.previewTipText = (TextView) bindings[11];
        this.priceText = (TextView) bindings[12];
        this.rippleView = (RippleImageView) bindings[13];
        this.statusText = (TextView) bindings[14];
        this.mDirtyFlags = -1L;
        // The root view must be a LinearLayout, or this cast fails when the binding is created.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Marks the binding pending and asks the library to schedule a rebind.
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Written under the lock so a concurrent read in hasPendingBindings sees either the
            // old or the new value whole.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever the flag is nonzero, which covers both -1 and 1.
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
        // Returns false because no observable fields were registered with the local field count of
        // 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables to apply, clearing the flag is the only work done here.
            this.mDirtyFlags = 0L;
        }
    }
}
