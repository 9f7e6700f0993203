/*
 * Callbacks a screen implements so a presenter can drive its loading, empty and error states and
 * deliver a first page (refresh) or a later page (load more) of SquareResponse items.
 */
package com.sysaza.live.ui.godgril.view;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.anchor.square.SquareResponse;

import java.util.ArrayList;

public interface GodGirlAnchorView extends ContextView {

  void showEmpty();

  void hideLoading();

  void showError();

  void showLoading();

  void onRefreshSuccess(BaseResponse<ArrayList<SquareResponse>> response);

  void onLoadMoreSuccess(BaseResponse<ArrayList<SquareResponse>> response);
}
