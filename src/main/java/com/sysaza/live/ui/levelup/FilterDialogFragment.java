/*
 * Full-screen dialog that cannot be canceled, with five cumulative level tabs and four toggle
 * switches; it keeps the picked tab in selectedTab and hands the submit tap to an outside click
 * listener. Every tab, every switch and the close icon route through onFilterClicked, which flips
 * or sets selected states and then updates whether the options block is visible. The submit button
 * only forwards its view to clickListener, and the dialog stays open after submit, so the caller
 * decides what to read, e.g. getSelectedTab, and when to dismiss. Within this class only the close
 * icon calls dismiss.
 */
package com.sysaza.live.ui.levelup;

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

import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.databinding.BaseEditBinding;

import java.util.ArrayList;
import java.util.List;

public class FilterDialogFragment extends DismissDialogFragment<BaseEditBinding> {

  List<View> tabViews;
  /**
   * Stays 0 until a tab is tapped, then holds 1 to 5 for tv1 to tv5.
   */
  int selectedTab;
  /**
   * Receives the submit view; while it is null, submit does nothing.
   */
  View.OnClickListener clickListener;

  private void updateVisibility() {
    // Tabs 1 to 4, and the initial 0, show the options block; tab 5 hides it. It runs only after a
    // click, so the layout's own visibility holds until then.
    if (selectedTab < 5) {
      binding.optionsLayout.setVisibility(View.VISIBLE);
      binding.optionsTitle.setVisibility(View.VISIBLE);
    } else {
      binding.optionsLayout.setVisibility(View.GONE);
      binding.optionsTitle.setVisibility(View.GONE);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.rate_home_dialog;
  }

  public static FilterDialogFragment newInstance(FragmentManager manager) {
    FilterDialogFragment fragment = new FilterDialogFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    fragment.setFragmentManager(manager);
    return fragment;
  }

  private void dispatchClick(View view) {
    if (clickListener != null) {
      clickListener.onClick(view);
    }
  }

  private void onFilterClicked(View view) {
    switch (view.getId()) {
      // Each switch flips its icon's selected state on every tap, so the on/off state lives only
      // in the views.
      case R.id.switch_view:
        binding.ivSwitch.setSelected(!binding.ivSwitch.isSelected());
        break;
      case R.id.switch_view1:
        binding.ivSwitch1.setSelected(!binding.ivSwitch1.isSelected());
        break;
      case R.id.switch_view2:
        binding.ivSwitch2.setSelected(!binding.ivSwitch2.isSelected());
        break;
      case R.id.switch_view3:
        binding.ivSwitch3.setSelected(!binding.ivSwitch3.isSelected());
        break;
      // Tabs fill cumulatively like a rating: tapping tv3 selects tv1 to tv3 and clears tv4 and
      // tv5.
      case R.id.tv1:
        selectedTab = 1;
        binding.tv1.setSelected(true);
        binding.tv2.setSelected(false);
        binding.tv3.setSelected(false);
        binding.tv4.setSelected(false);
        binding.tv5.setSelected(false);
        break;
      case R.id.tv2:
        selectedTab = 2;
        binding.tv1.setSelected(true);
        binding.tv2.setSelected(true);
        binding.tv3.setSelected(false);
        binding.tv4.setSelected(false);
        binding.tv5.setSelected(false);
        break;
      case R.id.tv3:
        selectedTab = 3;
        binding.tv1.setSelected(true);
        binding.tv2.setSelected(true);
        binding.tv3.setSelected(true);
        binding.tv4.setSelected(false);
        binding.tv5.setSelected(false);
        break;
      case R.id.tv4:
        selectedTab = 4;
        binding.tv1.setSelected(true);
        binding.tv2.setSelected(true);
        binding.tv3.setSelected(true);
        binding.tv4.setSelected(true);
        binding.tv5.setSelected(false);
        break;
      case R.id.tv5:
        selectedTab = 5;
        binding.tv1.setSelected(true);
        binding.tv2.setSelected(true);
        binding.tv3.setSelected(true);
        binding.tv4.setSelected(true);
        binding.tv5.setSelected(true);
        break;
      case R.id.ivClose:
        dismiss();
        break;
    }
    // Runs after every click, including switch taps and close, so visibility matches selectedTab
    // after any click.
    updateVisibility();
  }

  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * Returns 0 if no tab has been tapped.
   */
  public int getSelectedTab() {
    return selectedTab;
  }

  @Override
  public void setupWindow(Dialog dialog) {
    if (dialog == null) {
      return;
    }
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    Window window = getDialog().getWindow();
    // Same full-screen window setup as the country dialog: no decor padding, match-parent size and
    // an empty ColorDrawable background.
    window.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    configureWindow(window);
    window.setAttributes(lp);
    window.setBackgroundDrawable(new ColorDrawable());
  }


  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // setCancelable(false) blocks cancel by back and by outside touch. The key listener also
    // consumes KEYCODE_BACK by returning true, so the dialog stays open until it is closed in
    // code.
    setCancelable(false);
    getDialog().setCanceledOnTouchOutside(false);
    getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    binding.tv1.setOnClickListener(this::onFilterClicked);
    binding.tv2.setOnClickListener(this::onFilterClicked);
    binding.tv3.setOnClickListener(this::onFilterClicked);
    binding.tv4.setOnClickListener(this::onFilterClicked);
    binding.tv5.setOnClickListener(this::onFilterClicked);
    binding.ivClose.setOnClickListener(this::onFilterClicked);
    binding.switchView.setOnClickListener(this::onFilterClicked);
    binding.switchView1.setOnClickListener(this::onFilterClicked);
    binding.switchView2.setOnClickListener(this::onFilterClicked);
    binding.switchView3.setOnClickListener(this::onFilterClicked);
    // Submit bypasses onFilterClicked, so it changes neither the selection nor the visibility.
    binding.tvSubmit.setOnClickListener(this::dispatchClick);
    tabViews = new ArrayList<>();
    tabViews.add(binding.tv1);
    tabViews.add(binding.tv2);
    tabViews.add(binding.tv3);
    tabViews.add(binding.tv4);
    tabViews.add(binding.tv5);
  }
}
