/*
 * Callbacks a screen implements so a presenter can drive its loading, empty and error states and
 * deliver a first page or a further page of UserProfile2 items.
 */
package com.sysaza.live.ui.godgril.view;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.UserProfile2;

import java.util.ArrayList;

public interface LiveFeedListView extends ContextView {

  void showEmpty();

  void hideLoading();

  void showError();

  void showLoading();

  void onRefreshSuccess(BaseResponse<ArrayList<UserProfile2>> response);

  void onLoadMoreSuccess(BaseResponse<ArrayList<UserProfile2>> response);
}
