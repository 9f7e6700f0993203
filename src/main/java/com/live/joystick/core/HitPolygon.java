/*
 * Keeps a polygon outline in transformed 2D coordinates for hit tests. transform maps x,y pairs
 * through a 4x4 model matrix into worldVertices, and contains tests a point against them.
 */
package com.live.joystick.core;

import android.opengl.Matrix;

import app.graphics.MathUtils;

public class HitPolygon {
    private float[] worldVertices;
    private int vertexCount;
    private float[] scratch;

    public HitPolygon(int count) {
        // Clamped to 3..128, so a request for 200 stores 128 vertices; transform must not be given
        // more vertices than that.
        this.vertexCount = MathUtils.clampInt(count, 3, 128);
        this.worldVertices = new float[vertexCount * 2];
        this.scratch = new float[8];
    }

    public boolean contains(float windowX, float windowY) {
        return MathUtils.pointInPolygon(windowX, windowY, worldVertices, vertexCount);
    }

    public void transform(float[] model, float[] vertices, int stride, int offset, int vertexCount) {
        for (int i = 0; i < vertexCount; i++) {
            int base = i * stride + offset;
            scratch[0] = vertices[base];
            scratch[1] = vertices[base + 1];
            scratch[2] = 0f;
            scratch[3] = 1f;

            // The result goes to scratch[4..7], apart from the input at 0..3, because
            // Matrix.multiplyMV does not allow its input and result to overlap.
            Matrix.multiplyMV(scratch, 4, model, 0, scratch, 0);

            worldVertices[i * 2] = scratch[4];
            worldVertices[i * 2 + 1] = scratch[5];
        }
    }
}
