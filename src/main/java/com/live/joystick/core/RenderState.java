package com.live.joystick.core;

import android.opengl.Matrix;

/**
 * Per-node drawing state. relativeMatrix maps the node's space to clip space (the scene root
 * starts from the window's projection); absoluteMatrix is the one of absolute nodes.
 */
public class RenderState {
    public float alpha = 1;
    public float[] relativeMatrix = new float[16];
    public float[] absoluteMatrix = new float[16];
    public float[] viewMatrix = new float[16];

    public RenderState() {
        reset();
    }

    public void reset() {
        alpha = 1;
        Matrix.setIdentityM(relativeMatrix, 0);
        Matrix.setIdentityM(absoluteMatrix, 0);
        Matrix.setIdentityM(viewMatrix, 0);
    }
}
