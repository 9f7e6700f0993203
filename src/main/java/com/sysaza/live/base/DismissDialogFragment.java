/*
 * Same flow as BaseDialogFragment, but the window width is the display width times getWidthRatio,
 * which defaults to 0.75, and no gravity is set here. Dismissal is guarded: it goes ahead only
 * while the fragment is attached, ActivityUtil.isActivityValid accepts its activity and a fragment
 * manager exists, and otherwise it does nothing. It also declares DismissListener, the callback
 * type both dialog bases call after a dismissal.
 */
package com.sysaza.live.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.sysaza.live.utils.ActivityUtil;
import com.sysaza.live.utils.LogUtils;

public abstract class DismissDialogFragment<T extends ViewDataBinding> extends AppCompatDialogFragment {

    /**
     * The base class name, so every subclass shares this tag when shown.
     */
    private static final String simpleName = DismissDialogFragment.class.getSimpleName();

    public String getSimpleName() {
        return simpleName;
    }

    protected FragmentManager fragmentManager;
    private DismissListener dismissListener;


    protected T binding;
    protected boolean cancelable = true;
    protected float widthRatio = 1f;
    protected boolean ratioHeight = false;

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
            // For example, a 1080 px display at 0.75 gives 810 px; with ratioHeight set and
            // widthRatio 1, the height is also 810 px. getWidthRatio sets the width, while the
            // widthRatio field only scales the height.
            lp.width = (int) (metric.widthPixels * getWidthRatio());
            if (ratioHeight) {
                lp.height = (int) (lp.width * widthRatio);
            } else {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            configureWindow(window);

            window.setAttributes(lp);
            // 设置Dialog的背景
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Returns this so the call can chain into showDialog().
     */
    public DismissDialogFragment setOnDismissListener(DismissDialogFragment.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Shows through the manager passed to setFragmentManager, which must be set first.
     */
    public DismissDialogFragment showDialog() {
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public void dismiss() {
        // Every dismissal goes through the guarded dismissAllowingStateLoss below.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // If any check fails, the call returns without dismissing and without an exception.
        if (!isDetached() && ActivityUtil.isActivityValid(getActivity()) && getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }


    /**
     * Removing before showing lets the same instance be shown again; exceptions are logged, and
     * the dialog is then not shown.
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is built, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Fullscreen2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog exists at this point, and the feature must be requested before any content is
        // set.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, then the optional listener.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window is sized once the view exists.
        setupWindow(getDialog());
        setCancelable(cancelable);
    }

    /**
     * Hook called before the sized attributes are applied; it does nothing by default.
     */
    protected void configureWindow(@NonNull Window window) {

    }

    /**
     * Called from onDismiss of either dialog base after the framework handles the dismissal.
     */
    public interface DismissListener {
        public void onDismiss(DialogInterface dialog);
    }


    /**
     * Fraction of the display width used for the dialog; override it to change the width.
     */
    protected float getWidthRatio(){
        return 0.75f;
    }

    public abstract int getLayoutId();


}
