/*
 * Lists lucky-number draw results, one row per Integer, each shown as three dice-face images with
 * their sum and a verdict. The stored value minus 1000 gives the three digits, so 1456 gives 4, 5
 * and 6 with sum 15 and a lucky verdict. The row at adapter position 0 is marked as the latest
 * result.
 */
package com.sysaza.live.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.NumberItemBinding;

public class NumberResultAdapter extends BaseQuickAdapter<Integer, NumberResultAdapter.NumberResultViewHolder> {
    public NumberResultAdapter() {
        super(null);
    }

    @Override
    protected void convert(NumberResultViewHolder holder, Integer item) {
        holder.bindData(item);
    }

    @Override
    protected NumberResultViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new NumberResultViewHolder(NumberItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    static class NumberResultViewHolder extends BindingViewHolder<Integer, NumberItemBinding> {

        NumberResultViewHolder(NumberItemBinding binding) {
            super(binding);
        }

        @Override
        public void bindData(Integer data) {
            super.bindData(data);

            // Only the first three characters are read, so 1000 plus a three-digit number is
            // expected; 2345 gives "1345" and shows 1, 3 and 4.
            String number = String.valueOf(data - 1000);

            // 假设数字是三位数
            try {
                // A string shorter than three characters throws at charAt, and a leading minus
                // sign makes parseInt throw; both are caught below, which skips the images, the
                // sum and the verdict.
                int digit1 = Integer.parseInt(String.valueOf(number.charAt(0)));
                int digit2 = Integer.parseInt(String.valueOf(number.charAt(1)));
                int digit3 = Integer.parseInt(String.valueOf(number.charAt(2)));

                // 设置显示
                binding.firstDigit.setImageResource(getDigitResource(digit1));
                binding.secondDigit.setImageResource(getDigitResource(digit2));
                binding.thirdDigit.setImageResource(getDigitResource(digit3));
                int sum = digit1 + digit2 + digit3;
                binding.sumText.setText(String.valueOf(sum));
                // Three equal digits win over the sum rule, so 1666 (sum 18) and 1222 (sum 6) both
                // read all-in lucky. Otherwise sums 11 through 17 are lucky and the rest are
                // unlucky.
                if (digit1 == digit2 && digit2 == digit3) {
                    binding.resultText.setText(R.string.lucky_number_allin_lucky);
                } else if (sum >= 11 && sum < 18) {
                    binding.resultText.setText(R.string.lucky_number_sum_lucky);
                } else {
                    binding.resultText.setText(R.string.lucky_number_sum_unlucky);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even when parsing failed, so the latest marker is always set or cleared.
            if (getAdapterPosition() == 0) {
                binding.latestTag.setVisibility(View.VISIBLE);
                binding.latestMark.setVisibility(View.VISIBLE);
            } else {
                binding.latestTag.setVisibility(View.INVISIBLE);
                binding.latestMark.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Digits 2 to 6 get their own images; 1 and any digit outside that range, such as 0 or 9,
         * get the image for 1.
         */
        public int getDigitResource(int digit) {
            switch (digit) {
                case 2:
                    return R.drawable.icon_lucky_number_2;
                case 3:
                    return R.drawable.icon_lucky_number_3;
                case 4:
                    return R.drawable.icon_lucky_number_4;
                case 5:
                    return R.drawable.icon_lucky_number_5;
                case 6:
                    return R.drawable.icon_lucky_number_6;
                default:
                    return R.drawable.icon_lucky_number_1; // 默认情况
            }
        }
    }
}
