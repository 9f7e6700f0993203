/*
 * Binds two switches to the sound-off and vibrate settings in AppSettings. Each switch starts from
 * the stored value and writes every change straight back, so there is no separate save step;
 * binding.b closes the screen.
 */
package com.sysaza.live.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.MessageOFFNSoundBinding;

/**
 * 推送和声音设置
 */

public class MessageOFFNSoundActivity extends BaseActivity<MessageOFFNSoundBinding> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageOFFNSoundActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_offn_sound;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        initStatusBar();
        // The initial setChecked calls run before the listeners are attached, so they do not write
        // the settings back.
        binding.c.setChecked(AppSettings.getInstance().isSoundOff());
        binding.d.setChecked(AppSettings.getInstance().isVibrate());
        binding.c.setOnCheckedChangeListener((compoundButton, b) ->
                AppSettings.getInstance().setSoundOff(b));
        binding.d.setOnCheckedChangeListener((compoundButton, b) ->
                AppSettings.getInstance().setVibrate(b));
        binding.b.setOnClickListener(this::onBackClicked);
    }


    private void onBackClicked(View view) {
        finish();
    }
}
