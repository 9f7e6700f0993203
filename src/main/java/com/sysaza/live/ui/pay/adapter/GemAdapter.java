/*
 * Binds subscription plans into rows that show the cycle, price, per-day subtitle, save badge,
 * free-trial line and giveaway count, styled by whether the plan is selected. Each row is filled
 * by GemViewHolder.bindData in a fixed order: base texts first, then selection styling, then a
 * price branch chosen by isGP and isReal. The discount check and the base-plan lookup read the
 * whole adapter data list, so a row's save badge depends on whether the list holds a one-day plan.
 * Store prices arrive in micros and are turned into per-day amounts for the subtitle.
 */
package com.sysaza.live.ui.pay.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.GemItemBinding;
import com.sysaza.live.response.SubscriptionResponse;
import com.sysaza.live.utils.ResourceUtils;

import java.text.DecimalFormat;

public class GemAdapter extends BaseQuickAdapter<SubscriptionResponse, GemAdapter.GemViewHolder> {

    /**
     * Starts with no data; rows appear once a list is handed to the base adapter.
     */
    public GemAdapter() {
        super(null);
    }

    @Override
    protected void convert(GemViewHolder holder, SubscriptionResponse item) {
        holder.bindData(item);
    }

    @Override
    protected GemViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new GemViewHolder(GemItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        ));
    }

    public class GemViewHolder extends BindingViewHolder<SubscriptionResponse, GemItemBinding> {

        public GemViewHolder(GemItemBinding binding) {
            super(binding);
        }

        @Override
        public void bindData(SubscriptionResponse item) {
            super.bindData(item);

            binding.cycleText.setText(String.valueOf(item.getCycle()));
            binding.priceText.setText(item.getPrice());
            binding.freeTryText.setText(ResourceUtils.getFormattedString(R.string.free_try_day, String.valueOf(item.getFreeTryDay())));

            // A supportFreeTry of 1 hides the cycle, its unit label and the save badge, but the
            // price branch further down sets saveText visibility again, so that later branch
            // decides the final state.
            if (item.getSupportFreeTry() == 1) {
                binding.saveText.setVisibility(View.INVISIBLE);
                binding.cycleText.setVisibility(View.INVISIBLE);
                binding.unitLabel.setVisibility(View.INVISIBLE);

            } else {
                binding.saveText.setVisibility(View.VISIBLE);
                binding.cycleText.setVisibility(View.VISIBLE);
                binding.unitLabel.setVisibility(View.VISIBLE);
            }

            // Channel type 10 puts a coin drawable at the right end of the price.
            if (item.getChannelType() == 10) {
                setCoinIcon(binding.priceText);
            }

            // applyStyle sets only colours, the selection marks and the free-try line, so it does
            // not undo the visibility chosen above or below.
            applyStyle(item);

            // Play-store plans with a real price show price, subtitle and badge; a failed price
            // lookup falls back to the server's average price, otherwise the per-day price is
            // worked out from the store micros.
            if (item.isGP()) {
                if (item.isReal()) {
                    binding.saveText.setVisibility(View.VISIBLE);
                    binding.priceText.setVisibility(View.VISIBLE);
                    binding.subtitleText.setVisibility(View.VISIBLE);

                    if (item.isFail()) {
                        bindPriceText(item);
                    } else {
                        // For example, 4990000 micros over a cycle of 7 gives 0.7128…, formatted
                        // as "0.71", so the subtitle reads currency + "0.71/" + the day string.
                        String unitPrice = formatUnitPrice(item);
                        setSubtitle(String.format("%s%s/%s",
                                item.getPriceCurrency(),
                                unitPrice,
                                context.getString(R.string.day)));
                    }
                } else {
                    binding.saveText.setVisibility(View.INVISIBLE);
                    binding.priceText.setVisibility(View.INVISIBLE);
                    binding.subtitleText.setVisibility(View.INVISIBLE);
                }

                // The badge is hidden when getDiscountText returns "0", which happens when the
                // list has no one-day plan or this plan's cycle is 1 or less; the number shown
                // comes from getSave, not from the discount computed here.
                if (TextUtils.equals(getDiscountText(item), "0")) {
                    binding.saveText.setVisibility(View.INVISIBLE);
                } else {
                    binding.saveText.setVisibility(View.VISIBLE);
                    binding.saveText.setText(ResourceUtils.getFormattedString(R.string.save_rate, item.getSave()));
                }
            } else {
                bindPriceText(item);
            }

            // 赠送钻石
            if (item.getGiveAwayDiamond() > 0) {
                String giveAwayText = ResourceUtils.getFormattedString(R.string.gem_give_away_format, item.getGiveAwayDiamond());
                binding.giveawayText.setText(giveAwayText);
                binding.giveawayText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the view's space in the row, unlike GONE.
                binding.giveawayText.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
         * minimum width and height first; the padding of 4 is in pixels.
         */
        private void setCoinIcon(TextView tv) {
            Drawable drawable = ResourceUtils.getDrawable(R.drawable.bg_coin);
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
            tv.setCompoundDrawablePadding(4);
        }

        /**
         * The 12dp size (the true flag means dip units) covers everything up to and including the
         * first "/"; for "$0.71/day" that is "$0.71/", and the day unit keeps the view's own size.
         */
        private void setSubtitle(String tx) {
            SpannableString span = new SpannableString(tx);
            span.setSpan(new AbsoluteSizeSpan(12, true), 0, tx.indexOf("/") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.subtitleText.setText(span);
        }

        /**
         * All styling hangs on isSelected; the free-try line appears only when the plan is
         * selected and supports a free trial.
         */
        private void applyStyle(SubscriptionResponse subscription) {
            binding.selectedMark.setVisibility(
                    subscription.isSelected() ? View.VISIBLE : View.INVISIBLE
            );
            binding.checkIcon.setVisibility(
                    subscription.isSelected() ? View.VISIBLE : View.INVISIBLE
            );
            binding.priceText.setTextColor(
                    subscription.isSelected() ? Color.parseColor("#333333") : Color.parseColor("#666666")
            );
            binding.subtitleText.setTextColor(
                    subscription.isSelected() ? Color.parseColor("#333333") : Color.parseColor("#666666")
            );
            binding.saveText.setTextColor(
                    Color.parseColor(subscription.isSelected() ? "#FFFFFF" : "#8C6400")
            );
            binding.saveText.setBackgroundResource(subscription.isSelected() ?
                    R.drawable.bg_save : R.color.bg_save_transparent);
            if (subscription.isSelected() && subscription.getSupportFreeTry() == 1) {
                binding.freeTryText.setVisibility(View.VISIBLE);
            } else {
                binding.freeTryText.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Used for non-store plans and for store plans whose price lookup failed: the badge shows
         * the server save value unless it is "0", and the subtitle uses the server's average
         * price.
         */
        private void bindPriceText(SubscriptionResponse subscription) {
            // 没有save内容
            if (TextUtils.equals(subscription.getSave(), "0")) {
                binding.saveText.setVisibility(View.INVISIBLE);
            } else {
                binding.saveText.setVisibility(View.VISIBLE);
                binding.saveText.setText(ResourceUtils.getFormattedString(R.string.save_rate, subscription.getSave()));
            }

            setSubtitle(String.format("%s/%s",
                    subscription.getAvgPrice(),
                    context.getString(R.string.day)));
        }
    }

    // 获取优惠内容
    private String getDiscountText(SubscriptionResponse item) {
        // "0" is the value callers treat as no discount, and it is also what every early return
        // gives.
        String discountText = "0";

        if (getData().size() == 0 || getBaseGem() == null) {
            return discountText;
        }
        if (item.getCycle() <= 1) {
            return discountText;
        }
        // The base plan has cycle 1, so its per-day amount is its full price; the item's per-day
        // amount uses long division and drops any remainder.
        SubscriptionResponse baseGem = getBaseGem();
        long baseAvg1DayPrice = baseGem.getPriceAmount() / baseGem.getCycle();
        //实际算法，需要计算每天的 item 与 1天相比的优惠比例
        long itemAvgPrice = item.getPriceAmount() / item.getCycle();
        // The difference between the base and item per-day amounts is divided by the base amount,
        // scaled by 10, rounded and given a percent sign.
        discountText = Math.round((double) (baseAvg1DayPrice - itemAvgPrice) / baseAvg1DayPrice * 10) + "%";
        return discountText;
    }

    /**
     * Returns the first plan in list order whose cycle is exactly 1, or null when there is none.
     */
    private SubscriptionResponse getBaseGem() {
        SubscriptionResponse baseGem = null;
        for (SubscriptionResponse gem : getData()) {
            if (gem.getCycle() == 1) {
                baseGem = gem;
                break;
            }
        }
        return baseGem;
    }

    /**
     * The price is divided by the cycle and then by one million to turn micros into currency
     * units, and is always shown with two decimals.
     */
    private String formatUnitPrice(SubscriptionResponse subscription) {
        int cycle = subscription.getCycle();
        long amount = subscription.getPriceAmount();
        // price amount 以微为单位, 所以这里除以1000000
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format((float) amount / cycle / 1000000f);
    }
}
