/*
 * Full-screen dialog that shows a caller-supplied list of integers in a vertical list, with close
 * and cancel controls. The list must be handed in through setItems before the view is created,
 * because setupList reads it only once, in onViewCreated. A null or empty list leaves the adapter
 * with no data. Both buttons dismiss with state loss allowed.
 */
package com.sysaza.live.ui.audio.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.databinding.ChatPanelBindingBase;
import com.sysaza.live.ui.audio.adapter.NumberResultAdapter;
import com.sysaza.live.widget.CustomLinearLayoutManager;

import java.util.List;

public class IntegerListDialog extends DismissDialogFragment<ChatPanelBindingBase> {

    /**
     * Set by setItems and read once in setupList; replacing the reference afterwards does not
     * change what is shown.
     */
    private List<Integer> items;

    public static IntegerListDialog newInstance(FragmentManager fm) {
        IntegerListDialog dialog = new IntegerListDialog();
        dialog.setFragmentManager(fm);
        return dialog;
    }

    public IntegerListDialog showDialog() {
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public void setupWindow(Dialog dialog) {
        // Removes the decor view padding and sets both dimensions to MATCH_PARENT so the dialog
        // fills the screen; configureWindow runs before the edited attributes are applied back to
        // the window.
        if (dialog != null) {
            //获取屏幕的 宽/高
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();
            View content = window.getDecorView();
            content.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            configureWindow(window);
            window.setAttributes(params);
            // A ColorDrawable with no color is transparent, so the default dialog background is
            // replaced and only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sic_bo_record;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Close and cancel both end in dismissAllowingStateLoss, which does not throw if the
        // dismiss happens after the host has saved its state.
        binding.closeView.setOnClickListener(v -> onCloseClick(v));
        binding.cancelView.setOnClickListener(v -> onCancelClick(v));
        setupList();
    }

    private void setupList() {
        BaseQuickAdapter adapter = new NumberResultAdapter();
        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(SocialApplication.getAppContext()));
        adapter.bindToRecyclerView(binding.recyclerView);
        if (items != null && items.size() > 0) {
            adapter.setNewData(items);
        }
    }

    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    private void onCancelClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Must be called before the dialog's view is created; the list is passed to the adapter as
     * given.
     */
    public void setItems(List<Integer> items) {
        this.items = items;
    }
}
