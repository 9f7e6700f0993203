/*
 * Drop-down popup listing the countries from AppSettings; it highlights the one whose id equals
 * selectedId, reports a tapped free country to a listener and then closes. The constructor
 * inflates the list, marks the first matching id, and wires item clicks and the dismiss callback;
 * show anchors the popup below a view. Tapping a paid country records a stats event and opens the
 * subscription screen while the popup stays open. Every dismissal, by tap or otherwise, calls the
 * listener's onDismiss.
 */
package com.sysaza.live.ui.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.response.CountryResponse;
import com.sysaza.live.ui.home.adapter.UserAdapter;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.utils.StatsTracker;

import java.util.ArrayList;
import java.util.List;

public class CountryPopupWindow {

  /**
   * A country id, not a list position; the constructor matches it against getId.
   */
  int selectedId;


  OnCountrySelectListener listener;
  PopupWindow popupWindow;
  UserAdapter adapter;

  public CountryPopupWindow(Context context, int width, int height, int selectedId) {
    this.selectedId = selectedId;
    View rootView = LayoutInflater.from(context).inflate(R.layout.popup_country_list, null);
    RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    adapter = new UserAdapter();
    adapter.bindToRecyclerView(recyclerView);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(SocialApplication.getContext()));
    ArrayList<CountryResponse> countries = AppSettings.getInstance().getCountryList();
    // If no country has that id, none starts highlighted. An empty or null list leaves the adapter
    // empty, with no click listener.
    if (null != countries && countries.size() > 0) {
      for (int i = 0; i < countries.size(); i++) {
        if (countries.get(i).getId() == selectedId) {
          countries.get(i).setSelected(true);
          break;
        }
      }
      adapter.setNewData(countries);
      adapter.setOnItemClickListener(CountryPopupWindow.this::onItemClick);
    }
    popupWindow = new PopupWindow(rootView, width, height);
    popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_country_popup));
    popupWindow.setFocusable(true);
    // notifyDismiss calls the listener without a null check, so setListener must run before the
    // popup is dismissed.
    popupWindow.setOnDismissListener(this::notifyDismiss);
  }

  private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    List<CountryResponse> countries = adapter.getData();
    if (countries.size() > 0) {
      CountryResponse country = countries.get(position);
      // A free row notifies the listener first, then moves the highlight and dismisses. A paid row
      // returns before either, opening the subscription screen at position 1.
      if (country.isFree()) {
        //免费用户
        country.getId();
        if (null != listener) {
          listener.onCountrySelected(country);
        }
      } else {
        StatsTracker.getInstance().trackEvent("vip_hot_country");
        SubscriptionActivity.startWithPosition(SocialApplication.getContext(), 1);
        return;
      }
    }
    markSelected(position);
    popupWindow.dismiss();
  }

  private void notifyDismiss() {
    listener.onDismiss();
  }

  private void markSelected(int position) {
    if (null != adapter) {
      List<CountryResponse> countries = adapter.getData();
      if (countries.size() > 0) {
        for (int i = 0; i < countries.size(); i++) {
          boolean isSelected = (i == position);
          countries.get(i).setSelected(isSelected);
        }
        adapter.setNewData(countries);
      }
    }
  }

  public void setListener(OnCountrySelectListener listener) {
    this.listener = listener;
  }

  public void show(View anchor) {
    // Offsets the popup 20 px right and 5 px down from the anchor's bottom-left corner.
    popupWindow.showAsDropDown(anchor, 20, 5);
  }


  public interface OnCountrySelectListener {
    /**
     * 选择国家
     */
    void onCountrySelected(CountryResponse countryResponse);

    /**
     * 窗口被销毁
     */
    void onDismiss();
  }
}
