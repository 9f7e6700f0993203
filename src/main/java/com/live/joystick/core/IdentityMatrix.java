package com.live.joystick.core;

import android.opengl.Matrix;

/**
 * The 4x4 identity, for vertices already transformed on the CPU.
 */
final class IdentityMatrix {
    static final float[] values = new float[16];
    static final float[] IDENTITY = values;

    static {
        Matrix.setIdentityM(values, 0);
    }

    private IdentityMatrix() {
    }
}
