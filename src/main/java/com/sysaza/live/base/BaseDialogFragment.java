/*
 * Base for data-binding dialog fragments shown at full display width at the bottom of the screen.
 * onCreate applies a no-title style, onCreateView inflates getLayoutId into binding, and
 * onViewCreated sizes the window through setupWindow and applies the cancelable field. Showing
 * goes through showFragment, which first removes this fragment from the manager, and dismissal
 * uses dismissAllowingStateLoss. A DismissDialogFragment.DismissListener, when set, runs after
 * each dismissal.
 */
package com.sysaza.live.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.utils.LogUtils;

public abstract class BaseDialogFragment<T extends ViewDataBinding> extends AppCompatDialogFragment {
    /**
     * Holds this base class's name, not the subclass's, so every subclass is shown under the same
     * fragment tag.
     */
    private static final String simpleName = BaseDialogFragment.class.getSimpleName();

    public String getSimpleName() {
        return simpleName;
    }

    protected T binding;
    /**
     * Applied only in onViewCreated, so changes must be made before the view is created.
     */
    protected boolean cancelable = true;
    /**
     * Used here only for the height, when ratioHeight is set: height = width * widthRatio, so a
     * 1080 px wide display with a ratio of 0.5 gives 540 px.
     */
    protected float widthRatio = 1f;
    protected boolean ratioHeight = false;

    /**
     * Used by showDialog; it must be set through setFragmentManager first.
     */
    protected FragmentManager fragmentManager;
    private DismissDialogFragment.DismissListener dismissListener;

    /**
     * False before the dialog exists and after it has been dismissed.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }


    public void setupWindow(Dialog dialog) {
        if (null != dialog) {
            DisplayMetrics metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            Window window = getDialog().getWindow();
            // 去掉Dialog默认的padding
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Always the full display width; widthRatio does not affect the width here.
            lp.width = metric.widthPixels;
            if (ratioHeight) {
                lp.height = (int) (lp.width * widthRatio);
            } else {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            // Runs after lp is sized and before it is applied, so subclasses can adjust the window
            // at this point.
            configureWindow(window);

            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // 设置Dialog的背景
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    /**
     * Needed before showDialog, which shows through this manager.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOnDismissListener(DismissDialogFragment.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /** Shows the dialog with the manager given to setFragmentManager. */
    public BaseDialogFragment showDialog() {
        showFragment(fragmentManager);
        return this;
    }

    /**
     * Removing this fragment first lets one instance be shown again after an earlier show. Any
     * exception during either step is logged, and the dialog is then not shown.
     */
    public void showFragment(FragmentManager fragmentManager) {
        try {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(fragmentManager, getSimpleName());
        } catch (Exception e) {
            LogUtils.infoTagged("TAG", "========java.lang.IllegalStateException: Fragment already added:=========>>>1:");
        }
    }

    @Override
    public void dismiss() {
        try {
            // Dismissing with state loss allowed does not throw after the host has saved its
            // state; any exception still raised is logged and dropped.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.infoTagged("TAG",
                    "========java.lang.NullPointerException: FragmentManager on a null object reference=========>>>1:");
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Fullscreen2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists when the view is created, and the window feature must be
        // requested before content is attached.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    /**
     * super runs first, so the listener sees the fragment already dismissed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Window sizing waits until the view exists, because the dialog window is only ready then.
        setupWindow(getDialog());
        setCancelable(cancelable);
    }

    /**
     * Hook called from setupWindow to change the window before the sized attributes are applied;
     * it does nothing by default.
     */
    protected void configureWindow(@NonNull Window window) {

    }

    public abstract int getLayoutId();

}
