package com.chad.library.a.a.f;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.a.a.c_2;

/**
 * Keeps a status from 1 to 4 and sets three views by id so that at most one of them is visible.
 */
public abstract class a {

    private int a;
    private boolean b;

    public a() {
        // Starts in status 1, where all three views are hidden.
        a = 1;
        b = false;
    }

    public void i(int loadMoreStatus) {
        this.a = loadMoreStatus;
    }

    public int e() {
        return a;
    }

    private void j(c_2 visibilityController, boolean visible) {
        int id = c();
        // an id of 0 means the layout has no such view
        if (id != 0) {
            visibilityController.g(id, visible);
        }
    }

    private void k(c_2 visibilityController, boolean visible) {
        // Unlike j, id 0 is not filtered here, so d() must name a view in the layout.
        visibilityController.g(d(), visible);
    }

    private void l(c_2 visibilityController, boolean visible) {
        // f() must also name a real view, as its id is passed on unchecked.
        visibilityController.g(f(), visible);
    }

    /**
     * Shows the views that fit the current status.
     */
    public void a(c_2 visibilityController) {
        // Each status from 1 to 4 shows at most one view; any other value leaves visibility
        // unchanged.
        switch (a) {
            case 1:
                l(visibilityController, false);
                k(visibilityController, false);
                j(visibilityController, false);
                break;
            case 2:
                l(visibilityController, true);
                k(visibilityController, false);
                j(visibilityController, false);
                break;
            case 3:
                l(visibilityController, false);
                k(visibilityController, true);
                j(visibilityController, false);
                break;
            case 4:
                l(visibilityController, false);
                k(visibilityController, false);
                j(visibilityController, true);
                break;
        }
    }

    @LayoutRes
    public abstract int b();

    @IdRes
    protected abstract int c();

    @IdRes
    protected abstract int d();

    @IdRes
    protected abstract int f();

    public final boolean g() {
        // With no view for c(), this always reports true, whatever h() last set.
        if (c() == 0) {
            return true;
        }
        return b;
    }

    public final void h(boolean enabled) {
        this.b = enabled;
    }
}
