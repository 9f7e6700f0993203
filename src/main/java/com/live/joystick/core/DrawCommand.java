/*
 * Describes one batched GL draw and recycles instances through a shared static pool. obtain takes
 * a pooled command or makes a new one, and recycle resets a command and returns it to the pool.
 * copyFrom makes a shallow copy that shares the vertex and index arrays. canBatchWith decides
 * whether two commands can be merged into one draw.
 */
package com.live.joystick.core;

import android.opengl.GLES20;

import java.util.ArrayDeque;

/**
 * One batched draw: the vertex and index ranges and the GL state they are drawn with. Commands are
 * pooled; renderers keep a copy of the pending one.
 */
public class DrawCommand {
    /**
     * Shared by every thread; each access is synchronized on the deque itself.
     */
    private static final ArrayDeque<DrawCommand> pool = new ArrayDeque<>();

    public int mode;
    public int positionSize;
    public int texCoordSize;
    public boolean blendEnabled;
    public int srcBlend;
    public int dstBlend;
    public int equation;
    public float[] vertices;
    public int offset;
    public int floatCount;
    public short[] indices;
    public int indexOffset;
    public int indexCount;
    public Texture texture;
    public ShaderProgram shader;
    public float opacity;
    public float lineWidth;

    private DrawCommand() {
        reset();
    }

    public static DrawCommand obtain() {
        DrawCommand command;
        synchronized (pool) {
            command = pool.poll();
        }
        // An empty pool yields a fresh command, which the constructor has already reset.
        return command != null ? command : new DrawCommand();
    }

    public void recycle() {
        // Reset before pooling so the pooled object holds no vertices, indices, texture or shader.
        reset();
        synchronized (pool) {
            pool.push(this);
        }
    }

    private void reset() {
        mode = 0;
        positionSize = 0;
        texCoordSize = 0;
        blendEnabled = false;
        // The defaults are premultiplied-alpha blending: the source times one, plus the
        // destination times one minus source alpha, added.
        srcBlend = GLES20.GL_ONE;
        dstBlend = GLES20.GL_ONE_MINUS_SRC_ALPHA;
        equation = GLES20.GL_FUNC_ADD;
        vertices = null;
        offset = 0;
        floatCount = 0;
        indices = null;
        indexOffset = 0;
        indexCount = 0;
        texture = null;
        shader = null;
        opacity = 1f;
        lineWidth = 1f;
    }

    public void copyFrom(DrawCommand other) {
        mode = other.mode;
        positionSize = other.positionSize;
        texCoordSize = other.texCoordSize;
        blendEnabled = other.blendEnabled;
        srcBlend = other.srcBlend;
        dstBlend = other.dstBlend;
        equation = other.equation;
        // The arrays are shared, not cloned, so later writes to them show through both commands.
        vertices = other.vertices;
        offset = other.offset;
        floatCount = other.floatCount;
        indices = other.indices;
        indexOffset = other.indexOffset;
        indexCount = other.indexCount;
        texture = other.texture;
        shader = other.shader;
        opacity = other.opacity;
        lineWidth = other.lineWidth;
    }

    /**
     * True when other can be drawn in the same call: same primitive, texture, shader, blending,
     * opacity and line width.
     */
    public boolean canBatchWith(DrawCommand other) {
        // Vertex sizes, arrays, offsets and counts are not compared, and a null other never
        // batches.
        return other != null
                && mode == other.mode
                && texture == other.texture
                && shader == other.shader
                && blendEnabled == other.blendEnabled
                && srcBlend == other.srcBlend
                && dstBlend == other.dstBlend
                && equation == other.equation
                && opacity == other.opacity
                && lineWidth == other.lineWidth;
    }
}
