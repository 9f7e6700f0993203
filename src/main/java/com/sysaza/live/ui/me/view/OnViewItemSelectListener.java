/*
 * Callback reporting which item view was selected and its position.
 */
package com.sysaza.live.ui.me.view;

import android.view.View;

public interface OnViewItemSelectListener {
    void onItemSelected(View view, int position);
}
