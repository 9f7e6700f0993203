/*
 * Full-screen dialog that lists the countries from AppSettings, lets the user pick a free one, and
 * reports the chosen list index to a listener when confirm is tapped. newInstance stores the
 * starting index in the arguments, and onViewCreated reads it into both selectedIndex and
 * initialIndex before building the list. Tapping a free row moves the selection; tapping a paid
 * row opens the subscription screen instead. Confirm passes selectedIndex to the listener, while
 * close only dismisses. Show it through withCountry, which uses the manager given to newInstance.
 */
package com.sysaza.live.ui.levelup;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.CountryDialogBinding;
import com.sysaza.live.response.CountryResponse;
import com.sysaza.live.ui.home.adapter.FriendSelectAdapter;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CountryDialogFragment extends DismissDialogFragment<CountryDialogBinding> implements BaseQuickAdapter.OnItemClickListener {

  /**
   * Index into the country list, not a country id. Only taps on free rows update it, and confirm
   * passes it to the listener.
   */
  private int selectedIndex = 0;
  /**
   * Index read from the arguments; it decides which row starts highlighted.
   */
  private int initialIndex = 0;

  private OnCountryPickedListener listener;
  private FriendSelectAdapter adapter;

  @Override
  public int getLayoutId() {
    return R.layout.dialog_country;
  }

  @Override
  public void setupWindow(Dialog dialog) {
    if (dialog == null) {
      return;
    }
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    Window window = getDialog().getWindow();
    // Stretches the window over the whole screen with no decor padding and an empty ColorDrawable
    // background, so the layout's own background shows edge to edge.
    window.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    configureWindow(window);
    window.setAttributes(lp);
    window.setBackgroundDrawable(new ColorDrawable());
  }

  public static CountryDialogFragment newInstance(FragmentManager manager, int selectId) {
    CountryDialogFragment fragment = new CountryDialogFragment();
    fragment.setFragmentManager(manager);
    Bundle bundle = new Bundle();
    // The value is used as a position in the country list, e.g. 3 highlights the fourth row.
    bundle.putInt("COUNTRY_ID", selectId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    MobclickAgent.onEvent(SocialApplication.getContext(), "hot_region");
    Bundle bundle = getArguments();
    if (bundle != null) {
      // Without arguments both indexes stay 0, so the first row starts selected.
      selectedIndex = initialIndex = bundle.getInt("COUNTRY_ID");
    }
    initList();
    binding.tvConfirm.setOnClickListener(this::onConfirmClicked);
    binding.ivClose.setOnClickListener(this::onCloseClicked);
  }

  private void initList() {
    adapter = new FriendSelectAdapter();
    adapter.bindToRecyclerView(binding.recyclerView);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(SocialApplication.getContext()));
    ArrayList<CountryResponse> countries = AppSettings.getInstance().getCountryList();
    // An empty list, or an index at or past the list size, leaves the adapter without data or a
    // click listener, so nothing can be picked and confirm reports the starting index.
    if (null != countries && countries.size() > 0 && initialIndex < countries.size()) {
      countries.get(initialIndex).setSelected(true);
      adapter.setNewData(countries);
      adapter.setOnItemClickListener(CountryDialogFragment.this::onItemClick);
    }
  }

  private void onCloseClicked(View v) {
    dismissAllowingStateLoss();
  }

  /**
   * Confirm without any tap reports the starting index.
   */
  private void onConfirmClicked(View v) {
    if (listener != null) {
      listener.onCountryPicked(selectedIndex);
    }
    dismissAllowingStateLoss();
  }

  // Item click callback of the country list adapter
  @Override
  public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    List<CountryResponse> countries = adapter.getData();
    if (countries.size() > 0) {
      CountryResponse country = countries.get(position);
      // A paid row opens the subscription screen at position 2 and returns early, so neither
      // selectedIndex nor the highlight changes.
      if (country.isFree()) {
        //免费用户
        selectedIndex = position;
      } else {
        SubscriptionActivity.startWithPosition(SocialApplication.getContext(), 2);
        return;
      }
    }
    updateSelection(position);
  }

  private void updateSelection(int position) {
    if (null != adapter) {

      List<CountryResponse> countries = adapter.getData();

      if (countries.size() > 0) {
        // Clears every flag except the tapped row's, then resets the data to redraw; e.g. tapping
        // row 2 of five leaves only row 2 selected.
        for (int i = 0; i < countries.size(); i++) {
          boolean isSelected = (i == position);
          countries.get(i).setSelected(isSelected);
        }
        adapter.setNewData(countries);
      }
    }
  }

  public void setListener(OnCountryPickedListener listener) {
    this.listener = listener;
  }

  public interface OnCountryPickedListener {
    void onCountryPicked(int pos);
  }

  /**
   * Shows the dialog with the manager stored by newInstance and returns this, so setListener can
   * still be chained; the listener is only read on confirm.
   */
  public CountryDialogFragment withCountry() {
    showFragment(fragmentManager);
    return this;
  }
}
