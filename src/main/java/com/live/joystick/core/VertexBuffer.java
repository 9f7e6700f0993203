/*
 * An OpenGL ES 2 array buffer paired with a growable native float buffer of interleaved vertices.
 * A Builder fixes up to four attributes, each as a size and offset in floats, and the stride is
 * the sum of the sizes. append writes floats locally, enlarging the buffer when full, and marks it
 * dirty; upload binds the GL buffer and copies everything written so far, but only when dirty. The
 * enable methods then point shader attributes at the bound data. The local buffer's position
 * serves as the write cursor and also sets the vertex count.
 */
package com.live.joystick.core;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.graphics.GlUtils;
import app.graphics.MathUtils;
import app.log.Logger;

public class VertexBuffer implements Releasable {
    private FloatBuffer data;
    /**
     * GL buffer name from glGenBuffers; it is 0 after release.
     */
    private int handle;
    private int usage;
    /**
     * Set by append and rewind and cleared by upload. A Builder given vertices uploads them itself
     * and leaves this false.
     */
    private boolean dirty;

    private int attr1Size, attr1Offset;
    private int attr2Size, attr2Offset;
    private int attr3Size, attr3Offset;
    private int attr4Size, attr4Offset;

    private String name;

    /**
     * Sizes and offsets are in floats and are turned into bytes here: for position-color-uv,
     * texture coordinates start at 7*4 = 28 bytes within a 36-byte vertex. A negative code, which
     * glGetAttribLocation returns for a missing attribute, is skipped. The buffer must already be
     * bound, which upload does.
     */
    private void bindAttribute(int attrCode, int size, int offset) {
        if (attrCode >= 0) {
            GLES20.glVertexAttribPointer(attrCode, size, GLES20.GL_FLOAT,
                    false, getStride() * 4, offset * 4);
            GLES20.glEnableVertexAttribArray(attrCode);
        }
    }

    public static Builder positionBuilder() {
        Builder builder = new Builder();
        builder.setAttr1Size(3);
        builder.setAttr1Offset(0);
        builder.setUsage(GLES20.GL_STATIC_DRAW);
        return builder;
    }

    /**
     * Position is 3 floats at 0 and color is 4 floats at 3, for a stride of 7; usage stays
     * GL_STATIC_DRAW from positionBuilder.
     */
    public static Builder positionColorBuilder() {
        Builder builder = positionBuilder();
        builder.setAttr1Size(3);
        builder.setAttr1Offset(0);
        builder.setAttr2Size(4);
        builder.setAttr2Offset(3);
        return builder;
    }

    /**
     * Adds 2 texture floats at offset 7, for a stride of 9.
     */
    public static Builder positionColorUvBuilder() {
        Builder builder = positionBuilder();
        builder.setAttr1Size(3);
        builder.setAttr1Offset(0);
        builder.setAttr2Size(4);
        builder.setAttr2Offset(3);
        builder.setAttr3Size(2);
        builder.setAttr3Offset(7);
        return builder;
    }

    /**
     * Binds on every call, because attribute pointers refer to whatever buffer is bound, but
     * uploads again only when dirty.
     */
    public void upload() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, handle);
        if (dirty) {
            // glBufferData reads from the buffer's position, so the cursor moves to 0 for the copy
            // and is restored afterwards so later appends continue where they left off; pos floats
            // take pos*4 bytes.
            int pos = data.position();
            ((Buffer) data).position(0);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, pos * 4, data, usage);
            ((Buffer) data).position(pos);

            dirty = false;
        }
    }

    /**
     * Moves the cursor to 0 so the next appends overwrite from the start; an upload before any
     * append sends zero bytes.
     */
    public void rewind() {
        ((Buffer) data).rewind();
        dirty = true;
    }

    public void enableColor(int attrCode) {
        bindAttribute(attrCode, attr2Size, attr2Offset);
    }

    public void enablePosition(int attrCode) {
        bindAttribute(attrCode, attr1Size, attr1Offset);
    }

    public void enableTexCoord(int attrCode) {
        bindAttribute(attrCode, attr3Size, attr3Offset);
    }

    @Override
    public void release() {
        if (name != null && name.length() > 0) {
            Logger.debug("JKArrayBuffer", "JKArrayBuffer{name='" + name + "',capacity=", data.capacity() + "}");
        }

        // Zeroing the handle makes a second release skip the delete; the local float buffer is
        // kept.
        if (handle != 0) {
            GLES20.glDeleteBuffers(1, new int[] { handle }, 0);
            handle = 0;
        }
    }

    /**
     * Counts whole vertices written so far: 45 floats at stride 9 gives 5. A partial vertex is
     * dropped by the integer division, and a zero stride returns 0 instead of dividing by zero.
     */
    public int getCount() {
        if (getStride() == 0) return 0;
        return data.position() / getStride();
    }

    public int getStride() {
        return attr1Size + attr2Size + attr3Size + attr4Size;
    }

    /**
     * Copies count floats from vertices starting at offset. It returns false with a log for a null
     * or empty array, negative arguments, or a range past the array's end. A count that is not a
     * multiple of the stride only triggers a warning and is still written.
     */
    public boolean append(float[] vertices, int offset, int count) {
        if (vertices == null || vertices.length == 0) {
            Logger.error("JKArrayBuffer", "pushing an empty array");
            return false;
        }

        if (offset < 0 || count < 0) {
            Logger.error("JKArrayBuffer", "invalid offset or length");
            return false;
        }

        if (offset + count > vertices.length) {
            Logger.error("JKArrayBuffer", "offset will cause overflow");
            return false;
        }

        if ((count % getStride()) != 0) {
            Logger.warn("JKArrayBuffer", "push", vertices.length, " values to array buffer which has stride of:", getStride());
        }

        int availSpace = data.capacity() - data.position();
        if (availSpace < count) {
            /** Create a larger float buffer */
            int newSize = data.position() + count;
            // The new capacity comes from MathUtils.growSize, given the old capacity and the size
            // needed; 18 floats written plus 9 more need 27.
            FloatBuffer newBuffer = ByteBuffer
                    .allocateDirect( MathUtils.growSize(data.capacity(), newSize) * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();

            int pos = data.position();
            // copy the values written so far, not the unused rest
            ((Buffer) data).flip();
            // put copies the written floats and leaves the new buffer's cursor right after them,
            // where the append below continues; position(pos) names the same place.
            newBuffer.put(data);
            ((Buffer) newBuffer).position(pos);
            data = newBuffer;
        }

        data.put(vertices, offset, count);
        dirty = true;
        return true;
    }

    private VertexBuffer() {
    }

    /**
     * Collects the layout, the usage, and either a capacity or initial vertices; nothing touches
     * GL until build.
     */
    public static class Builder {
        /**
         * Counted in floats; build allocates capacity*4 bytes.
         */
        protected int capacity;
        protected float[] vertices;
        protected FloatBuffer buffer;

        protected int usage;

        protected int attr1Size, attr1Offset;
        protected int attr2Size, attr2Offset;
        protected int attr3Size, attr3Offset;
        protected int attr4Size, attr4Offset;

        protected String name;

        /**
         * Returns null on an invalid usage, or unless exactly one of a positive capacity and a
         * non-empty vertices array is given. These checks come before glGenBuffers, so a rejected
         * build creates no GL buffer. Needs a current GL context.
         */
        public VertexBuffer build() {
            boolean bValidUsage = GlUtils.isValidBufferUsage(usage);
            if (!bValidUsage) {
                Logger.error("JKArrayBuffer", "invalid vertex buffer usage:", usage);
                return null;
            }

            if (capacity <= 0 && (vertices == null || vertices.length == 0)) {
                Logger.error("JKArrayBuffer", "invalid capacity:", capacity, "and/or invalid vertices data");
                return null;
            }
            if (capacity > 0 && vertices != null && vertices.length > 0) {
                Logger.error("JKArrayBuffer", "raw or capacity, only one option is allow at a time");
                return null;
            }

            int[] handles = new int[1];
            GLES20.glGenBuffers(1, handles, 0);

            // Initial vertices are uploaded at once and the buffer unbound. The cursor is then set
            // to the end, so getCount counts them and later appends follow them.
            if (vertices != null && vertices.length > 0) {
                buffer = ByteBuffer.allocateDirect(vertices.length * 4)
                            .order(ByteOrder.nativeOrder())
                            .asFloatBuffer();
                ((Buffer) buffer.put(vertices)).position(0);

                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, handles[0]);
                GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, buffer.capacity() * 4, buffer, usage);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

                ((Buffer) buffer).position(buffer.capacity());
            } else {
                // A capacity-only buffer starts empty, and its GL buffer gets data on the first
                // upload after an append.
                buffer = ByteBuffer.allocateDirect(capacity * 4)
                            .order(ByteOrder.nativeOrder())
                            .asFloatBuffer();
            }

            VertexBuffer arrayBuffer = new VertexBuffer();
            arrayBuffer.name = name;
            arrayBuffer.handle = handles[0];
            arrayBuffer.data = buffer;
            arrayBuffer.usage = usage;

            arrayBuffer.attr1Size = attr1Size;
            arrayBuffer.attr1Offset = attr1Offset;

            arrayBuffer.attr2Size = attr2Size;
            arrayBuffer.attr2Offset = attr2Offset;

            arrayBuffer.attr3Size = attr3Size;
            arrayBuffer.attr3Offset = attr3Offset;

            arrayBuffer.attr4Size = attr4Size;
            arrayBuffer.attr4Offset = attr4Offset;

            return arrayBuffer;
        }

        public Builder setCapacity(int capacity) {
            this.capacity = capacity;
            return this;
        }

        public Builder setAttr2Offset(int attr2Offset) {
            this.attr2Offset = attr2Offset;
            return this;
        }

        public Builder setAttr2Size(int attr2Size) {
            this.attr2Size = attr2Size;
            return this;
        }

        public Builder setAttr1Offset(int attr1Offset) {
            this.attr1Offset = attr1Offset;
            return this;
        }

        public Builder setAttr1Size(int attr1Size) {
            this.attr1Size = attr1Size;
            return this;
        }

        public Builder setAttr3Offset(int attr3Offset) {
            this.attr3Offset = attr3Offset;
            return this;
        }

        public Builder setAttr3Size(int attr3Size) {
            this.attr3Size = attr3Size;
            return this;
        }

        public Builder setUsage(int usage) {
            this.usage = usage;
            return this;
        }
    }
}
