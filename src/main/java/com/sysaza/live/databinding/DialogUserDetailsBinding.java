/*
 * Binds dialog_user_details for DialogUserProfileBinding: mapBindings walks the root's tree once,
 * putting the eighteen views listed in sViewsWithIds into slots 1 to 18 and the root into slot 0.
 * The constructor passes slots 1 to 18 to the parent in order. The views are the buttons, images
 * and texts of a user profile dialog. No variables are bound, so mDirtyFlags alone tracks whether
 * a rebind is pending.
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
 * Binding of dialog_user_details: the views of DialogUserProfileBinding mapped by id to slots 1 to 18, the root at 0.
 */
public class DialogUserDetailsBinding extends DialogUserProfileBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the ids' alphabetical order, from at_button at 1 to view_more_button at
     * 18, and the constructor reads them back in that order.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.at_button, 1);
        sViewsWithIds.put(R.id.avatar_image, 2);
        sViewsWithIds.put(R.id.block_button, 3);
        sViewsWithIds.put(R.id.contribute_text, 4);
        sViewsWithIds.put(R.id.country_image, 5);
        sViewsWithIds.put(R.id.follow_anim_view, 6);
        sViewsWithIds.put(R.id.follow_button, 7);
        sViewsWithIds.put(R.id.gift_button, 8);
        sViewsWithIds.put(R.id.hi_button, 9);
        sViewsWithIds.put(R.id.host_badge, 10);
        sViewsWithIds.put(R.id.kick_button, 11);
        sViewsWithIds.put(R.id.mute_button, 12);
        sViewsWithIds.put(R.id.nameText, 13);
        sViewsWithIds.put(R.id.position_view, 14);
        sViewsWithIds.put(R.id.report_button, 15);
        sViewsWithIds.put(R.id.role_image, 16);
        sViewsWithIds.put(R.id.seat_view, 17);
        sViewsWithIds.put(R.id.view_more_button, 18);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public DialogUserDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: the root plus eighteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private DialogUserDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts per slot: 2, 5, 7, 9 and 16 are ImageViews; 6 is an SVGAImageView; 10, 14 and 17
        // are plain Views; the rest are TextViews. follow_button (7) and hi_button (9) are images,
        // not text. Any other type at an id makes its cast throw.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (SVGAImageView) bindings[6]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
            , (ImageView) bindings[9]
            , (View) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (View) bindings[14]
            , (TextView) bindings[15]
            , (ImageView) bindings[16]
            , (View) bindings[17]
            , (TextView) bindings[18]
        );
        this.mDirtyFlags = -1L;
        // The root must be a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Raises the dirty flag and requests a rebind; the later executeBindings only clears it.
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
