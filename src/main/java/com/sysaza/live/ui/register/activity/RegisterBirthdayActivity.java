/*
 * Registration step where the user picks an age from 1 to 100 on a wheel picker embedded in the
 * page; started with start_type 1, the same screen edits the profile age instead. initData loads
 * the stored registration data, fills the age list and preselects the wheel and the text field
 * from MeInfo. Only after that does it build the picker, because the picker reads both the list
 * and the selected index. Each wheel move writes the shown label into ageInput. The next or
 * continue button copies that text into RegisterInfo and enforces the 18-year minimum before
 * closing the screen or opening the photo step.
 */
package com.sysaza.live.ui.register.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.RegisterBirthdayBinding;
import com.sysaza.live.ui.me.bean.MeInfo;
import com.sysaza.live.ui.register.bean.RegisterInfo;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegisterBirthdayActivity extends BaseActivity<RegisterBirthdayBinding> {

    /**
     * Loaded in initData; clickContinueBtn writes the trimmed age text into its age field right
     * before checkAndSubmit parses it.
     */
    private RegisterInfo registerInfo;
    private MeInfo meInfo;
    /**
     * Read from the start_type extra with default 0; the value 1 selects profile editing, and any
     * other value continues registration.
     */
    private int startType;

    public static void start(Context context, int startType) {
        Intent intent = new Intent(context, RegisterBirthdayActivity.class);
        intent.putExtra("start_type", startType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_birthday_activiy;
    }

    /**
     * Wheel labels "1" to "100", where index i holds age i + 1, so positions and ages are off by
     * one.
     */
    private List<String> ages = new ArrayList<>();
    /**
     * A wheel index, not an age: the default 24 points at the label "25". initData moves it to the
     * index of a stored birthday that equals a label.
     */
    private int selectedAge = 24;

    //初始化PickView
    private void initPicker() {
        // The final pick arrives through onAgePicked and each scroll through onAgeScrolled, and
        // both copy the label at the wheel index into ageInput.
        OptionsPickerBuilder pickerViewBuilder = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            onAgePicked(options1, options2, options3, v);
        });
        pickerViewBuilder.setLayoutRes(R.layout.register_birthday_picker, v -> {
        });
        pickerViewBuilder.setSubCalSize(20);
        pickerViewBuilder.setSelectOptions(selectedAge);
        pickerViewBuilder.setContentTextSize(22);
        pickerViewBuilder.setItemVisibleCount(5);
        pickerViewBuilder.setLineSpacingMultiplier(2.0F);
        // The picker is placed inside binding.pickerView. With outside taps and the back key both
        // unable to cancel it, it stays on screen as part of the page.
        pickerViewBuilder.setDecorView(binding.pickerView);
        pickerViewBuilder.setOutSideColor(0);
        pickerViewBuilder.setOutSideCancelable(false);
        pickerViewBuilder.setTextColorCenter(getResources().getColor(R.color.picker_text_center));
        pickerViewBuilder.setTextColorOut(getResources().getColor(R.color.picker_text_out));
        // Only the first wheel loops, so scrolling past "100" wraps back to "1".
        pickerViewBuilder.setCyclic(true, false, false);
        pickerViewBuilder.setTextXOffset(0,0,0);
        pickerViewBuilder.setOptionsSelectChangeListener(((i, i1, i2) -> onAgeScrolled(i,i1,i2)));
        OptionsPickerView pvOptions = pickerViewBuilder.build();
        pvOptions.setPicker(ages);
        pvOptions.setKeyBackCancelable(false);
        pvOptions.show();
    }

    /**
     * Rejects ages under 18 with a tip and stays on the page. parseInt needs registerInfo.age to
     * be a decimal integer: the field starts with the wheel's age and the picker writes "1" to "100".
     */
    private void checkAndSubmit() {

        if (Integer.parseInt(registerInfo.age) >= 18) {

            // Profile edit: the age text is saved as the birthday, auth status becomes 2, and an
            // event is posted on the default EventBus before the screen closes.
            if(startType == 1){
                meInfo.setBirthday(binding.ageInput.getText().toString());
                meInfo.setAuthStatus(2);
                EventBus.getDefault().post("EVENT_ME_BIRTHDAY");
                finish();
            }else {
                RegisterPhotosActivity.start(this, 0);
            }
        } else {
            DialogUtils.showTip(false, getString(R.string.register_age_under_18), R.drawable.ic_tip_warning);
        }

    }

    @Override
    protected void initData() {

        initStatusBar();

        registerInfo = RegisterInfo.load();
        // Must be filled before initPicker, which hands this list to the picker and indexes into
        // it.
        for (int i = 1; i <= 100; i++) {
            ages.add("" + i);
        }

        Intent intent = getIntent();
        startType = intent.getIntExtra("start_type",0);
        // Profile editing hides the button row with INVISIBLE, so its space stays; the analytics
        // event is sent only in this mode.
        if(startType == 1){
            binding.buttonRow.setVisibility(View.INVISIBLE);
            MobclickAgent.onEvent(this, "login_age_page_show");
        }else {
            binding.buttonRow.setVisibility(View.VISIBLE);
        }

        binding.nextButton.setOnClickListener(this::clickContinueBtn);
        // The back button shares this handler, which tells the buttons apart by view id.
        binding.backButton.setOnClickListener(this::clickContinueBtn);
        binding.continueButton.setOnClickListener(this::clickContinueBtn);

        meInfo = MeInfo.getInstance();
        if(!TextUtils.isEmpty(meInfo.getBirthday())){
            // The field is overwritten below with the wheel's label, so it keeps the birthday only
            // when that birthday equals one of the labels.
            binding.ageInput.setText(meInfo.getBirthday());
            // Labels are unique, so at most one index matches; a birthday of "30" gives index 29,
            // and a birthday outside "1" to "100" leaves selectedAge at 24.
            for(int i = 0; i < ages.size(); i++) {
                if (ages.get(i).equalsIgnoreCase(meInfo.getBirthday())) {
                    selectedAge = i;
                }
            }
        }

        LogUtils.debug("selectorposition = ", selectedAge + "");
        // The picker sends no change for its first position, so the field starts with the age it shows.
        binding.ageInput.setText(ages.get(selectedAge));

        // init PickerView
        initPicker();

        updateButtonWeights();
    }

    private void onAgeScrolled(int i, int i1, int i2) {
        binding.ageInput.setText(ages.get(i));
    }

    private void onAgePicked(int options1, int options2, int options3, View v) {
        binding.ageInput.setText(ages.get(options1));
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

    public void clickContinueBtn(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back_button) {
            finish();
        } else if (viewId == R.id.next_button) {
            // isRepeatClick with a 2000 ms window filters out repeated taps, so the age is not
            // stored and checked twice in quick succession.
            if (!CommonUtils.isRepeatClick(2000L)) {
                registerInfo.age = binding.ageInput.getText().toString().trim();
                checkAndSubmit();
            }
        }
        else if (viewId == R.id.continue_button) {
            if (!CommonUtils.isRepeatClick(2000L)) {
                registerInfo.age = binding.ageInput.getText().toString().trim();
                checkAndSubmit();
            }
        }
    }

    /**
     * Splits the row by weight. When the add-email setting is 1 and no email is stored, weightSum
     * 5 gives skip 1 part and confirm 4, so confirm gets 4/5 of the weighted space. Otherwise
     * weightSum 4 gives skip 1 and confirm 3, so confirm gets 3/4.
     */
    private void updateButtonWeights(){
        if(AppSettings.getInstance().getRegisterAddEmailShow() == 1 && TextUtils.isEmpty(registerInfo.email)){
            binding.buttonRow.setWeightSum(5);
            LinearLayout.LayoutParams rollBackParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 4, 1);
            binding.skipButton.setLayoutParams(rollBackParam);
            LinearLayout.LayoutParams rollNextParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 4, 4);
            binding.confirmButton.setLayoutParams(rollNextParam);
        }else {
            binding.buttonRow.setWeightSum(4);
            LinearLayout.LayoutParams rollBackParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 4, 1);
            binding.skipButton.setLayoutParams(rollBackParam);
            LinearLayout.LayoutParams rollNextParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 4, 3);
            binding.confirmButton.setLayoutParams(rollNextParam);
        }

    }
}
