// Stand-in for SVGAPlayer-Android (com.github.yyued, not served): the animation callback.
package com.opensource.svgaplayer;

public interface SVGACallback {

    /** Nothing here pauses an animation (no caller of pauseAnimation): never called. */
    default void onPause() {
    }

    void onFinished();

    /** Each turn of an endless animation (loops <= 0). */
    default void onRepeat() {
    }

    void onStep(int frame, double percentage);
}
