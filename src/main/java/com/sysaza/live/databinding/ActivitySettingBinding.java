/*
 * Gives screen code final, typed references to fifteen views of the settings layout. They range
 * from navigation rows and a logout control to text fields for language, ids and version. A
 * subclass finds the views and passes them once through the protected constructor, and the class
 * holds no other state.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of activity_setting that its screens use.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnSettingBack;

    /**
     * Declared as plain View, like the five rlSetting rows and settingLogoutBtn, so only View
     * methods are available without a cast.
     */
    @NonNull
    public final View deleteAccount;

    /**
     * The only field typed as LinearLayout, so its children can be read or changed through it as a
     * ViewGroup.
     */
    @NonNull
    public final LinearLayout llSettingMySubscriptions;

    @NonNull
    public final View rlSettingFeedback;

    @NonNull
    public final View rlSettingLanguage;

    @NonNull
    public final View rlSettingOnlineCs;

    @NonNull
    public final View rlSettingPrivacyProtocol;

    @NonNull
    public final View rlSettingUserProtocol;

    @NonNull
    public final View settingLogoutBtn;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    public final TextView tvOpenPushMessageSound;

    @NonNull
    public final TextView tvUid;

    @NonNull
    public final TextView tvUploadLog;

    @NonNull
    public final TextView tvUserId;

    @NonNull
    public final TextView tvVersion;

    /**
     * Arguments after the first three follow field order. Seven share the View type and seven the
     * TextView type, so swapping two of a kind, say tvUid and tvUserId, compiles yet wires each
     * field to the wrong view.
     */
    protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnSettingBack,
        View deleteAccount,
        LinearLayout llSettingMySubscriptions,
        View rlSettingFeedback,
        View rlSettingLanguage,
        View rlSettingOnlineCs,
        View rlSettingPrivacyProtocol,
        View rlSettingUserProtocol,
        View settingLogoutBtn,
        TextView tvLanguage,
        TextView tvOpenPushMessageSound,
        TextView tvUid,
        TextView tvUploadLog,
        TextView tvUserId,
        TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSettingBack = btnSettingBack;
        this.deleteAccount = deleteAccount;
        this.llSettingMySubscriptions = llSettingMySubscriptions;
        this.rlSettingFeedback = rlSettingFeedback;
        this.rlSettingLanguage = rlSettingLanguage;
        this.rlSettingOnlineCs = rlSettingOnlineCs;
        this.rlSettingPrivacyProtocol = rlSettingPrivacyProtocol;
        this.rlSettingUserProtocol = rlSettingUserProtocol;
        this.settingLogoutBtn = settingLogoutBtn;
        this.tvLanguage = tvLanguage;
        this.tvOpenPushMessageSound = tvOpenPushMessageSound;
        this.tvUid = tvUid;
        this.tvUploadLog = tvUploadLog;
        this.tvUserId = tvUserId;
        this.tvVersion = tvVersion;
    }

}
