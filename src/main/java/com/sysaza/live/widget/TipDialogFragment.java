/*
 * Shows a short tip near the top of the screen: an icon plus either a title and a body or a title
 * alone. The tip closes itself 2.5 seconds after its views are bound. newInstance stores the
 * options in the arguments Bundle, and onViewCreated reads them back and calls bindContent. Taps
 * anywhere on the container are forwarded to the confirm listener field.
 */
package com.sysaza.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.databinding.TipDialogBinding;

public class TipDialogFragment extends DismissDialogFragment<TipDialogBinding> {
    /**
     * Options are stored in the arguments Bundle so they survive when the system recreates the
     * fragment.
     */
    public static TipDialogFragment newInstance(FragmentManager fragmentManager, boolean single, String title, int imgRes) {
        TipDialogFragment dialog = new TipDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("SINGLE", single);
        bundle.putString("TITLE", title);
        bundle.putInt("IMG_RES", imgRes);
        dialog.setArguments(bundle);
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    private String title;
    private String content;
    private int imageRes;
    private View.OnClickListener confirmListener;

    /**
     * If the listener is null the tap does nothing, and the tap never dismisses the dialog.
     */
    private void onConfirmClick(View view) {
        if (confirmListener != null) {
            confirmListener.onClick(view);
        }
    }

    /**
     * When isSingle is true the title-and-body pair is shown; otherwise only the title-only view
     * is. Neither branch hides the other set, so those views keep the layout's default visibility.
     */
    private void bindContent(boolean isSingle) {
        if (isSingle) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.contentText.setVisibility(View.VISIBLE);
            binding.titleText.setText(title);
            binding.contentText.setText(content);
        } else {
            binding.titleOnlyText.setVisibility(View.VISIBLE);
            binding.titleOnlyText.setText(title);
        }
        binding.iconImage.setImageResource(imageRes);
        // Posting on the icon view runs the dismiss on the UI thread after 2500 ms.
        // dismissAllowingStateLoss avoids an exception if the activity has already saved its state
        // by then.
        binding.iconImage.postDelayed(() -> {
            dismissAllowingStateLoss();
        }, 2500);
        binding.container.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tip_dialog;
    }

    /**
     * Makes the window full width with content height, removes the dim, and pins it to the top of
     * the screen. configureWindow runs before gravity and the attributes are applied.
     */
    @Override
    public void setupWindow(Dialog dialog) {
        if(dialog != null){
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.dimAmount = 0.0f;
            configureWindow(window);
            window.setGravity(Gravity.TOP);
            window.setAttributes(attributes);
        }
    }

    public TipDialogFragment showAsDialog(){
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_style);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isSingle = bundle.getBoolean("SINGLE");
            title = bundle.getString("TITLE");
            content = bundle.getString("CONTENT");
            // If IMG_RES is missing, getInt returns 0 and that value is passed to
            // setImageResource.
            imageRes = bundle.getInt("IMG_RES");
            bindContent(isSingle);
        }
    }
}
