package com.chad.library.a.a.g;

import java.util.List;

/**
 * T is the element type of the list passed to a().
 */
public abstract class a<T> {

    public final int a(List<T> data, int position) {
        throw null;
    }

    public final int b(int position) {
        throw null;
    }
}
