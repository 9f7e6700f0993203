/*
 * Draws one sign-in reward card. Signed and unsigned cards differ in background, check mark and
 * text colours, and the day badge has right-to-left variants. Each card gets a fixed height. The
 * reward area shows either a currency icon with an amount or a VIP icon, chosen by award and
 * currency type.
 */
package com.sysaza.live.ui.signin;

import android.view.View;
import android.view.ViewGroup;

import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.CardGiftBinding;
import com.sysaza.live.ui.signin.bean.SignInRewardBean;
import com.sysaza.live.utils.SystemUtils;

public class DailySignInViewHolder extends BindingViewHolder<SignInRewardBean, CardGiftBinding> {
    /**
     * Computed once per holder: two-thirds of the screen height less 60dp, split into six rows.
     * For a 2000 px screen at 3x density that is (1320 - 180) / 6 = 190 px.
     */
    private int itemHeight = (int)((SystemUtils.getScreenHeight() * 0.66 - SystemUtils.dpToPx(60)) / 6.0);

    public DailySignInViewHolder(CardGiftBinding binding) {
        super(binding);
    }

    @Override
    public void bind(SignInRewardBean signInRewardBean) {
        super.bind(signInRewardBean);
        // Marks the holder as not recyclable, so RecyclerView does not put it into its pool for
        // reuse at another position.
        setIsRecyclable(false);
        if (signInRewardBean.isSigned()) {
            binding.flGift.setBackgroundResource(R.drawable.img_gift_bg_green);
            binding.ivSigned.setVisibility(View.VISIBLE);
            if (SystemUtils.isRtlLayout()) {
                binding.tvDay.setBackgroundResource(R.drawable.shape_gift_num_bg_checked_rtl);
            } else {
                binding.tvDay.setBackgroundResource(R.drawable.shape_gift_num_bg_checked);
            }
            binding.tvDay.setTextColor(context.getResources().getColor(R.color.white));
            binding.tvAward.setTextColor(context.getResources().getColor(R.color.selected_color_gray));
        } else {
            binding.flGift.setBackgroundResource(R.drawable.img_gift_bg_default);
            binding.ivSigned.setVisibility(View.GONE);
            if (SystemUtils.isRtlLayout()) {
                binding.tvDay.setBackgroundResource(R.drawable.shape_gift_num_bg_default_rtl);
            } else {
                binding.tvDay.setBackgroundResource(R.drawable.shape_gift_num_bg_default);
            }
            binding.tvDay.setTextColor(context.getResources().getColor(R.color.my_assets_gray_color));
            binding.tvAward.setTextColor(context.getResources().getColor(R.color.tip_gift_text_color));
        }
        // The day badge shows the bean's id as plain text.
        binding.tvDay.setText(String.valueOf(signInRewardBean.getId()));
        // Reuses the existing layout params and replaces only the height, so the width and any
        // margins from the layout are kept.
        ViewGroup.LayoutParams layoutParams = binding.flGift.getLayoutParams();
        layoutParams.height = itemHeight;
        binding.flGift.setLayoutParams(layoutParams);

        // Currency type 0 always ends with the VIP icon shown and the currency icon and amount
        // hidden, whatever the award. Types 2 and 3 with a positive award change only the icon
        // image and leave visibility as it was.
        if (signInRewardBean.getAward() > 0) {
            if (signInRewardBean.getCurrencyType() == 2) {
                binding.ivCurrency.setImageResource(R.drawable.ic_coin_16dp);
            } else if (signInRewardBean.getCurrencyType() == 3) {
                binding.ivCurrency.setImageResource(R.drawable.ic_gems_16dp);
            } else if (signInRewardBean.getCurrencyType() == 0) {
                binding.ivVip.setVisibility(View.VISIBLE);
                binding.ivVip.setImageResource(R.drawable.ic_vip);
                binding.ivCurrency.setVisibility(View.GONE);
                binding.tvAward.setVisibility(View.GONE);
            } else {
                binding.ivVip.setVisibility(View.GONE);
                binding.ivCurrency.setVisibility(View.VISIBLE);
                binding.tvAward.setVisibility(View.VISIBLE);
            }
            binding.tvAward.setText(String.valueOf(signInRewardBean.getAward()));
        } else {
            binding.ivCurrency.setVisibility(View.GONE);
            binding.tvAward.setVisibility(View.GONE);
            if (signInRewardBean.getCurrencyType() == 0) {
                binding.ivVip.setVisibility(View.VISIBLE);
                binding.ivVip.setImageResource(R.drawable.ic_vip);
                binding.ivCurrency.setVisibility(View.GONE);
                binding.tvAward.setVisibility(View.GONE);
            } else {
                binding.ivVip.setVisibility(View.GONE);
                binding.ivCurrency.setVisibility(View.VISIBLE);
                binding.tvAward.setVisibility(View.VISIBLE);
            }
        }

    }
}
