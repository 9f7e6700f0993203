/*
 * Gives a presenter the Context of its attached view.
 */
package com.sysaza.live.base;

import android.content.Context;

public interface ContextView {

    Context getViewContext();
}
