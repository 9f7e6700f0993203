/*
 * Shows in-app gem products in a grid with price, diamond count, icon, hot badge and a discount
 * badge. Each row is bound by ProductViewHolder.bindData; Google-pay products get a discount
 * worked out against the cheapest product in the whole adapter list, and other products show the
 * server discount string. Icons are resolved from the product's icon name to a drawable resource
 * and loaded with Glide.
 */
package com.sysaza.live.ui.pay.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.PayProductItemBinding;
import com.sysaza.live.response.InBuyResponse;
import com.sysaza.live.utils.ResourceUtils;

public class PayProductAdapter extends BaseQuickAdapter<InBuyResponse, PayProductAdapter.ProductViewHolder> {

    public PayProductAdapter() {
        super(null);
    }

    @Override
    protected void convert(ProductViewHolder holder, InBuyResponse item) {
        holder.bindData(item);
    }

    @Override
    protected ProductViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(PayProductItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        ));
    }

    public class ProductViewHolder extends BindingViewHolder<InBuyResponse, PayProductItemBinding> {
        public ProductViewHolder(PayProductItemBinding binding) {
            super(binding);
        }

        @Override
        public void bindData(InBuyResponse item) {
            super.bindData(item);
            // A server discount of "0" hides both the discount text and its badge; the Google-pay
            // branch below can show the text again.
            if (TextUtils.equals("0", item.getDiscount())) {
                binding.discountText.setVisibility(View.INVISIBLE);
                binding.discountBadge.setVisibility(View.INVISIBLE);
            } else {
                binding.discountText.setVisibility(View.VISIBLE);
                binding.discountBadge.setVisibility(View.VISIBLE);
            }
            binding.priceText.setText(item.getPrice());
            binding.diamondText.setText(String.valueOf(item.getDiamond()));
            // Dots become underscores to form a resource name, so "gem.1" looks up drawable
            // "gem_1"; getIdentifier returns 0 when there is no such drawable.
            String resourceName = item.getIconName().replace(".", "_");
            int resourceId = ResourceUtils.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());

            Glide.with(binding.productImage).asDrawable().load(resourceId).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(binding.productImage);


            if (item.getHot() == 1) {
                binding.hotBadge.setVisibility(View.VISIBLE);
            } else {
                binding.hotBadge.setVisibility(View.INVISIBLE);
            }

            // getDiscountText runs twice here, once for the check and once for the text; it
            // returns null, and so hides the text, for the cheapest product and for any product no
            // dearer than it.
            if (item.isGooglePay()) {
                if (TextUtils.isEmpty(getDiscountText(item))) {
                    binding.discountText.setVisibility(View.INVISIBLE);
                } else {
                    binding.discountText.setVisibility(View.VISIBLE);
                    binding.discountText.setText(ResourceUtils.getFormattedString(R.string.save_rate, getDiscountText(item)));
                }
            } else {
                binding.discountText.setText(ResourceUtils.getFormattedString(R.string.save_rate, item.getDiscount()));
            }
        }
    }

    /**
     * Compares diamonds per price unit with the cheapest product. For example, the cheapest has
     * 100 diamonds at 1000000 and this item has 550 at 5000000: the rates are 0.0001 and 0.00011,
     * so the result is "10%". Zero prices or a zero base rate give null.
     */
    private String getDiscountText(InBuyResponse item) {
        String str = null;
        if (getData().size() > 0) {
            if (getBestProduct() != null) { // 最便宜的
                InBuyResponse bestProduct = getBestProduct();

                if (item.getPriceAmount() > bestProduct.getPriceAmount()) {
                    if (bestProduct.getPriceAmount() != 0L) {
                        if (item.getPriceAmount() != 0L) {
                            double aRate = (double) bestProduct.getDiamond() / (double) bestProduct.getPriceAmount();
                            double bRate = (double) item.getDiamond() / (double) item.getPriceAmount();
                            if (aRate != 0) {
                                double rate = (bRate - aRate) / aRate * 100;
                                str = Math.round(rate) + "%";
                            }
                        }
                    }
                }
            }
        }
        return str;
    }

    /**
     * Finds the lowest priceAmount; the strict comparison keeps the first product on ties, and an
     * empty list gives null.
     */
    private InBuyResponse getBestProduct() {
        if (getData().size() > 0) {
            InBuyResponse bestProduct = getData().get(0);
            for (int i = 0; i < getData().size(); i++) {
                if (bestProduct.getPriceAmount() > getData().get(i).getPriceAmount()) {
                    bestProduct = getData().get(i);
                }
            }
            return bestProduct;
        } else {
            return null;
        }
    }
}
