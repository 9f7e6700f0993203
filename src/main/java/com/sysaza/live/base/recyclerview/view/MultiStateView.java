/*
 * Switches a FrameLayout between its own children and lazily created state views. getStateView
 * creates a view per state, caches it and adds it hidden. setViewState shows either that state
 * view or the non-state children and hides the rest.
 */
package com.sysaza.live.base.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows either its content (the children of its layout) or one state view in their place:
 * state 0 content, 1 error (ErrorView), 2 empty (EmptyView), 3 loading (LoadingView).
 */
public class MultiStateView extends FrameLayout {

    /**
     * Keyed by state number; its values are what tell state views apart from content children.
     */
    private final SparseArray<View> stateViews = new SparseArray<>();
    private int viewState = 0;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewState() {
        return viewState;
    }

    /**
     * The view shown for state 1 to 3, made on first use.
     */
    public View getStateView(int state) {
        View view = stateViews.get(state);
        if (view == null) {
            if (state == 1) {
                view = new ErrorView(getContext(), null);
            } else if (state == 2) {
                view = new EmptyView(getContext(), null);
            } else if (state == 3) {
                view = new LoadingView(getContext(), null);
            } else {
                // State 0 and unknown states get no view, and nothing is cached for them.
                return null;
            }
            stateViews.put(state, view);
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public void setViewState(int state) {
        viewState = state;
        // Fetching the view before the loop adds a new state view, so the loop covers it. For an
        // unknown state such as 5, shown is null and every child ends up hidden.
        View shown = state == 0 ? null : getStateView(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // indexOfValue compares by identity, which separates the added state views from the
            // layout's children.
            boolean isState = stateViews.indexOfValue(child) >= 0;
            if (isState) {
                child.setVisibility(child == shown ? VISIBLE : GONE);
            } else {
                child.setVisibility(state == 0 ? VISIBLE : GONE);
            }
        }
    }
}
