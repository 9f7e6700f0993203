/*
 * Binds the settings screen layout to ActivitySettingBinding: fifteen views are found by id, cast
 * to TextView, LinearLayout or plain View, and passed to the parent's constructor. mapBindings
 * fills sixteen slots, with slot 0 as the LinearLayout root. The private constructor reads slots 1
 * to 15 in the parent's parameter order. No values are bound; a single dirty flag under the
 * instance lock is set by invalidateAll and cleared by executeBindings.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Binding of activity_setting: the views of ActivitySettingBinding mapped by id to slots 1 to 15, the root at 0.
 */
public class SettingActivityBinding extends ActivitySettingBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The back button is at slot 1, followed by the rows and labels; the slot numbers fix each
        // view's place in the parent's constructor call.
        sViewsWithIds.put(R.id.btn_setting_back, 1);
        sViewsWithIds.put(R.id.deleteAccount, 2);
        sViewsWithIds.put(R.id.ll_setting_my_subscriptions, 3);
        sViewsWithIds.put(R.id.rl_setting_feedback, 4);
        sViewsWithIds.put(R.id.rl_setting_language, 5);
        sViewsWithIds.put(R.id.rl_setting_online_cs, 6);
        sViewsWithIds.put(R.id.rl_setting_privacy_protocol, 7);
        sViewsWithIds.put(R.id.rl_setting_user_protocol, 8);
        sViewsWithIds.put(R.id.setting_logout_btn, 9);
        sViewsWithIds.put(R.id.tv_language, 10);
        sViewsWithIds.put(R.id.tv_open_push_message_sound, 11);
        sViewsWithIds.put(R.id.tv_uid, 12);
        sViewsWithIds.put(R.id.tv_upload_log, 13);
        sViewsWithIds.put(R.id.tv_user_id, 14);
        sViewsWithIds.put(R.id.tv_version, 15);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public SettingActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen is the fifteen mapped ids plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private SettingActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 4 to 9 are cast only to View, so the parent sees them without a widget type;
        // slot 3 is the LinearLayout and the rest are TextViews.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (View) bindings[2]
            , (LinearLayout) bindings[3]
            , (View) bindings[4]
            , (View) bindings[5]
            , (View) bindings[6]
            , (View) bindings[7]
            , (View) bindings[8]
            , (View) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links this binding to the root so a later lookup on that view returns it.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag; no view is updated, since the class holds no variables or observed
        // fields.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
