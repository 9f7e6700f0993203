/*
 * Lists the payment methods passed in as serializable arguments in a bottom-style dialog. Tapping
 * one marks it as the only selected entry, posts a LimitedSelectPaymentEvent with its channel
 * type, name and browser type, and closes the dialog. LimitedGemsActivity handles that event and
 * reloads the offer for the new type. Cancel only closes the dialog.
 */
package com.sysaza.live.ui.limited;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.databinding.DialogPaymentMethodBinding;
import com.sysaza.live.response.PaymentConfigResponse;
import com.sysaza.live.ui.limited.adapter.LimitedTabAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PaymentMethodDialog extends BaseDialogFragment<DialogPaymentMethodBinding> {

    private LimitedTabAdapter adapter;

    public static PaymentMethodDialog newInstance(FragmentManager manager, ArrayList<PaymentConfigResponse.PaymentConfig> list) {
        PaymentMethodDialog dialog = new PaymentMethodDialog();
        dialog.setFragmentManager(manager);
        Bundle bundle = new Bundle();
        // The list travels in the arguments bundle so it survives the fragment being recreated.
        bundle.putSerializable("list", list);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_payment_method;
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        selectPayment(position);
        // The event is posted before dismissing, so the selection is applied even though the
        // dialog closes at once.
        dismissAllowingStateLoss();
    }

    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * 点击选择支付方式
     *
     * @param position 点击的position
     */
    private void selectPayment(int position) {
        // Reads the adapter's own list, so selection flags are changed on the same config objects
        // the dialog received.
        List<PaymentConfigResponse.PaymentConfig> list = adapter.getData();
        if (list.size() == 0) {
            return;
        }
        // Clears every flag and sets only the tapped one, so a single method stays selected.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
            if (position == i) {
                list.get(i).setSelected(true);
            }
        }
        EventBus.getDefault().post(new LimitedSelectPaymentEvent(list.get(position).getChannelType(), list.get(position).getChannelName(), list.get(position).getBrowserType()));
        //刷新列表
        adapter.notifyDataSetChanged();
    }

    public PaymentMethodDialog show() {
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments no adapter is created, and only the cancel button is wired.
        if (bundle != null) {
            ArrayList list = (ArrayList) bundle.getSerializable("list");
            adapter = new LimitedTabAdapter();
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(SocialApplication.getContext()));
            adapter.bindToRecyclerView(binding.recyclerView);
            adapter.setNewData(list);
            adapter.setOnItemClickListener((quickAdapter, v, position) -> {
                onItemClick(quickAdapter, v, position);
            });
        }
        binding.tvCancel.setOnClickListener(v -> {
            onCancelClick(v);
        });
    }
}
