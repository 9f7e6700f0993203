/*
 * Presenter contract bound to a ContentDataView that can also request a tip with a dialog type.
 */
package com.sysaza.live.ui.content;

import com.sysaza.live.base.Presenter;

public interface ContentView extends Presenter<ContentDataView> {
    void showTip(String text, int dialogViewType);
}
