/*
 * Collects a nickname in one of two modes chosen by the start_type extra: 0 runs it as a
 * registration step and 1 edits the current user's name. In registration mode it sizes a progress
 * bar, writes the trimmed name into the object returned by RegisterInfo.getInstance() and opens
 * the email or gender screen. Which screen comes next depends on an AppSettings flag and on
 * whether an email is already stored. In edit mode it prefills the field from MeInfo, writes the
 * trimmed name back there, posts EVENT_ME_USERNAME on EventBus and closes. A text watcher strips
 * emoji and keeps the continue button enabled only while the field holds non-blank text.
 */
package com.sysaza.live.ui.register.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.RegisterFirstNameBinding;
import com.sysaza.live.ui.me.bean.MeInfo;
import com.sysaza.live.ui.register.bean.RegisterInfo;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.FileUtils;
import com.sysaza.live.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class RegisterFirstNameActivity extends BaseActivity<RegisterFirstNameBinding> {
    /**
     * Registration answers collected across steps; the nickname is written here, and email is read
     * to pick both the next screen and the progress layout.
     */
    private RegisterInfo registerInfo;
    /**
     * Current user's profile holder, used only in edit mode for the prefill and the saved name.
     */
    private MeInfo meInfo;
    private int startType; //0 登录注册 1 修改昵称

    @Override
    protected boolean isImSyncEnabled() {
        return false;
	}

    /**
     * Acts only on a key event with code 66 (KeyEvent.KEYCODE_ENTER): on key-down it hides the
     * soft keyboard and consumes the event. actionId is not consulted, and a null event or any
     * other key or action returns false, which leaves the default editor handling in place.
     */
    private boolean handleEnterKey(TextView v, int actionId, KeyEvent event) {
        if (null != event && 66 == event.getKeyCode()) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    LogUtils.i("TAG", "editor action");
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    return true;
            }
        }

        return false;

    };

    /**
     * initData reads this extra back with a default of 0, so a launch that omits it behaves as
     * registration.
     */
    public static void start(Context context, int startType) {
        context.startActivity(new Intent(context, RegisterFirstNameActivity.class)
                    .putExtra("start_type", startType));
    }

    @Override
    protected void initData() {
        initStatusBar();

        startType = getIntent().getIntExtra("start_type", 0);

        registerInfo = RegisterInfo.getInstance();
        meInfo = MeInfo.getInstance();
        if (startType == 1) {
            binding.llProgress.setVisibility(View.INVISIBLE);
        } else {
            // The progress bar is built from weights. With the email step pending the bar has five
            // units and the filled part takes 1 of them (1/5); otherwise it has four units and the
            // filled part is 1/4. The 4 is a height in pixels. The gender screen uses weight 2
            // with the same totals, so the bar advances one unit per step.
            if (AppSettings.getInstance().getRegisterAddEmailShow() == 1L
                    && TextUtils.isEmpty(registerInfo.email)) {
                binding.llProgress.setWeightSum(5);
                LinearLayout.LayoutParams remainParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, 4, 4);
                binding.viewProgressRemain.setLayoutParams(remainParams);
                LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, 4, 1);
                binding.viewProgress.setLayoutParams(progressParams);
            } else {
                binding.llProgress.setWeightSum(4);
                LinearLayout.LayoutParams remainParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, 4, 3);
                binding.viewProgressRemain.setLayoutParams(remainParams);
                LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, 4, 1);
                binding.viewProgress.setLayoutParams(progressParams);
            }
        }

        binding.ivBack.setOnClickListener(this::onClick);
        binding.tvContinue.setOnClickListener(this::onClick);
        binding.tvSkip.setOnClickListener(this::onClick);

        // The prefill runs before the empty check below, so an existing name starts with the
        // button enabled. It also runs before the watcher is attached, so the prefilled text is
        // not filtered for emoji.
        if (startType == 1) {
            binding.etName.setText(meInfo.getUserName());
        }

        if (TextUtils.isEmpty(binding.etName.getText().toString())) {
            binding.tvContinue.setBackgroundResource(R.drawable.bg_gray_round_btn);
            binding.tvContinue.setEnabled(false);
            binding.tvContinue.setTextColor(Color.WHITE);
        } else {
            binding.tvContinue.setBackgroundResource(R.drawable.bg_button);
            binding.tvContinue.setEnabled(true);
            binding.tvContinue.setTextColor(Color.WHITE);
        }

        binding.etName.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            return handleEnterKey(v, actionId, event);
        });
        binding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.d("TAG", "beforeTextChanged--------------->");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                String editable = FileUtils.filterEmoji(str);
                LogUtils.d("TAG", "onTextChanged--------------->"
                        + s + " editable " + editable);
                // If filtering removed anything, setText re-enters this watcher with the filtered
                // text, and that nested call sets the button state. The caret is then moved to the
                // end of the new text, and this outer call still runs the checks below.
                if (!str.equals(editable)) {
                    binding.etName.setText(editable);
                    binding.etName.setSelection(editable.length());
                    DialogUtils.showTip(false, getString(R.string.tip_not_support_emoji),
                            R.drawable.ic_tip_info);
                }
                // Reaching 31 characters only shows a tip; this branch never disables the button.
                if (s.toString().length() >= 31) {
                    DialogUtils.showTip(false, getString(R.string.tip_name_to_long), R.drawable.ic_tip_info);
                } else {
                    binding.tvContinue.setEnabled(true);
                    binding.tvContinue.setBackgroundResource(R.drawable.bg_button);
                    binding.tvContinue.setTextColor(Color.WHITE);
                }
                // This runs last, so it decides the final button state: blank text disables it and
                // any other text enables it.
                if (s.toString().trim().length() <= 0) {
                    binding.tvContinue.setEnabled(false);
                    binding.tvContinue.setBackgroundResource(R.drawable.bg_gray_round_btn);
                    binding.tvContinue.setTextColor(Color.WHITE);
                } else {
                    binding.tvContinue.setEnabled(true);
                    binding.tvContinue.setBackgroundResource(R.drawable.bg_button);
                    binding.tvContinue.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.d("TAG", "afterTextChanged--------------->");
            }
        });

    }

    @Override
    protected void initViews() {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_continue:
                // Counts the untrimmed text, so spaces matter: 30 letters plus two trailing spaces
                // makes 32 and is rejected, though the trimmed name that would be stored has 30.
                if(binding.etName.getText().toString().length()>=32) {
                    DialogUtils.showTip(false, getString(R.string.tip_name_to_long), R.drawable.ic_tip_info);
                    return;
                }
                if (startType == 1) {
                    // Edit mode writes only to MeInfo and notifies listeners through the
                    // EVENT_ME_USERNAME string event; registerInfo is left untouched.
                    meInfo.setUserName(binding.etName.getText().toString().trim());
                    meInfo.setAuthStatus(1);
                    EventBus.getDefault().post("EVENT_ME_USERNAME");
                    finish();
                } else {
                    // Registration mode does not finish this screen, so going back from the next
                    // step returns here. The email screen opens only when the flag is 1 and no
                    // email is stored yet, which is the same condition that gives the five-unit
                    // progress bar in initData.
                    registerInfo.nickname = binding.etName.getText().toString().trim();
                    if (AppSettings.getInstance().getRegisterAddEmailShow() == 1L) {
                        if (TextUtils.isEmpty(registerInfo.email)) {
                            RegisterEmailActivity.start(this, 0);
                        } else {
                            RegisterGenderActivity.start(this);
                        }
                    } else {
                        RegisterGenderActivity.start(this);
                    }
                    MobclickAgent.onEvent(this, "login_name_continue");
                }
                break;
            // Skip leaves registerInfo.nickname as it was and also bypasses the email step.
            case R.id.tv_skip:
                RegisterGenderActivity.start(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_first_name;
    }
}
