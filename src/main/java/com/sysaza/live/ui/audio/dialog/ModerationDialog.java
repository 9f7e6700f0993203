/*
 * Confirmation dialog for a paid seat action. It picks a title, message and action label by action
 * type, shows a price from the cached config along with the user's balance, and forwards the
 * action to a listener when the user confirms. newInstance packs the two ids and the type into the
 * arguments bundle, which onViewCreated reads back. The caller must set the listener, or
 * confirming does nothing. Close dismisses the dialog, but confirming does not dismiss it.
 */
package com.sysaza.live.ui.audio.dialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.DialogModerationBinding;
import com.sysaza.live.response.ConfigInfoResponse;
import com.sysaza.live.utils.ResourceUtils;

public class ModerationDialog extends BaseDialogFragment<DialogModerationBinding> {

    private ModerationListener listener;

    /**
     * Receives the same three values that were passed to newInstance.
     */
    public interface ModerationListener {
        void onModerate(long feeId, int role, int kickType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_set_down_confirm;
    }

    public ModerationDialog show() {
        showFragment(fragmentManager);
        return this;
    }

    /**
     * The values go into the arguments bundle rather than fields, so they are kept when the system
     * recreates the fragment.
     */
    public static ModerationDialog newInstance(FragmentManager fm, long feeId, int screenRole, int actType) {
        ModerationDialog moderationDialog = new ModerationDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("intent_room_id", feeId);
        bundle.putInt("intent_user_id", screenRole);
        bundle.putInt("intent_type", actType);
        moderationDialog.setArguments(bundle);
        moderationDialog.setFragmentManager(fm);
        return moderationDialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.balanceView.setText(String.valueOf(AppSettings.getInstance().getUserInfo().getDiamond()));
        Bundle args = getArguments();
        if (args != null) {
            final long feeId = args.getLong("intent_room_id");
            final int screenRole = args.getInt("intent_user_id");
            final int actType = args.getInt("intent_type");

            int messageText = 0;
            int title = 0;
            int action = 0;
            ConfigInfoResponse configs = AppSettings.getInstance().getConfigInfo();
            final int coins = configs.getCoins();
            // The fallback of 80 is only used when actType matches none of the cases; in that case
            // title, message and action all stay 0 and those views are left unset.
            int price = 80;
            // Each known type maps to its own strings and its own price getter: 1000 uses the
            // first action price, 1001 the second, and 1002 the third.
            switch (actType) {
                case 1000:
                    title = R.string.seat_take_title;
                    messageText = R.string.seat_take_message;
                    action = R.string.seat_take_action;
                    price = configs.getFirstActionPrice();
                    break;
                case 1001:
                    title = R.string.seat_add_time_title;
                    messageText = R.string.seat_add_time_message;
                    action = R.string.action_add;
                    price = configs.getSecondActionPrice();
                    break;
                case 1002:
                    title = R.string.seat_grab_title;
                    messageText = R.string.seat_grab_message;
                    action = R.string.seat_grab_action;
                    price = configs.getThirdActionPrice();
                    break;
            }

            if (title != 0) {
                binding.titleView.setText(title);
            }

            if (messageText != 0) {
                // The format string receives the price first and the coin count second, both as
                // text.
                CharSequence message = ResourceUtils.getFormattedString(messageText, String.valueOf(price), String.valueOf(coins));
                binding.messageView.setText(message);
            }

            if (action != 0) {
                // For a price of 120 this builds "label (   120 unit)". Two spaces follow the
                // prefix, and the first of them is replaced by the coin icon below.
                String prefixText = ResourceUtils.getString(action) + " ( ";
                String text = "  " + price + " " + ResourceUtils.getString(R.string.coin_unit) + ")";
                String actionText = prefixText + text;
                SpannableString spanText = new SpannableString(actionText);
                ImageSpan imageSpan = new ImageSpan(SocialApplication.getAppContext(), R.drawable.ic_coin_small, ImageSpan.ALIGN_BASELINE);
                // The span covers one character, starting where the prefix ends (the first padding
                // space), so the icon sits between the opening parenthesis and the amount.
                spanText.setSpan(imageSpan, prefixText.length(), prefixText.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                binding.actionView.setText(spanText);
                // The click listener is attached only when an action label exists, so an unknown
                // type gives no working confirm action.
                binding.actionView.setOnClickListener(v -> onActionClick(feeId, screenRole, actType, v));
            }
            // Close is wired only when arguments exist.
            binding.closeView.setOnClickListener(v -> onCloseClick(v));
        }
    }


    private void onActionClick(long feeId, int screenRole, int actType, View v) {
        if (listener != null) {
            listener.onModerate(feeId, screenRole, actType);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public void setListener(ModerationListener listener) {
        this.listener = listener;
    }

}
