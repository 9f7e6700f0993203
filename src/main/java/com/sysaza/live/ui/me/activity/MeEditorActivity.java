/*
 * Shows the user's profile fields from the MeInfo instance and AppSettings, and routes each row to
 * an editor screen. Editors report back through string events handled in onMessageEvent. The name,
 * tag-choice, birthday and full-home events redraw the rows and send name and birthday through
 * updateInfo. The email event sends only the email while a loading dialog is shown, and the tags
 * event only redraws. On each server response the handlers log an analytics event for update types
 * 1 and 2, reset the type, and post the user-info update event; onDestroy posts that event as
 * well.
 */
package com.sysaza.live.ui.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.MeEditorBinding;
import com.sysaza.live.cache2.ResourceLookup;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.me.bean.MeConfig;
import com.sysaza.live.ui.me.bean.MeInfo;
import com.sysaza.live.ui.register.activity.RegisterBirthdayActivity;
import com.sysaza.live.ui.register.activity.RegisterEmailActivity;
import com.sysaza.live.ui.register.activity.RegisterFirstNameActivity;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.widget.LoadingDialogFragment;
import com.umeng.analytics.MobclickAgent;


import java.net.URLDecoder;
import java.util.HashMap;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * 个人编辑信息页
 */
public class MeEditorActivity extends BaseActivity<MeEditorBinding> {

    /**
     * Obtained from MeInfo.getInstance() in initData; refreshInfo and both update requests read
     * it.
     */
    MeInfo userInfo;
    /**
     * Shared by both update requests; updateEmail disposes a still-running request before starting
     * its own.
     */
    Disposable updateDisposable;
    /**
     * Created for each email update and dismissed by both email callbacks or by onDestroy.
     */
    LoadingDialogFragment loadingDialog;
    /**
     * Rebuilt by showTags on every refresh.
     */
    StringBuffer tagNames;
    Drawable genderIcon;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, MeEditorActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, as Android requires
        // when starting an activity from such a context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_editor;
    }

    @Override
    protected void initViews() {
    }

    /**
     * Each row opens its editor. The register screens are started with 1, and the username row
     * opens MeEditextActivity in its profile mode (0).
     */
    private void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.toobar_logo_return:
                finish();
                break;
            case R.id.me_item_userName:
                MeEditextActivity.start(this, 0);
                break;
            case R.id.me_item_title:
                RegisterFirstNameActivity.start(this, 1);
                break;
            case R.id.me_item_birthday:
                RegisterBirthdayActivity.start(this, 1);
                break;
            case R.id.me_item_password:
                RegisterEmailActivity.start(this, 1);
                break;
            case R.id.me_item_be_description:
                startActivity(new Intent(this, SingleChoiceActivity.class));
                break;
            default:
                break;
        }
    }


    private void onUpdateResponse(BaseResponse baseResponse) throws Exception {
        LogUtils.debug("response ", "updateInfo suc");
        // Types 1 and 2 select the name and birthday analytics events. The type is reset to 0 in
        // both branches so a later reply does not reuse it.
        if (baseResponse.getCode() != 200) {

            DialogUtils.show(false, getString(R.string.Info_Fail_Tip), R.drawable.bug_tip_icon_ic);
            if (userInfo.getUpdateType() == 1) {
                MobclickAgent.onEvent(this, "login_name_continue_fail");
            } else if (userInfo.getUpdateType() == 2) {
                MobclickAgent.onEvent(this, "login_birth_continue_fail");
            }
            userInfo.setUpdateType(0);
        } else {

            DialogUtils.show(false, getString(R.string.Info_Success_Tip), R.drawable.bug_tip_right_ic);
            if (userInfo.getUpdateType() == 1) {
                MobclickAgent.onEvent(this, "login_name_continue_succ");
            } else if (userInfo.getUpdateType() == 2) {
                MobclickAgent.onEvent(this, "login_birth_continue_succ");
            }
            userInfo.setUpdateType(0);
        }
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
    }

    /**
     * A network error shows the failure dialog and resets the type, but logs no analytics and
     * posts no update event.
     */
    private void onUpdateFailure(Throwable throwable) throws Exception {
        RxUtils.dispose(updateDisposable);
        DialogUtils.show(false, getString(R.string.Info_Fail_Tip), R.drawable.bug_tip_icon_ic);
        userInfo.setUpdateType(0);
    }

    /**
     * Handles results like onUpdateResponse, and also closes the loading dialog and shows the new
     * email on success.
     */
    private void onEmailUpdateResponse(BaseResponse baseResponse) throws Exception {
        LogUtils.debug("response ", "updateInfo suc");
        if (baseResponse.getCode() != 200) {

            DialogUtils.show(false, getString(R.string.Info_Fail_Tip), R.drawable.bug_tip_icon_ic);
            if (userInfo.getUpdateType() == 1) {
                MobclickAgent.onEvent(this, "login_name_continue_fail");
            } else if (userInfo.getUpdateType() == 2) {
                MobclickAgent.onEvent(this, "login_birth_continue_fail");
            }
            userInfo.setUpdateType(0);
            loadingDialog.dismiss();
        } else {

            DialogUtils.show(false, getString(R.string.Info_Success_Tip), R.drawable.bug_tip_right_ic);
            if (userInfo.getUpdateType() == 1) {
                MobclickAgent.onEvent(this, "login_name_continue_succ");
            } else if (userInfo.getUpdateType() == 2) {
                MobclickAgent.onEvent(this, "login_birth_continue_succ");
            }
            userInfo.setUpdateType(0);
            binding.j.setText(userInfo.getEmail());
            loadingDialog.dismiss();
        }
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
    }

    /**
     * A network error only releases the request and closes the dialog; no message is shown and the
     * update type is kept.
     */
    private void onEmailUpdateFailure(Throwable throwable) throws Exception {
        RxUtils.dispose(updateDisposable);
        loadingDialog.dismiss();
    }

    private void updateBasicInfo() {
        URLDecoder.decode(userInfo.getEmail());
        // Sends only the username and birthday; the email and two other slots are passed as null.
        updateDisposable = ApiServiceFactory.getServerService()
                .updateInfo(null, null, userInfo.getUserName(), null, userInfo.getBirthday(), UUID.randomUUID()
                        .toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(t1 -> onUpdateResponse(t1), e -> onUpdateFailure(e));
    }

    private void updateEmail() {
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = LoadingDialogFragment.newInstance(getSupportFragmentManager());
        loadingDialog.showAsDialog();
        String userEmail = URLDecoder.decode(userInfo.getEmail());
        updateDisposable = ApiServiceFactory.getServerService()
                .updateInfo(userEmail, null, null, null, null, UUID.randomUUID()
                        .toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(t1 -> onEmailUpdateResponse(t1), e -> onEmailUpdateFailure(e));

    }

    /**
     * First builds a map from tag id to display name. It uses ResourceLookup's resolved name when
     * that is non-empty and the server tag name otherwise. It then joins the names for the user's
     * tag ids with the ideographic comma.
     */
    private void showTags() {
        tagNames = new StringBuffer();
        HashMap<String, String> langMap = new HashMap<>();
        if (AppSettings.getInstance().getKeyTagsList()!=null&&AppSettings.getInstance().getKeyTagsList().size()>0){
            for (MeConfig.UserTag userTag : AppSettings.getInstance().getKeyTagsList()) {
                String tagId = ResourceLookup.resolveTag(String.valueOf(userTag.getId()));
                if (TextUtils.isEmpty(tagId)) {
                    langMap.put(String.valueOf(userTag.getId()), userTag.getTagName());
                } else {
                    langMap.put(String.valueOf(userTag.getId()), tagId);
                }
            }
            for (int i = 0; i < userInfo.getTagIds().size(); i++) {
                // Ids are trimmed before lookup. An id missing from the map gives null, which
                // StringBuffer appends as the text "null".
                String tagIdsBuffer = langMap.get(userInfo.getTagIds().get(i).trim());
                if (i > 0) {
                    tagNames.append("\u3001");
                    tagNames.append(tagIdsBuffer);
                } else {
                    tagNames.append(tagIdsBuffer);
                }
            }
        }

        LogUtils.info("tagIdsBufferName", tagNames);
        // A single unmatched id leaves exactly "null", which is shown as a blank. With no keyed
        // tags the buffer stays empty and is shown as is.
        if (TextUtils.equals("null", tagNames)) {
            binding.m.setText(" ");
        } else {
            binding.m.setText(tagNames);
        }

    }

    private void refreshInfo() {
        binding.l.setText(userInfo.getUserName());
        // Sex 1 shows the female label; every other value shows the male label.
        if (userInfo.getSex() == 1) {
            binding.k.setText(this.getString(R.string.info_gender_female_display));
        } else {
            binding.k.setText(this.getString(R.string.info_gender_male_display));
        }
        binding.i.setText(userInfo.getBirthday());
        // The about text comes from the cached user in AppSettings, not from MeInfo.
        binding.h.setText(AppSettings.getInstance().getUserInfo().getAbout());
        binding.j.setText(userInfo.getEmail());

        showTags();

        // The password row, which opens the email editor, is shown only when the edit-item flag is
        // 1.
        if (AppSettings.getInstance().getEditItemFlag() == 1) {
            binding.meItemPassword.setVisibility(View.VISIBLE);
        } else {
            binding.meItemPassword.setVisibility(View.GONE);
        }
        if (AppSettings.getInstance().getConfigInfo().getGender() == 2) {
            genderIcon = ResourceUtils.getDrawable(R.drawable.female_ic);

        } else if (AppSettings.getInstance().getConfigInfo().getGender() == 3) {
            genderIcon = ResourceUtils.getDrawable(R.drawable.trans_icon);
        }
        if (genderIcon != null) {
            genderIcon.setBounds(0, 0, genderIcon.getMinimumWidth(), genderIcon.getMinimumHeight());
        }

    }


    @Override
    protected void initData() {
        initStatusBar();
        binding.meItemTitle.setOnClickListener(v -> onItemClick(v));
        binding.meItemBirthday.setOnClickListener(v -> onItemClick(v));
        binding.meItemUserName.setOnClickListener(v -> onItemClick(v));
        binding.toobarLogoReturn.setOnClickListener(v -> onItemClick(v));
        binding.meItemBeDescription.setOnClickListener(v -> onItemClick(v));
        binding.meItemPassword.setOnClickListener(v -> onItemClick(v));
        // Must be set before refreshInfo, which reads it.
        userInfo = MeInfo.getInstance();
        refreshInfo();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Posts the update event on close as well, so it fires even when no request was made.
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
    }

    @Override
    public void onMessageEvent(String eventId) {
        LogUtils.debug("Event id", eventId + "--" + userInfo.toString());
        switch (eventId) {
            // These cases fall through: redraw from MeInfo, then save name and birthday.
            case "EVENT_ME_USERNAME":
            case "EVENT_ME_UPDATE_TAGS_CHOICE":
            case "EVENT_ME_BIRTHDAY":
            case "EVENT_FULL_HOME":
                refreshInfo();
                updateBasicInfo();
                break;
            // Only the email is sent; the other rows are not redrawn here.
            case "EVENT_ME_UPDATE_EMAIL":
                updateEmail();
                break;
            case "EVENT_ME_UPDATE_TAGS":
                refreshInfo();
                break;
        }
    }

}
