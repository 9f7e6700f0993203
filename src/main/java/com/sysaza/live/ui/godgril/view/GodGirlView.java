/*
 * Presenter contract for fetching a page, where isRefresh tells whether the result replaces or
 * extends the list.
 */
package com.sysaza.live.ui.godgril.view;

import com.sysaza.live.base.Presenter;

public interface GodGirlView extends Presenter<GodGirlAnchorView> {

  void loadGodGirls(int page, boolean isRefresh);
}
