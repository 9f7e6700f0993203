/*
 * Registration step that picks a gender, 1 or 2, starting at 1. Tapping either option updates the
 * field and swaps the two options' backgrounds and check marks. Continue stores the choice as a
 * string in the RegisterInfo object and opens the birthday screen; skip opens the birthday screen
 * without storing anything. initData wires the clicks, logs a page-shown analytics event and sizes
 * the progress bar as the second step of five or of four.
 */
package com.sysaza.live.ui.register.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ChatRoomBinding;
import com.sysaza.live.ui.register.bean.RegisterInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/*
 * 性别设置界面
 */
public class RegisterGenderActivity extends BaseActivity<ChatRoomBinding> {
    RegisterInfo registerInfo;
    /**
     * Only 1 and 2 are ever assigned. initData does not call updateGenderViews, so until the first
     * tap the screen shows whatever the layout defines while this field already holds 1.
     */
    int gender = 1;

    @Override
    protected boolean isImSyncEnabled() {
        return false;
	}

    /**
     * Keeps exactly one option highlighted; any value other than 1 is drawn as the second option.
     */
    private void updateGenderViews() {
        if (gender == 1) {
            binding.flMale.setBackground(getDrawable(R.drawable.ic_gender_select));
            binding.ivMaleSelected.setVisibility(View.VISIBLE);
            binding.flFemale.setBackground(getDrawable(R.drawable.ic_gender_default));
            binding.ivFemaleSelected.setVisibility(View.GONE);
        } else {
            binding.flFemale.setBackground(getDrawable(R.drawable.ic_gender_select));
            binding.ivFemaleSelected.setVisibility(View.VISIBLE);
            binding.flMale.setBackground(getDrawable(R.drawable.ic_gender_default));
            binding.ivMaleSelected.setVisibility(View.GONE);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterGenderActivity.class));

    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        initStatusBar();
        registerInfo = RegisterInfo.getInstance();

        binding.ivBack.setOnClickListener(this::onBtnClick);
        binding.flMale.setOnClickListener(this::onBtnClick);
        binding.flFemale.setOnClickListener(this::onBtnClick);
        binding.tvSkip.setOnClickListener(this::onBtnClick);
        binding.tvContinue.setOnClickListener(this::onBtnClick);

        MobclickAgent.onEvent(this, "login_gender_page_show");

        // The filled part has weight 2. With the email step pending that is 2 of 5, otherwise 2 of
        // 4, one unit ahead of the name screen.
        if (AppSettings.getInstance().getRegisterAddEmailShow() == 1L
                && TextUtils.isEmpty(registerInfo.email)) {
            binding.llProgress.setWeightSum(5);
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 4, 2);
            binding.viewProgress.setLayoutParams(progressParams);
            LinearLayout.LayoutParams remainParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 4, 3);
            binding.viewProgressRemain.setLayoutParams(remainParams);
        } else {
            binding.llProgress.setWeightSum(4);
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 4, 2);
            binding.viewProgress.setLayoutParams(progressParams);
            LinearLayout.LayoutParams remainParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 4, 2);
            binding.viewProgressRemain.setLayoutParams(remainParams);
        }

    }

    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_male:
                gender = 1;
                updateGenderViews();
                break;
            case R.id.fl_female:
                gender = 2;
                updateGenderViews();
                break;
            case R.id.tv_continue:
                // startActivity returns before the birthday screen starts, so the gender is stored
                // while this handler is still running. The analytics map sends the same "1" or
                // "2".
                RegisterBirthdayActivity.start(this,0);
                registerInfo.gender = String.valueOf(gender);
                HashMap<String, String> map = new HashMap<>();
                map.put("type", registerInfo.gender);
                MobclickAgent.onEvent(SocialApplication.getAppContext(),
                        "login_gender_continue", map);
                break;
            case R.id.tv_skip:
                // Skip leaves registerInfo.gender as it was, so an earlier choice or an unset
                // value carries forward.
                RegisterBirthdayActivity.start(this,0);
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_gender;
    }
}
