/*
 * Shows the user's diamond balance and the diamond cost of one price, then hands that price back
 * to a listener when the user confirms. newInstance stores the price under "intent_price" along
 * with the fragment manager, and displayDialog shows the dialog. onViewCreated reads the price
 * back and wires the buttons. Set the listener before the user can tap confirm, because the tap is
 * reported only to a listener present at that moment.
 */
package com.sysaza.live.ui.audio.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.DialogPriceConfirmBinding;
import com.sysaza.live.response.PriceResponse;

public class PriceConfirmDialog extends BaseDialogFragment<DialogPriceConfirmBinding> {
    private PriceResponse.PriceInfo selectedPrice;
    private OnPriceConfirmListener priceConfirmListener;

    public static PriceConfirmDialog newInstance(FragmentManager fragmentManager, PriceResponse.PriceInfo price) {
        PriceConfirmDialog dialog = new PriceConfirmDialog();

        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_price", price);
        dialog.setArguments(bundle);
        dialog.setFragmentManager(fragmentManager);

        return dialog;
    }

    /**
     * With no listener set, the tap does nothing and the dialog stays open. The dialog is
     * dismissed only after the listener has been told.
     */
    private void onConfirmClick(View view) {
        if (priceConfirmListener != null) {
            priceConfirmListener.onPriceConfirm(selectedPrice);
            dismiss();
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public void setPriceConfirmListener(OnPriceConfirmListener priceConfirmListener) {
        this.priceConfirmListener = priceConfirmListener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.balanceText.setText(String.valueOf(AppSettings.getInstance().getUserInfo().getDiamond()));

        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedPrice = (PriceResponse.PriceInfo) bundle.getSerializable("intent_price");
            // The confirm button is wired only when a price came through the arguments, so without
            // one, tapping confirm has no effect.
            if (selectedPrice != null) {
                // Spaces pad the number on both sides, so a price of 50 diamonds displays as " 50
                // ".
                binding.priceText.setText(" " + selectedPrice.getDiamond() + " ");

                binding.confirmButton.setOnClickListener(this::onConfirmClick);
            }
        }

        binding.cancelButton.setOnClickListener(this::onCancelClick);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_room_time_confirm;
    }

    public PriceConfirmDialog displayDialog() {
        showFragment(fragmentManager);
        return this;
    }

    public interface OnPriceConfirmListener {
        void onPriceConfirm(PriceResponse.PriceInfo priceInfo);
    }
}
