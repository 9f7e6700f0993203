/*
 * Fills one order row. bind maps the order status to a title, an icon, a pay-button label and
 * pay-button visibility, then writes the order number, the UTC creation time, the payment method
 * and the amount. The view-detail area toggles a detail panel whose open state is kept in the
 * expanded field. The pay button is routed to the adapter's item-child click listener, and
 * feedback opens FeedbackActivity with the order id.
 */
package com.sysaza.live.ui.order.adapter.holder;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.ItemOrderBinding;
import com.sysaza.live.response.OrderResponse;
import com.sysaza.live.ui.feedback.FeedbackActivity;
import com.sysaza.live.utils.ResourceUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class OrderViewHolder extends BindingViewHolder<OrderResponse, ItemOrderBinding> {
    /**
     * Whether this holder's detail panel is open; toggleDetail flips it on each view-detail tap.
     */
    private boolean expanded = false;
    /**
     * Treats utime as epoch milliseconds in UTC, so 0 becomes 00:00:00 01/01/1970. The constructor
     * fixes the time zone, so the output does not follow the device zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.getDefault());

    public OrderViewHolder(ItemOrderBinding binding) {
        super(binding);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void bind(OrderResponse orderResponse) {
        super.bind(orderResponse);
        int status = orderResponse.getOrderStatus();
        int labelStringId = R.string.pay_again;
        int titleStringId = 0;
        int indicator = 0;
        int successIndicator = 0;
        int resId = 0;
        // Status sets the title, icon, label and flags. 1 shows waiting_for_payment with the pay
        // button; 2 shows order_terminated and hides the button; 3 and 4 show their failure titles
        // with the pay_again label. Any other status changes only the label.
        switch (status) {
            case 1:
                indicator = 1;
                resId = R.drawable.pending;
                titleStringId = R.string.waiting_for_payment;
                labelStringId = R.string.continue_to_pay;
                break;
            case 2:
                resId = R.drawable.terminate;
                titleStringId = R.string.order_terminated;
                labelStringId = R.string.continue_to_pay;
                break;
            case 3:
                resId = R.drawable.ri_shield_user_line;
                titleStringId = R.string.payment_failed;
                labelStringId = R.string.pay_again;
                successIndicator = 1;
                break;
            case 4:
                resId = R.drawable.fail;
                titleStringId = R.string.payment_falled;
                labelStringId = R.string.pay_again;
                successIndicator = 1;
                break;
            default:
                labelStringId = R.string.continue_to_pay;
                break;
        }
        if (titleStringId != 0) {
            binding.tvStatus.setText(titleStringId);
        }
        if (resId != 0) {
            binding.ivStatus.setImageResource(resId);
        }
        // For status 3 or 4, indicator stays 0, so both views are hidden first. successIndicator
        // then makes the button visible again and the spacer INVISIBLE, which keeps its space
        // without showing it.
        if (indicator == 1) {
            binding.paySpacer.setVisibility(View.VISIBLE);
            binding.tvPay.setVisibility(View.VISIBLE);
        } else {
            binding.paySpacer.setVisibility(View.GONE);
            binding.tvPay.setVisibility(View.GONE);
        }
        if (successIndicator == 1) {
            binding.paySpacer.setVisibility(View.INVISIBLE);
            binding.tvPay.setVisibility(View.VISIBLE);
        }
        binding.tvPay.setText(labelStringId);
        String orderNo = ResourceUtils.getString(R.string.order_no_prefix) + " " + orderResponse.getId();
        binding.tvOrderNo.setText(orderNo);
        String createTime = ResourceUtils.getString(R.string.create_time_prefix) + " " + dateFormat.format(new Date(orderResponse.getUtime()));
        binding.tvCreateTime.setText(createTime);
        String paymentMethod = ResourceUtils.getString(R.string.payment_method_prefix) + " " + orderResponse.getPayMethodMsg();
        binding.tvPayMethod.setText(paymentMethod);
        int formatId;
        if (orderResponse.getPayType() == 1) {
            formatId = R.string.total_prefix;
        } else {
            formatId = R.string.price_prefix;
        }
        // The total reads prefix, currency and amount separated by spaces, using total_prefix when
        // payType is 1 and price_prefix otherwise.
        String total = ResourceUtils.getString(formatId) + " " + orderResponse.getCurrency() + " " + orderResponse.getAmount();
        binding.tvTotal.setText(total);
        // Listeners are set again on every bind and replace the earlier ones, so a recycled holder
        // acts on the order it now shows.
        binding.llViewDetail.setOnClickListener(view -> onToggleClick(view));
        // Registering tvPay's id routes its taps to the adapter's item-child click listener, which
        // OrderRecordsActivity sets to onItemClick.
        addOnClickListener(binding.tvPay.getId());
        binding.tvFeedback.setOnClickListener(view -> onFeedbackClick(orderResponse, view));
    }

    private void onFeedbackClick(OrderResponse orderResponse, View view) {
        FeedbackActivity.start(context, String.valueOf(orderResponse.getId()));
        MobclickAgent.onEvent(context, "order_feedback_click");
    }

    private void onToggleClick(View view) {
        // Passes the current state: toggleDetail opens the panel when it is false and closes it
        // when it is true.
        toggleDetail(expanded);
    }

    private void toggleDetail(boolean expanded) {
        MobclickAgent.onEvent(SocialApplication.getInstance(), "oder_view_detail_click");
        if (!expanded) {
            binding.ivArrow.animate().rotation(180).setDuration(150).setInterpolator(new LinearInterpolator()).start();
            binding.llDetail.setVisibility(View.VISIBLE);
        } else {
            binding.ivArrow.animate().rotation(0).setDuration(150).setInterpolator(new LinearInterpolator()).start();
            binding.llDetail.setVisibility(View.GONE);
        }
        // The field flips after the animation starts. From false, the arrow turns to 180 degrees,
        // the panel is shown and the field becomes true.
        this.expanded = !expanded;
    }
}
