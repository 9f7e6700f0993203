/*
 * Lets the user pick a per-minute chat price from a list the server supplies, and submits the
 * choice. initData shows the locally cached price first. loadChatPrice then fetches the price list
 * and current price, builds the wheel labels and the description texts, and records the current
 * price's index. Tapping binding.c opens a wheel picker at that index, and the wheel's change
 * listener keeps selectedPosition current. The submit button on the picker layout sends
 * priceOptions[selectedPosition] through updateChatPrice, and only a reply echoing the sent price
 * updates the shown price, selectedIndex and currentPrice. Each request keeps its Disposable in a
 * field that is disposed before reissuing, after a reply and in onDestroy.
 */
package com.sysaza.live.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.DetailHeaderBase;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.LivePriceResponse;
import com.sysaza.live.utils.RxUtils;


import java.util.ArrayList;
import java.util.UUID;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 直播计费
 */
public class LivePricingActivity extends BaseActivity<DetailHeaderBase> {

    /**
     * Raw prices as strings, in server order. The first and last entries feed the income and range
     * texts, and submitSelectedPrice parses entries with Integer.parseInt, so a non-numeric entry
     * would throw NumberFormatException there.
     */
    private ArrayList<String> priceOptions;
    /**
     * Display labels built one-to-one with priceOptions, so a wheel position indexes both lists.
     */
    private ArrayList<String> priceLabels;
    /**
     * Subscription of the price-list request, disposed before a new load, after its reply or
     * error, and in onDestroy.
     */
    private Disposable chatPriceDisposable;
    private Disposable updatePriceDisposable;
    /**
     * Rebuilt on every opening, so the back-press and button handlers act on the most recent
     * instance.
     */
    private OptionsPickerView pricePicker;
    /**
     * Index of the confirmed price in priceOptions, used as the wheel's start position. It is -1
     * when the server's current price is not in the list, and submitting without moving the wheel
     * is then ignored by the range check in submitSelectedPrice.
     */
    private int selectedIndex;
    /**
     * Starts at the position the wheel opens on, so submitting without moving the wheel sends the
     * price shown.
     */
    private int selectedPosition;
    /**
     * Last price the server reported or confirmed; cancel restores the price text to this value.
     */
    private int currentPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.live_pricing_activity;
    }

    @Override
    protected void initViews() {
        setTransparentStatusBar(false);
    }

    @Override
    protected void initData() {
        binding.d.setOnClickListener(this::onBackClicked);
        // Opening is ignored until loadChatPrice has filled both lists. binding.b is made visible
        // because the picker is attached to it as its decor view.
        binding.c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNotEmptyCollection(priceOptions) || priceLabels == null) {
                    return;
                }
                binding.b.setVisibility(View.VISIBLE);
                showPricePicker(priceLabels, selectedIndex);
            }
        });
        // Shows the cached profile price at once; loadChatPrice replaces it with the server's
        // current price if the list comes back non-empty.
        int userConfigPrice = AppSettings.getInstance().getUserInfo().getChatPrice();
        binding.g.setText(String.valueOf(userConfigPrice));
        loadChatPrice();
    }

    /**
     * Wheel change callback. Only the first column matters because the picker is given a single
     * list.
     */
    private void setSelectedPosition(int option1, int option2, int option3) {
        this.selectedPosition = option1;
    }

    private void onBackClicked(View view) {
        finish();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LivePricingActivity.class));
    }

    private void showPricePicker(ArrayList<String> priceList, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The builder's own select callback is empty, so a choice is committed only by the
        // layout's submit button wired in bindPickerButtons. Outside taps and the back key are set
        // not to cancel, so closing goes through the custom buttons and onBackPressedSupport.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
        })
                .setLayoutRes(R.layout.live_price_picker, v -> bindPickerButtons(v))
                .setSubCalSize(20)
                .setSelectOptions(selectedPosition)
                .setContentTextSize(22)
                .setItemVisibleCount(4)
                .setLineSpacingMultiplier(2f)
                .setDecorView(binding.b)
                .setOutSideColor(0)
                .setOutSideCancelable(false)
                .setTextColorCenter(getResources().getColor(R.color.gray_divider))
                .setTextColorOut(getResources().getColor(R.color.gray_item))
                .setCyclic(false, false, false)
                .setTextXOffset(0, 0, 0)
                .setOptionsSelectChangeListener((options1, option2, options3) -> setSelectedPosition(options1, option2, options3));
        pricePicker = builder.build();
        pricePicker.setPicker(priceList);
        pricePicker.setKeyBackCancelable(false);
        pricePicker.show();
    }

    private void bindPickerButtons(View v) {
        TextView submit_btn = (TextView) v.findViewById(R.id.guard_btn_submit);
        TextView cancel_btn = (TextView) v.findViewById(R.id.guard_btn_cancel);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is dismissed before submitting; the submit reads selectedPosition,
                // which the wheel listener has kept current.
                pricePicker.dismiss();
                submitSelectedPrice();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePicker.dismiss();
                // Cancel puts back the last price confirmed by the server rather than the one shown
                // on the wheel.
                binding.g.setText(String.valueOf(currentPrice));
            }
        });
    }

    private void submitSelectedPrice() {
        // Rejects a position outside the list, for example -1 when the current price was missing
        // from priceOptions and the wheel was never moved.
        if (selectedPosition < 0 || selectedPosition >= priceOptions.size()) {
            return;
        }
        updateChatPrice(Integer.parseInt(priceOptions.get(selectedPosition)));
    }

    private void updateChatPrice(int price) {
        // Drops any update still in flight, so only the latest submit's reply is applied.
        if (CommonUtils.isNotNull(updatePriceDisposable)) {
            RxUtils.dispose(updatePriceDisposable);
        }
        // Each call sends a fresh random UUID and the current time along with the price.
        updatePriceDisposable = ApiServiceFactory.getServerService().updateChatPrice(UUID.randomUUID().toString(), System.currentTimeMillis(), price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> updatePriceBaseResponse) throws Exception {
                        if (CommonUtils.isNotNull(updatePriceBaseResponse)) {
                            // Success means the returned data equals the sent price ignoring case,
                            // e.g. sending 30 and receiving "30". Any other data shows the failure
                            // toast and leaves the previous price and index untouched.
                            if (updatePriceBaseResponse.getData().equalsIgnoreCase(String.valueOf(price))) {
                                binding.g.setText(priceOptions.get(selectedPosition));
                                // Commits the wheel position as the start index for the next
                                // opening.
                                selectedIndex = selectedPosition;
                                currentPrice = price;
                            } else {
                                Toast.makeText(LivePricingActivity.this, R.string.pricing_update_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                        RxUtils.dispose(updatePriceDisposable);
                    }
                }, e -> onUpdatePriceError(e));
    }

    private void onUpdatePriceError(Throwable throwable) throws Exception {
        Toast.makeText(LivePricingActivity.this, R.string.pricing_update_failed, Toast.LENGTH_SHORT).show();
        RxUtils.dispose(updatePriceDisposable);
    }

    private void loadChatPrice() {
        if (CommonUtils.isNotNull(chatPriceDisposable)) {
            RxUtils.dispose(chatPriceDisposable);
        }
        chatPriceDisposable = ApiServiceFactory.getServerService().getChatPrice(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LivePriceResponse>>() {
                    @Override
                    public void accept(BaseResponse<LivePriceResponse> promo_response) throws Exception {
                        if (CommonUtils.isNotNull(promo_response)) {
                            priceOptions = (ArrayList<String>) promo_response.getData().getPriceList();
                            // An empty or missing list leaves the cached price on screen and keeps
                            // the picker from opening.
                            if (CommonUtils.isNotEmptyCollection(priceOptions)) {
                                currentPrice = promo_response.getData().getCurrentPrice();
                                // Matches by string, so a current price of 30 needs an entry that
                                // is exactly "30"; no match gives -1.
                                selectedIndex = priceOptions.indexOf(String.valueOf(currentPrice));
                                binding.g.setText(String.valueOf(currentPrice));
                                priceLabels = new ArrayList<>();
                                for (int i = 0; i < priceOptions.size(); i++) {
                                    // Each label formats one raw price with the per-minute
                                    // pattern, keeping the labels index-aligned with priceOptions.
                                    String label = String.format(getResources().getString(R.string.live_pricing_per_minute), priceOptions.get(i));
                                    priceLabels.add(label);
                                }

                                // The income text combines the first listed price with the income
                                // rate from the cached user info.
                                String receiveFeeDesc = String.format(getResources().getString(R.string.pricing_income_desc), priceOptions.get(0), String.valueOf(AppSettings.getInstance().getUserInfo().getIncomeRate()));
                                binding.e.setText(receiveFeeDesc);

                                // The range text takes the first and last entries as its bounds.
                                String rangeDesc = String.format(getResources().getString(R.string.pricing_range_tip), priceOptions.get(0), priceOptions.get(priceOptions.size() - 1));
                                binding.f.setText(rangeDesc);
                            }
                        }
                        RxUtils.dispose(chatPriceDisposable);
                    }
                }, e -> onLoadPriceError(e));
    }

    /**
     * Load failures are silent; the cached price stays shown and the picker stays unavailable.
     */
    private void onLoadPriceError(Throwable throwable) throws Exception {
        RxUtils.dispose(chatPriceDisposable);
    }

    @Override
    public void onBackPressedSupport() {
        // While the picker is showing, back goes to the picker and the activity stays open.
        if (null != pricePicker && pricePicker.isShowing()) {
            pricePicker.dismiss();
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing both requests keeps their reply handlers from touching views after
        // destruction.
        RxUtils.dispose(chatPriceDisposable);
        RxUtils.dispose(updatePriceDisposable);
    }
}
