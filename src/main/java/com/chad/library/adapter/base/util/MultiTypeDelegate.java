package com.chad.library.adapter.base.util;

import java.util.List;

/**
 * T is the element type of the list passed to getDefItemViewType().
 */
public abstract class MultiTypeDelegate<T> {

    public final int getDefItemViewType(List<T> data, int position) {
        throw null;
    }

    public final int getLayoutId(int position) {
        throw null;
    }
}
