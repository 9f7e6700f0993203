/*
 * Callback interface that reports a page change as PageItems and nextPosition.
 */
package com.sysaza.live.ui.me.view;

public interface OnPageChangeListener {
    void onPageChanged(int PageItems, int nextPosition);
}
