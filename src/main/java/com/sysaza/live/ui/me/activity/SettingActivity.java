/*
 * Settings screen that routes taps on its rows to feedback and help pages, legal web pages,
 * language and sound settings, a clipboard copy of the user id, log upload, logout and account
 * deletion. initData points every row's click listener at the single onClick, which switches on
 * the view id. Logout and a successful account deletion run the same teardown: tracking logout, IM
 * disconnect, clearing the stored token and user info, social sign-out, leaving any floating room,
 * and restarting LoginActivity as the only task. Log upload zips the log directory on a worker
 * thread and sends it as a multipart request, with loadingDialog shared between the click and the
 * result callbacks.
 */
package com.sysaza.live.ui.me.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.cloud.im.IMClient;
import com.cloud.im.IMSApplication;
import com.cloud.im.ui.c.ThreadPoolManager;
import com.cloud.im.util.FileUtils;
import com.cloud.im.util.ZipUtils;
import com.facebook.login.LoginManager;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.analytics.ThinkingTracker;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.base.common.web.WebViewActivity;
import com.sysaza.live.base.util.helper.LinkOpener;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.config.UrlConstants;
import com.sysaza.live.databinding.ActivitySettingBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.request.RequestHeader;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.FeedBackResponse;
import com.sysaza.live.ui.MessageDialogFragment;
import com.sysaza.live.ui.audio.floatview.FloatRoomState;
import com.sysaza.live.ui.audio.floatview.FloatWindowManager;
import com.sysaza.live.ui.audio.room.RoomEventHelper;
import com.sysaza.live.ui.dialog.ThreeButtonDialog;
import com.sysaza.live.ui.login.activity.LoginActivity;
import com.sysaza.live.ui.register.bean.RegisterMessageBean;
import com.sysaza.live.ui.register.presenter.ProgressObserver;
import com.sysaza.live.ui.register.presenter.ProgressRequestBody;
import com.sysaza.live.utils.GsonUtils;
import com.sysaza.live.utils.LanguageUtils;
import com.sysaza.live.utils.LocaleUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.ToastUtils;
import com.sysaza.live.utils.messenger.MessengerHelper;
import com.sysaza.live.widget.LoadingDialogFragment;
import com.sysaza.live.widget.ToastUtil;
import com.sysaza.live.widget.WebViewManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> {
    /**
     * Dialog shown while logs upload; set in onClick before the worker starts and dismissed by
     * whichever upload result callback runs.
     */
    private LoadingDialogFragment loadingDialog;
    /**
     * Evaluated once when the activity object is constructed, so it holds the user info as it was
     * then: user id, "Y" if status is 1 else "N", country, device model, app version name and OS
     * release.
     */
    Object [] infoArgs ={  String.valueOf(AppSettings.getInstance().getUserInfo().getUserId()),
            AppSettings.getInstance().getUserInfo().getStatus() ==1?"Y":"N",
            AppSettings.getInstance().getUserInfo().getCountry(),
            Build.MODEL,
            SystemUtils.getVersionName(SocialApplication.getInstance()),
            Build.VERSION.RELEASE};
    private void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_setting_back:
                finish();
                break;
            case R.id.rl_setting_feedback:
                openConfiguredPage();
                break;
            case R.id.rl_setting_online_cs:
                MobclickAgent.onEvent(this, "online_cs");
                MessengerHelper.getInstance().launch(this);
                break;
            case R.id.ll_setting_my_subscriptions:
                openSubscriptions();
                break;
            case R.id.rl_setting_user_protocol:
                WebViewManager.launch(this, UrlConstants.USER_PROTOCOL_URL,getString(R.string.setting_user_protocol));
                break;
            case R.id.rl_setting_privacy_protocol:
                WebViewManager.launch(this, UrlConstants.PRIVACY_PROTOCOL_URL,getString(R.string.setting_privacy_protocol));
                break;
            case R.id.rl_setting_language:
                MobclickAgent.onEvent(SocialApplication.getInstance(), "language_click");
                LanguageClickActivity.start(activity);
                break;
            case R.id.tv_user_id:
                // Copies the numeric user id as plain text and confirms with a toast.
                ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", String.valueOf(AppSettings.getInstance().getUserInfo().getUserId()));
                mClipboardManager.setPrimaryClip(mClipData);
                ToastUtil.show(getString(R.string.copied));

                break;

            case R.id.setting_logout_btn:
                // Cancel only dismisses the dialog; confirm runs logout, which dismisses it itself
                // as its last step.
                MessageDialogFragment logoutDialog = MessageDialogFragment.newInstance(getSupportFragmentManager(), true,
                        false, getString(R.string.drop_out),
                        getString(R.string.sure_to_drop_out_from), getString(R.string.confirm),
                        getString(R.string.think_again));
                logoutDialog.showNow();
                logoutDialog.setCancelListener(v -> logoutDialog.dismiss());
                logoutDialog.setOkListener(v -> logout(logoutDialog, v));
                break;

            case R.id.tv_upload_log:
                // The dialog is shown and stored before the worker task is queued, so every result
                // callback can find it to dismiss.
                LoadingDialogFragment loading = LoadingDialogFragment.newInstance(getSupportFragmentManager());
                loading.showAsDialog();
                loadingDialog = loading;
                ThreadPoolManager.getInstance().execute(this::uploadLogs);

                break;
            case R.id.tv_open_push_message_sound:
                MessageOFFNSoundActivity.start(this);
                break;
            case R.id.deleteAccount:
                // The left button only closes the dialog; the right button sends the delete
                // request, and the dialog stays open until a result arrives.
                ThreeButtonDialog dialog = ThreeButtonDialog.newInstance(getSupportFragmentManager());
                dialog.showDialog();
                dialog.setLeftClickListener(v -> dialog.dismiss());
                dialog.setRightClickListener(v -> deleteAccount(dialog, v));
                break;

        }
    }


    private ProgressObserver<RegisterMessageBean> createProgressObserver() {
        // These callbacks only log; the success or failure the user sees comes from
        // onUploadSuccess and onUploadError.
        return new ProgressObserver<RegisterMessageBean>() {
            @Override
            public void onFailure(Throwable e) {
                LogUtils.log("onFailure",e.getMessage());
            }

            @Override
            public void onProgress(int progress) {
                LogUtils.log("onProgress",progress);
            }

            @Override
            public void onSuccess(RegisterMessageBean t) {
                LogUtils.log("RxProgressObserver",t.getMessage());
            }
        };
    }

    /**
     * Runs the same teardown as onDeleteAccountSuccess, so keep the two in step when changing
     * either. The token and user info are cleared before LoginActivity starts.
     */
    private void logout(MessageDialogFragment dialog, View v) {
        // 详细实现登出所做事宜
        ThinkingTracker.getInstance().logout();
        IMClient.getInstance().disconnect();
        AppSettings.getInstance().setToken(null);
        AppSettings.getInstance().setUserInfo(null);
        LoginActivity.signOutOfSocialLogins(getString(R.string.me_logout));
        LoginManager.getInstance().logOut();
        // isInRoom and getUserIds are read before reset is called on the same state object.
        if (FloatRoomState.getInstance().isInRoom()) {
            RoomEventHelper.leaveRoom(FloatRoomState.getInstance().getUserIds());
        }
        FloatWindowManager.getInstance().hideFloatWindow();
        FloatRoomState.getInstance().reset();
        // NEW_TASK with CLEAR_TASK removes this activity and the rest of the back stack, so
        // pressing back on the login screen does not return here.
        startActivity(new Intent(SettingActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        dialog.dismiss();

    }


    /**
     * Posted to the main thread from uploadLogs, because the toast and the dialog dismissal must
     * not run on the worker thread.
     */
    private void onUploadFailed() {
        Toast.makeText(this, getString(R.string.user_report_dialog_upload_fail), Toast.LENGTH_SHORT).show();
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    private void uploadLogs() {
        try {
            // Creates the zip directory if it is missing so the archive can be written.
            File file = new File(FileUtils.getZipDir());
            if (!file.exists()) {
                file.mkdirs();
            }
            // Any old tmp.zip is removed first so a stale archive is never sent; the xlog
            // directory is then zipped into that same path.
            FileUtils.deleteRecursively(new File(FileUtils.getZipDir() + "tmp.zip"));
            ZipUtils.zip(FileUtils.getXlogDir(), FileUtils.getZipDir() + "tmp.zip");
            uploadFile(FileUtils.getZipDir() + "tmp.zip");
        } catch (Exception e) {
            e.printStackTrace();
            IMSApplication.getInstance().getMainHandler().post(this::onUploadFailed);
        }
    }


    private void onDeleteAccountSuccess(ThreeButtonDialog dialog, BaseResponse response) throws Exception {
        // 详细实现删除账号所做事宜
        ThinkingTracker.getInstance().logout();
        IMClient.getInstance().disconnect();
        AppSettings.getInstance().setToken(null);
        AppSettings.getInstance().setUserInfo(null);
        LoginActivity.signOutOfSocialLogins(getString(R.string.me_logout));
        LoginManager.getInstance().logOut();
        if (FloatRoomState.getInstance().isInRoom()) {
            RoomEventHelper.leaveRoom(FloatRoomState.getInstance().getUserIds());
        }
        FloatWindowManager.getInstance().hideFloatWindow();
        FloatRoomState.getInstance().reset();
        startActivity(new Intent(SettingActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        dialog.dismiss();
    }

    private void onDeleteAccountError(ThreeButtonDialog dialog, Throwable throwable) throws Exception {
        ToastUtils.makeText(this, R.string.me_live_history_error_message, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        throwable.printStackTrace();
    }

    private void deleteAccount(ThreeButtonDialog dialog, View view) {
        // Sends a random UUID and the current time in milliseconds. Both the success and the error
        // callback run on the main thread and both dismiss the dialog.
        ApiServiceFactory.getServerService().deleteAccount(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteAccountSuccess(dialog, response),
                        throwable -> {onDeleteAccountError(dialog, throwable);
                        });
    }

    private void onUploadSuccess(BaseResponse response) throws Exception {
        Toast.makeText(this, getString(R.string.user_report_dialog_upload_success), Toast.LENGTH_SHORT).show();
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    private void onUploadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        Toast.makeText(this, getString(R.string.user_report_dialog_upload_fail), Toast.LENGTH_SHORT).show();
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    private void openConfiguredPage() {
        // Parses the stored feedback JSON; if that gives null, the default feedback URL at the end
        // is used.
        FeedBackResponse feedBackResponse = GsonUtils.fromJson(AppSettings.getInstance().getFeedbackJson(), FeedBackResponse.class);

        if (feedBackResponse != null) {
            // The first entry whose language string contains the current language in lower case
            // wins; for example, an entry with "en,ar" matches the language "en". Null entries and
            // entries without a language are skipped.
            for (FeedBackResponse.ResultBean result : feedBackResponse.getResult()) {
                if (result == null || result.getLanguage() == null) {
                    continue;
                }
                if (result.getLanguage().contains(LocaleUtils.getInstance(this).getLanguage().toLowerCase())) {
                    // Type 4 fills MessageFormat placeholders {0} to {5} in the URL with user id,
                    // Y/N status, country, model, app version and OS release. Type 1 opens the URL
                    // in the in-app web view, type 2 hands it to another app through ACTION_VIEW,
                    // and type 3 goes through LinkOpener.
                    if (result.getType() == 4) {
                        Object [] webUrls ={  String.valueOf(AppSettings.getInstance().getUserInfo().getUserId()),
                                AppSettings.getInstance().getUserInfo().getStatus() ==1?"Y":"N",
                                AppSettings.getInstance().getUserInfo().getCountry(),
                                Build.MODEL,
                                SystemUtils.getVersionName(SocialApplication.getInstance()),
                                Build.VERSION.RELEASE};
                        String resultUrl = MessageFormat.format(result.getUrl(), webUrls);
                        WebViewActivity.start(this, resultUrl);
                        LogUtils.log("webUrls", resultUrl);
                    } else if (result.getType() == 1) {
                        WebViewActivity.start(this, result.getUrl());
                    } else if (result.getType() == 2) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(result.getUrl()));
                        startActivity(intent);
                    } else if (result.getType() == 3) {
                        LinkOpener.open(SettingActivity.this, result.getUrl());
                    }
                    // A matching entry ends the method even when its type is not 1 to 4, so
                    // nothing opens and the default page is not shown.
                    return;
                }
            }
        }

        // Reached when there is no parsed JSON or no entry matches the language. The stored
        // feedback URL is then formatted with the same six values as type 4.
        Object [] webUrls ={  String.valueOf(AppSettings.getInstance().getUserInfo().getUserId()),
                AppSettings.getInstance().getUserInfo().getStatus() ==1?"Y":"N",
                AppSettings.getInstance().getUserInfo().getCountry(),
                Build.MODEL,
                SystemUtils.getVersionName(SocialApplication.getInstance()),
                Build.VERSION.RELEASE};
        WebViewActivity.start(this, MessageFormat.format(AppSettings.getInstance().getFeedbackUrl(), webUrls));

    }

    private void uploadFile(String filePath) {
        File file = new File(filePath);
        // Wraps the file so its upload progress reaches the observer, then sends it as form field
        // "file" under the file's own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        ProgressObserver<RegisterMessageBean> observer = createProgressObserver();
        ProgressRequestBody progressRequestBody = new ProgressRequestBody<>(requestBody, observer);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), progressRequestBody);
        // One header supplies the token to the interceptor and the same timestamp, nonce and uid
        // as request parameters, so both carry matching values.
        RequestHeader header = RequestHeader.create(AppSettings.getInstance().getToken());
        ApiServiceFactory.getServerServiceWithInterceptor(header).uploadLog(header.timestamp, header.nonce, header.uid, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUploadSuccess, this::onUploadError);
    }

    @Override
    protected void initData() {
        initStatusBar();
        binding.btnSettingBack.setOnClickListener(this::onClick);
        binding.settingLogoutBtn.setOnClickListener(this::onClick);
        binding.rlSettingFeedback.setOnClickListener(this::onClick);
        binding.tvUploadLog.setOnClickListener(this::onClick);
        binding.rlSettingUserProtocol.setOnClickListener(this::onClick);
        binding.rlSettingPrivacyProtocol.setOnClickListener(this::onClick);
        binding.tvOpenPushMessageSound.setOnClickListener(this::onClick);
        binding.rlSettingOnlineCs.setOnClickListener(this::onClick);
        binding.tvUserId.setOnClickListener(this::onClick);
        binding.rlSettingLanguage.setOnClickListener(this::onClick);
        binding.deleteAccount.setOnClickListener(this::onClick);
        binding.llSettingMySubscriptions.setOnClickListener(this::onClick);
        // The version label is the localized prefix, a space, then the version name.
        binding.tvVersion.setText(String.format("%s%s", getString(R.string.about_us_version), " " + SystemUtils.getVersionName(this)));
        binding.tvUid.setText(String.valueOf(AppSettings.getInstance().getUserInfo().getUserId()));
        binding.tvLanguage.setText(LanguageUtils.getSupportedLanguage(this));
    }


    @Override
    protected void initViews() {
    }

    public void openSubscriptions() {
        // Opens the Play Store subscriptions page with this package name and the stored VIP SKU as
        // query parameters; Locale.US keeps the formatting independent of the device locale.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format(Locale.US,
                        "https://play.google.com/store/account/subscriptions?package=%s&sku=%s",
                        getPackageName(),
                        AppSettings.getInstance().getVipSku()))));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
}
