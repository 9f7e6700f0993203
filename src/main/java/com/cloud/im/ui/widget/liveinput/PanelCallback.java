package com.cloud.im.ui.widget.liveinput;

/**
 * Panel callbacks for visibility, tab, page, scroll and size changes.
 */
public interface PanelCallback {
    void onHide();
    void onSelectTab(int value);
    void onPageChanged(int value);
    void onScroll(int value);
    void onShow();
    void onResize(int value);
}
