// Stand-in for FaceUnity Nama / FULive (native beauty renderer, not served): what the beauty panel
// drives. The panel here has no sliders, so it calls nothing on it.
package com.faceunity;

public interface OnFUControlListener {
}
