/*
 * Binds the include_video_calling layout to eleven typed views, among them FrameLayouts, an
 * SVGAImageView and a RippleImageView, and holds no data variables. mapBindings fills a
 * twelve-slot array from the inflated tree, with sViewsWithIds deciding which slot each view id
 * lands in. The private constructor casts those slots into the public fields. mDirtyFlags, guarded
 * by the binding's own lock, only records whether a rebind is still pending.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;
import com.sysaza.live.widget.RippleImageView;

/**
 * Binding of include_video_calling: the views its screen uses, mapped by id to slots 1 to 11, the root at 0.
 */
public class IncludeVideoCallingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final FrameLayout backgroundLayout;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final SVGAImageView connectingSvga;

    @NonNull
    public final TextView countryText;

    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final FrameLayout infoLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final RippleImageView rippleView;

    @NonNull
    public final TextView statusText;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table. nameText is the only camelCase id here, so renaming it in the layout means
     * changing this entry as well.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.background_layout, 2);
        sViewsWithIds.put(R.id.cancel_button, 3);
        sViewsWithIds.put(R.id.connecting_svga, 4);
        sViewsWithIds.put(R.id.country_text, 5);
        sViewsWithIds.put(R.id.flag_image, 6);
        sViewsWithIds.put(R.id.info_layout, 7);
        sViewsWithIds.put(R.id.nameText, 8);
        sViewsWithIds.put(R.id.price_text, 9);
        sViewsWithIds.put(R.id.ripple_view, 10);
        sViewsWithIds.put(R.id.status_text, 11);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public IncludeVideoCallingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: one for each of the eleven mapped ids, plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private IncludeVideoCallingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view in the layout or be a supertype of it. For example, slot
        // 10 must hold a RippleImageView; a plain ImageView there would throw ClassCastException
        // during construction.
        this.avatarImage = (ImageView) bindings[1];
        this.backgroundLayout = (FrameLayout) bindings[2];
        this.cancelButton = (TextView) bindings[3];
        this.connectingSvga = (SVGAImageView) bindings[4];
        this.countryText = (TextView) bindings[5];
        this.flagImage = (ImageView) bindings[6];
        this.infoLayout = (FrameLayout) bindings[7];
        this.nameText = (TextView) bindings[8];
        this.priceText = (TextView) bindings[9];
        this.rippleView = (RippleImageView) bindings[10];
        this.statusText = (TextView) bindings[11];
        // Starts as -1 with all bits set, but invalidateAll below replaces it with 1. Either
        // nonzero value counts as a pending rebind.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        // Setting the flag under the lock keeps it consistent with hasPendingBindings and
        // executeBindings when they run on other threads.
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means pending. Right after construction the flag is 1, so this
            // returns true.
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
        // The local field count passed to super is 0, so no observable fields are registered and
        // no change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole bind step: with no variables, there are no values to push
        // to the views.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
