/*
 * Full-screen confirmation dialog showing an image and a price, with a remind toggle, a close
 * button that dismisses, and a confirm button. On confirm, it saves the inverse of the toggle
 * through AppSettings.setGiftDialog and then calls the caller's listener, without dismissing. The
 * toggle starts selected, so confirming without touching it stores false, while unselecting it
 * first stores true. Closing the dialog saves nothing.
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
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.DialogGiftSelectBinding;

public class GiftSelectDialog extends DismissDialogFragment<DialogGiftSelectBinding> {
    /**
     * Read at tap time; if it is null, confirm only writes the setting and the dialog stays open.
     */
    private View.OnClickListener listener;
    private String avatar;
    private int price;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gift_select;
    }

    /**
     * Call showDialog on the result to display it; setListener can be called before or after.
     */
    public static GiftSelectDialog newInstance(FragmentManager manager, String avatar, int price){
        GiftSelectDialog dialog = new GiftSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putString("avatar", avatar);
        bundle.putInt("price", price);
        dialog.setArguments(bundle);
        dialog.setFragmentManager(manager);
        return dialog;
    }

    /**
     * Uses the View's selected state as the toggle flag, and each tap flips it.
     */
    private void onToggleClick(View view){
        binding.remindCheck.setSelected(!binding.remindCheck.isSelected());
    }

    /**
     * Discards the toggle; only confirm saves it.
     */
    private void onCloseClick(View view){
        dismiss();
    }

    /**
     * The setting is written before the listener runs, so a listener that reads AppSettings
     * already sees the new value. For example, a selected toggle stores false.
     */
    private void onSubmitClick(View view){
        AppSettings.getInstance().setGiftDialog(!binding.remindCheck.isSelected());
        if(listener != null){
            listener.onClick(view);
        }
    }

    public void setListener(View.OnClickListener listener){
        this.listener = listener;
    }

    public GiftSelectDialog showDialog(){
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public void setupWindow(Dialog dialog) {
        // Sizes the window to the full screen with no decor padding and a transparent
        // ColorDrawable background.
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
        // The style must be set before DialogFragment builds the dialog, so it is applied in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.dialogStyleBottom);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // newInstance always attaches a bundle, so dialogs made through it get their data and are
        // locked against Back and outside taps.
        if(bundle != null){
            avatar = bundle.getString("avatar");
            price = bundle.getInt("price");
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }

        // Caches fetched and resized data on disk, and fits the image inside the view.
        Glide.with(binding.avatarImage.getContext())
                .load(avatar)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                ).into(binding.avatarImage);
        binding.priceText.setText(String.valueOf(price));

        // Starts selected, which onSubmitClick turns into false for setGiftDialog unless the user
        // taps the toggle first.
        binding.remindCheck.setSelected(true);
        binding.remindCheck.setOnClickListener(v -> onToggleClick(v));
        binding.closeButton.setOnClickListener(v -> onCloseClick(v));
        binding.confirmButton.setOnClickListener(v -> onSubmitClick(v));
    }
}
