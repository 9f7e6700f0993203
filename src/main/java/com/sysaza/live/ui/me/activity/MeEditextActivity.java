/*
 * Edits one free-text field and either saves it to the profile or hands it back as a title. The
 * startType extra picks the mode: 1 posts a ZegoTitle event carrying the text and closes, and any
 * other value sends the text to profileMeAbout. A text watcher keeps inputText, the submit
 * button's enabled state and a character counter in step with the field, and cuts input to 500
 * characters. On submit, text that MaskUtils.isValid accepts is replaced by its masked form before
 * it is used.
 */
package com.sysaza.live.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.MeEditextBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.MaskUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.widget.ToastUtil;
import com.sysaza.live.zego.ui.info.ZegoTitle;


import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * 修改编辑页
 */
public class MeEditextActivity extends BaseActivity<MeEditextBinding> {

    /**
     * 1 selects title mode. A missing extra defaults to 0, which is profile mode.
     */
    private int startType;
    /**
     * Copy of the field's text kept by the watcher; submit reads this value, not the view.
     */
    private String inputText;
    Disposable updateDisposable;


    @Override
    protected int getLayoutId() {
        return R.layout.me_editext;
    }

    @Override
    protected void initViews() {
    }

    private void setInputText(String inputText) {
        this.inputText = inputText;
        // Empty text disables the submit button.
        binding.meEditextSubmit.setEnabled(!TextUtils.isEmpty(inputText));
    }

    private void addTextLimitWatcher() {
        binding.b.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setInputText(s.toString());

                Editable editable = binding.b.getText();
                int len = editable.length();

                binding.d.setText(String.valueOf(len));

                // Above 500 characters, e.g. after pasting to 510, the text is cut to its first
                // 500. The setText re-enters onTextChanged with length 500, which updates
                // inputText and the counter without cutting again.
                if (len > 500) {
                    ToastUtil.show(getString(R.string.register_error_emoji_disabled));
                    // The caret end is read before setText resets it, then clamped to the new
                    // length.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 500);
                    binding.b.setText(newStr);
                    // Re-read because setText replaces the Editable.
                    editable = binding.b.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void onUpdateSuccess(BaseResponse baseResponse) throws Exception {
        LogUtils.debug("response ", "updateInfo suc");
        // A code other than 200 shows the failure dialog and keeps the screen open; 200 shows
        // success and closes. Both branches post the user-info update event.
        if (baseResponse.getCode() != 200) {
            DialogUtils.show(false, getString(R.string.Info_Fail_Tip), R.drawable.bug_tip_icon_ic);
        } else {
            DialogUtils.show(false, getString(R.string.Info_Success_Tip), R.drawable.bug_tip_right_ic);
            finish();
        }

        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
    }

    private void onUpdateError(Throwable throwable) throws Exception {
        // A network error only releases the subscription; no message is shown.
        RxUtils.dispose(updateDisposable);
    }

    private void requestProfileUpdate() {
        updateDisposable = ApiServiceFactory.getServerService()
                .profileMeAbout(UUID.randomUUID().toString(), System.currentTimeMillis(), inputText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(t1 -> onUpdateSuccess(t1), e -> onUpdateError(e));
    }

    @Override
    protected void onDestroy() {
        RxUtils.dispose(updateDisposable);
        super.onDestroy();
    }

    public static void start(Context context, int startType) {
        context.startActivity(new Intent(context, MeEditextActivity.class).putExtra("startType", startType));
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.toobar_logo_return:
                finish();
                break;
            case R.id.me_editext_submit:
                MaskUtils.hideKeyboard(this);
                // Upper-casing is used only for the check. The masked text keeps the user's case
                // and replaces both the field and inputText, so the saved or posted text is the
                // masked one.
                if (MaskUtils.isValid(inputText.toUpperCase(), 2)) {
                    String showText = MaskUtils.mask(inputText, "*", 2);
                    binding.b.setText(showText);
                    binding.b.setSelection(showText.length());
                    inputText = showText;
                }
                if (startType != 1) {
                    requestProfileUpdate();
                } else {
                    ZegoTitle zegoTitle = new ZegoTitle();
                    zegoTitle.setTitle(inputText);
                    EventBus.getDefault().post(zegoTitle);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        initStatusBar();
        startType = getIntent().getIntExtra("startType", 0);
        binding.toobarLogoReturn.setOnClickListener(v -> onClick(v));
        binding.meEditextSubmit.setOnClickListener(v -> onClick(v));
        binding.b.setText(AppSettings.getInstance().getUserInfo().getAbout());

        // Added before the mode-specific setText, so in profile mode the second setText runs
        // through the watcher and fills inputText and the counter.
        addTextLimitWatcher();
        if (startType != 1) {
            binding.b.setText(AppSettings.getInstance().getUserInfo().getAbout());
            binding.f.setText(R.string.be_description);
            SpannableString styledHint = new SpannableString(getString(R.string.me_edit_addbe));
            binding.b.setHint(styledHint);
        } else {
            binding.f.setText(R.string.thunder_bless_text);
            SpannableString styledHint = new SpannableString(getString(R.string.anchor_state_hint));
            binding.b.setHint(styledHint);
        }

    }

}
