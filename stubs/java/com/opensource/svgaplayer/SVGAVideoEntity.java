// Stand-in for SVGAPlayer-Android (not served): a parsed animation. Nothing is rendered on this
// host, so it holds no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
