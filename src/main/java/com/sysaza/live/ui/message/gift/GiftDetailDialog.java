/*
 * Full-screen dialog showing an image loaded by Glide, a price and two texts chosen by type. It
 * has a close target that dismisses the dialog and a confirm target that forwards to a listener.
 * newInstance stores avatar, price and type in the arguments. onViewCreated restores them, picks
 * the texts and binds the clicks. Type 1 selects one pair of strings, and every other value,
 * including 0, selects the other pair.
 */
package com.sysaza.live.ui.message.gift;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.databinding.InfoBinding;

public class GiftDetailDialog extends DismissDialogFragment<InfoBinding> {
    private View.OnClickListener confirmListener;
    private String avatar;
    private int price;
    /**
     * Only the value 1 is singled out; any other value takes the else branch in onViewCreated.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.info;
    }

    /**
     * Call showDialog on the result to display it; setConfirmListener can come before or after
     * that.
     */
    public static GiftDetailDialog newInstance(FragmentManager manager, String avatar, int price, int type){
        GiftDetailDialog dialog = new GiftDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("avatar", avatar);
        bundle.putInt("price", price);
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        dialog.setFragmentManager(manager);
        return dialog;
    }

    /**
     * Dismisses directly, unlike confirm, which leaves closing to the listener.
     */
    private void onCloseClick(View view){
        dismiss();
    }

    /**
     * With a null listener the confirm tap does nothing and the dialog stays open.
     */
    private void onConfirmClick(View view){
        if(confirmListener != null){
            confirmListener.onClick(view);
        }
    }


    @Override
    public void setupWindow(Dialog dialog) {
        // Stretches the window to the full screen in both directions, clears decor padding and
        // applies a transparent ColorDrawable, after configureWindow has run on the window.
        if(dialog != null){
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            configureWindow(window);

            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, which is why it happens in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.dialogStyleBottom);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without a bundle, the fields keep their defaults (a null avatar, price 0 and type 0), so
        // the else branch below is used.
        if(bundle != null){
            avatar = bundle.getString("avatar");
            price = bundle.getInt("price");
            type = bundle.getInt("type");
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            // Consumes only the Back key, which, with cancel and outside touch disabled, keeps the
            // dialog up until one of its targets acts.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }

        // DiskCacheStrategy.ALL caches both the fetched data and the resized result on disk, and
        // fitCenter scales the whole image to fit inside the view.
        Glide.with(binding.avatarImage.getContext())
                .load(avatar)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                ).into(binding.avatarImage);

        // The price is written as a bare integer into nameText; for example, 30 becomes "30".
        binding.nameText.setText(String.valueOf(price));
        // For example, type 1 shows gift_send_msg with anchor_buy_price on the confirm target, and
        // type 2 shows anchor_get_money with confirm.
        if(type == 1){
            binding.priceText.setText(R.string.gift_send_msg);
            binding.timeText.setText(getString(R.string.anchor_buy_price));
        }else {
            binding.priceText.setText(R.string.anchor_get_money);
            binding.timeText.setText(getString(R.string.confirm));
        }

        // levelImage closes the dialog and timeText confirms it; the label on timeText depends on
        // the type branch above.
        binding.levelImage.setOnClickListener(v -> onCloseClick(v));
        binding.timeText.setOnClickListener(v -> onConfirmClick(v));
    }

    public GiftDetailDialog showDialog(){
        showFragment(fragmentManager);
        return this;
    }

    public void setConfirmListener(View.OnClickListener listener){
        confirmListener = listener;
    }
}
