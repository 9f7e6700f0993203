/*
 * Callback for a click on an item view, given its position.
 */
package com.sysaza.live.ui.me.view;

import android.view.View;

public interface OnViewItemClickListener {
    void onItemClick(View v, int position);
}
