/*
 * Email entry screen used both in registration and from the profile, chosen by the start_type
 * extra. Type 0 shows the register title and top bar, and on next stores the email in RegisterInfo
 * and opens the gender step. Types 1 and 2 prefill the email from MeInfo and hide the top bar and
 * skip button; on next they write MeInfo, set auth status 5, post an event and close. A text
 * watcher enables next only while the field holds text that passes isValidEmail.
 */
package com.sysaza.live.ui.register.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.LoginFormBase;
import com.sysaza.live.ui.me.bean.MeInfo;
import com.sysaza.live.ui.register.bean.RegisterInfo;
import com.sysaza.live.utils.FileUtils;
import com.sysaza.live.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class RegisterEmailActivity extends BaseActivity<LoginFormBase> {
    RegisterInfo registerInfo;
    MeInfo meInfo;
    /**
     * Start types 1 and 2 run the same updates apart from the event string they post; any other
     * value behaves like registration.
     */
    int startType;

    public static void start(Context context, int startType) {
        Intent intent = new Intent(context, RegisterEmailActivity.class);
        intent.putExtra("start_type", startType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.first_email_activity;
    }

    @Override
    protected void initData() {
        initStatusBar();
        registerInfo = RegisterInfo.load();

        meInfo = MeInfo.getInstance();

        Intent intent = getIntent();
        startType = intent.getIntExtra("start_type", 0);

        if (startType == 1) {
            binding.topBar.setVisibility(View.INVISIBLE);
            binding.titleText.setText(R.string.email_title_edit);
            binding.skipButton.setVisibility(View.INVISIBLE);
        } else if(startType == 2){
            binding.topBar.setVisibility(View.INVISIBLE);
            binding.titleText.setText(R.string.email_title_edit);
            binding.skipButton.setVisibility(View.INVISIBLE);
        }
        else {
            binding.topBar.setVisibility(View.VISIBLE);
            binding.titleText.setText(R.string.email_title_register);
            binding.skipButton.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(this, "login_name_page_show");
        }

        // This block sets the final state of the skip button, overriding the one chosen above.
        // With the setting at 1 the button is visible only during registration; with any other
        // value it is GONE, which frees its space, unlike INVISIBLE.
        if(AppSettings.getInstance().getRegisterAddEmailSkipShow() == 1){
            binding.skipButton.setVisibility(View.VISIBLE);
            //edit
            if(startType == 1 || startType == 2){
                binding.skipButton.setVisibility(View.INVISIBLE);
            }else {
                binding.skipButton.setVisibility(View.VISIBLE);
            }
        }else {
            binding.skipButton.setVisibility(View.GONE);
        }


        binding.backButton.setOnClickListener(this::onClick);
        binding.nextButton.setOnClickListener(this::onClick);
        binding.skipButton.setOnClickListener(this::onClick);

        if(startType == 1){
            binding.emailInput.setText(meInfo.getEmail());
        }else if(startType == 2){
            //username add email
            binding.emailInput.setText(meInfo.getEmail());
        }

        // The initial state checks only for non-empty text, so a prefilled email enables next
        // without going through isValidEmail; the watcher applies the stricter rule once the text
        // changes.
        if (TextUtils.isEmpty(binding.emailInput.getText().toString())) {
            binding.nextButton.setBackgroundResource(R.drawable.bg_gray_round_btn);
            binding.nextButton.setEnabled(false);
            binding.nextButton.setTextColor(Color.WHITE);
        } else {
            binding.nextButton.setBackgroundResource(R.drawable.bg_button);
            binding.nextButton.setEnabled(true);
            binding.nextButton.setTextColor(Color.WHITE);
        }

        binding.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.verbose("TAG", "beforeTextChanged--------------->");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputStr = s.toString();

                // There are three states: empty text disables next and hides the error, text
                // failing isValidEmail disables next and shows the error, and a valid email
                // enables next and hides the error.
                if(inputStr.length() > 0){
                    if (FileUtils.isValidEmail(inputStr)) {
                        binding.nextButton.setEnabled(true);
                        binding.nextButton.setBackgroundResource(R.drawable.bg_button);
                        binding.errorText.setVisibility(View.GONE);
                        binding.nextButton.setTextColor(Color.WHITE);
                    } else {
                        binding.nextButton.setEnabled(false);
                        binding.nextButton.setBackgroundResource(R.drawable.bg_gray_round_btn);
                        binding.errorText.setVisibility(View.VISIBLE);
                        binding.nextButton.setTextColor(Color.WHITE);
                    }
                }else {
                    binding.nextButton.setEnabled(false);
                    binding.nextButton.setBackgroundResource(R.drawable.bg_gray_round_btn);
                    binding.errorText.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.verbose("TAG", "afterTextChanged--------------->");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected boolean isImSyncEnabled() {
        return false;
    }

    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back_button) {
            finish();
        } else if (viewId == R.id.next_button) {
            // Profile paths save the trimmed email into MeInfo and mark auth status 5 before
            // posting their event and closing.
            if(startType == 1){
                meInfo.setEmail(binding.emailInput.getText().toString().trim());
                meInfo.setAuthStatus(5);
                EventBus.getDefault().post("EVENT_ME_UPDATE_EMAIL");
                finish();
            }else if(startType == 2){
                meInfo.setEmail(binding.emailInput.getText().toString().trim());
                meInfo.setAuthStatus(5);
                EventBus.getDefault().post("EVENT_ME_USERNAME_ADD_EAMIL");
                finish();
            }else {
                // Registration keeps the trimmed email in RegisterInfo. The skip branch below
                // opens the same gender step without storing anything, so registerInfo.email stays
                // as loaded.
                registerInfo.email = binding.emailInput.getText().toString().trim();
                RegisterGenderActivity.start(this);
            }
        } else if (viewId == R.id.skip_button) {
            RegisterGenderActivity.start(this);
        }
    }

}
