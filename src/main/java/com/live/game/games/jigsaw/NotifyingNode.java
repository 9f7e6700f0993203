package com.live.game.games.jigsaw;

import com.live.joystick.core.Node;

/**
 * A {@link Node} that can report when a finite timed animation has ended.
 */
public abstract class NotifyingNode extends Node {

    public interface Listener {
        void onFinished(NotifyingNode anim);
    }

    private Listener listener;

    /**
     * Hook called when a subclass starts; it does nothing by default.
     */
    protected void onStart(long arg) {
    }

    protected void notifyListener() {
        if (listener != null) {
            listener.onFinished(this);
        }
    }

    /** Registers the animation-finished listener. */
    public void setListener(Listener listener) {
        // Holds one listener; a new one replaces the old, and null disables notification.
        this.listener = listener;
    }
}
