// Stand-in for SVGAPlayer-Android (com.github.yyued, not served): the animation callback.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onStep(int frame, double percentage);
}
