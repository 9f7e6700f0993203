/*
 * Read-only notice that uses the same dialog_gift_select layout as the selection dialog. It shows
 * an image and a price, hides the remind row and the close button, and relabels the confirm button
 * so that a tap only dismisses the dialog. newInstance stores avatar and price in the arguments,
 * and onViewCreated restores and binds them. It has no listener, so nothing is reported back to
 * the caller.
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
import com.sysaza.live.databinding.DialogGiftSelectBinding;

public class GiftInfoDialog extends DismissDialogFragment<DialogGiftSelectBinding> {
    /**
     * Both fields are filled from the arguments in onViewCreated; without a bundle they stay null
     * and 0.
     */
    private String avatar;
    private int price;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gift_select;
    }

    /**
     * Call showDialog on the result to display the dialog.
     */
    public static GiftInfoDialog newInstance(FragmentManager manager, String avatar, int price){
        GiftInfoDialog dialog = new GiftInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("avatar", avatar);
        bundle.putInt("price", price);
        dialog.setArguments(bundle);
        dialog.setFragmentManager(manager);
        return dialog;
    }

    /**
     * The only way out of the dialog, since Back, outside touches and cancel are all blocked when
     * arguments are present.
     */
    private void onCloseClick(View view){
        dismiss();
    }

    public GiftInfoDialog showDialog(){
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public void setupWindow(Dialog dialog) {
        // Sizes the window to the full screen with no decor padding and a transparent
        // ColorDrawable background, so only the layout is drawn.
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
        // Applied in onCreate so the style is in place before DialogFragment creates the dialog.
        setStyle(STYLE_NO_TITLE, R.style.dialogStyleBottom);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // newInstance always supplies a bundle, so this branch runs for dialogs built through it.
        if(bundle != null){
            avatar = bundle.getString("avatar");
            price = bundle.getInt("price");
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            // Returning true only for KEYCODE_BACK swallows Back while leaving other keys
            // unhandled.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }

        // Caches fetched and resized data on disk, and fits the whole image inside the view.
        Glide.with(binding.avatarImage.getContext())
                .load(avatar)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                ).into(binding.avatarImage);
        // The price is shown as a plain integer string; for example, 120 becomes "120".
        binding.priceText.setText(String.valueOf(price));

        // Hiding these turns the shared selection layout into a plain notice. Without this step,
        // the remind toggle and close button would appear with no click handlers behind them.
        binding.remindLayout.setVisibility(View.GONE);
        binding.closeButton.setVisibility(View.GONE);
        binding.confirmButton.setText(getString(R.string.confirm));
        // The button gets the generic confirm label and is wired to dismiss the dialog rather than
        // to any callback.
        binding.confirmButton.setOnClickListener(v -> onCloseClick(v));
    }
}
