/*
 * Language picker: lists AppSettings.languageNames with the saved choice highlighted, records taps
 * in selectedLanguage, and on save stores the index, maps it to a language code and relaunches the
 * home screen. Back closes the screen without saving.
 */
package com.sysaza.live.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ActivityLanguageClickBinding;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.me.adapter.SelectableStringAdapter;
import com.sysaza.live.utils.LocaleUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LanguageClickActivity extends BaseActivity<ActivityLanguageClickBinding> {

    /**
     * Index into AppSettings.languageNames; setupLanguageList seeds it from LocaleUtils' saved
     * selection.
     */
    private int selectedLanguage = 0;

    /**
     * Back finishes without saving; save logs an event and applies the index currently held in
     * selectedLanguage.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSave:
                MobclickAgent.onEvent(SocialApplication.getInstance(),
                        "language_done");
                saveLanguage(selectedLanguage);
            default:
                break;
        }
    }

    private void setupLanguageList() {
        SelectableStringAdapter languageAdapter = new SelectableStringAdapter();
        CustomLinearLayoutManager linearLayoutManager =
                new CustomLinearLayoutManager(getApplicationContext());
        binding.c.setLayoutManager(linearLayoutManager);
        binding.c.setAdapter(languageAdapter);
        languageAdapter.setNewData(AppSettings.languageNames);
        // The assignment inside the call also seeds selectedLanguage, so saving without a tap
        // keeps the current language.
        languageAdapter.setSelectedPosition(selectedLanguage =
                LocaleUtils.getInstance(this).getLanguageSelect());
        languageAdapter.setOnItemClickListener((adapter, view, position) -> onLanguageSelected(languageAdapter, adapter, view, position));
    }

    /**
     * Only the index is recorded; nothing is applied until save. notifyDataSetChanged redraws
     * every row so the old highlight clears.
     */
    private void onLanguageSelected(SelectableStringAdapter languageAdapter, BaseQuickAdapter adapter,
                                    View view,
                                    int selectedPosition) {
        selectedLanguage = selectedPosition;
        languageAdapter.setSelectedPosition(selectedPosition);
        languageAdapter.notifyDataSetChanged();
    }

    /**
     * Index 10 skips the analytics event; for any other index the language name is reported, so
     * the index must lie within languageNames. Indexes with no case, such as 0 or 10, fall back to
     * "en"; for example, index 3 gives "ar".
     */
    private void saveLanguage(int selectedLanguage) {
        HashMap<String, String> map = new HashMap<>();
        if (selectedLanguage != 10) {
            map.put("select_language",
                    AppSettings.languageNames.get(selectedLanguage));
            MobclickAgent.onEvent(SocialApplication.getInstance(),
                    "language_item_select",
                    map);
        }
        // Both the index and the code are saved before launchHome is called.
        LocaleUtils.setLanguageIndex(this, selectedLanguage);
        String languageCode = "en";
        switch (selectedLanguage) {
            case 1:
                languageCode = "in";
                break;
            case 2:
                languageCode = "in";
                break;
            case 3:
                languageCode = "ar";
                break;
            case 4:
                languageCode = "id";
                break;
            case 5:
                languageCode = "tr";
                break;
            case 6:
                languageCode = "vi";
                break;
            case 7:
                languageCode = "tw";
                break;
            case 8:
                languageCode = "pt";
                break;
            case 9:
                languageCode = "es";
                break;
        }
        LocaleUtils.getInstance(this).setLanguageCode(languageCode);
        HomeActivity.launchHome(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language_click;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LanguageClickActivity.class));
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {

        binding.tvSave.setOnClickListener(this::onClick);
        binding.ivBack.setOnClickListener(this::onClick);

        initStatusBar();
        setupLanguageList();
    }
}
