/*
 * Keeps 16-bit element indices in a direct, native-order ShortBuffer mirrored into a GL element
 * array buffer. The buffer position counts the valid indices. append writes at that position and
 * grows the storage when needed, and clear rewinds it; both set dirty. upload re-sends the indices
 * up to the position only when dirty. draw uploads, then issues glDrawElements with that count.
 * The Builder validates its settings, generates the GL name and either uploads initial indices or
 * allocates empty storage.
 */
package com.live.joystick.core;

import android.opengl.GLES20;

import app.graphics.GlUtils;
import app.graphics.MathUtils;
import app.log.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Growable buffer of element indices backed by a GL element array buffer.
 */
public class IndexBuffer implements Releasable {

    /**
     * GL buffer name. It is reset to 0 by release, which is GL's reserved "no buffer" value.
     */
    private int bufferId;
    private ShortBuffer indices;

    private int primitive;
    private int usage;
    private String name;

    /**
     * Set by append and clear, and reset by upload. A freshly built buffer starts clean.
     */
    private boolean dirty;

    public static Builder builder() {
        return new Builder();
    }

    private IndexBuffer() {
        super();
    }

    /**
     * The bind happens even when nothing changed, so the glDrawElements that follows reads from
     * this buffer.
     */
    public void upload() {
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, bufferId);

        if (dirty) {
            // glBufferData reads from the current position, so the position goes to 0 and is
            // restored afterwards, letting later appends continue at the end. The size is in
            // bytes: 6 indices send 12 bytes.
            int oldPos = indices.position();
            ((Buffer) indices).position(0);
            // send data to graphics card
            GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, oldPos * 2, indices,
                    usage);
            ((Buffer) indices).position(oldPos);

            // cache modified data
            dirty = false;
        }
    }

    public void draw(int mode) {
        upload();
        // The count is the number of written indices. GL_UNSIGNED_SHORT reads stored negative
        // shorts as values up to 65535.
        GLES20.glDrawElements(mode, indices.position(), GLES20.GL_UNSIGNED_SHORT, 0);
    }

    /**
     * Capacity is kept. The next upload sends an empty data store.
     */
    public void clear() {
        ((Buffer) indices).rewind();

        dirty = true;
    }

    public int size() {
        return indices.position();
    }

    /**
     * Append a short array of indices into index buffer.
     *
     * @param data the data array
     * @param offset the position in data array
     * @param length the element count
     * @return true if appending is successful
     */
    public boolean append(short[] data, int offset, int length) {
        // A non-empty array with length 0 passes these checks and only marks the buffer dirty.
        if (data == null || data.length == 0) {
            Logger.error("JKIndexBuffer", "pushing an empty array");
            return false;
        } else if (offset < 0 || length < 0) {
            Logger.error("JKIndexBuffer", "invalid offset of length");
            return false;
        } else if (offset + length > data.length) {
            Logger.error("JKIndexBuffer", "offset will cause overflow");
            return false;
        }

        // grow the buffer if needed
        if (indices.capacity() - indices.position() < length) {
            // For example, capacity 6, position 4 and length 5 request at least 9 slots, and
            // MathUtils.growSize decides the final capacity.
            int newCapacity = indices.position() + length;
            newCapacity = MathUtils.growSize(indices.capacity(), newCapacity);

            final ShortBuffer newBuffer = ByteBuffer.allocateDirect(newCapacity * 2)
                    .order(ByteOrder.nativeOrder()).asShortBuffer();
            int pos = indices.position();
            // copy the written indices, from the start up to the current position
            ((Buffer) indices).flip();
            newBuffer.put(indices);
            ((Buffer) newBuffer).position(pos);

            indices = newBuffer;
        }

        // put advances the position by length, which is the new size().
        indices.put(data, offset, length);

        dirty = true;

        return true;
    }

    /**
     * Release the GL buffer. No more usage after this call.
     */
    @Override
    public void release() {
        if (name != null && name.length() > 0) {
            Logger.debug(
                "JKIndexBuffer",
                "JKIndexBuffer{name='" + name + "',capacity=",
                indices.capacity() + "}");
        }

        // The guard keeps a second release from deleting the name again.
        if (bufferId != 0) {
            GLES20.glDeleteBuffers(1, new int[]{ bufferId }, 0);

            bufferId = 0;
        }
    }

    public static class Builder {

        private int capacity;
        private int primitive = GLES20.GL_TRIANGLES;
        private int usage = GLES20.GL_STATIC_DRAW;

        private String name;

        private short[] indices;

        public IndexBuffer build() {
            // Each failed check returns null instead of a buffer.
            if (capacity <= 0 && (indices == null || indices.length == 0)) {
                Logger.error("JKIndexBuffer", "invalid capacity:", capacity, "and/or indices data:", indices);
                return null;
            } else if (!GlUtils.isValidDrawMode(primitive)) {
                Logger.error("JKIndexBuffer", "invalid drawing primitive:", primitive);
                return null;
            } else if (!GlUtils.isValidBufferUsage(usage)) {
                Logger.error("JKIndexBuffer", "invalid usage:", usage);
                return null;
            }

            final int[] handles = new int[1];
            GLES20.glGenBuffers(1, handles, 0);

            ShortBuffer buffer;
            // When indices are given, capacity is ignored. The storage is sized exactly to them
            // and uploaded at once, then the position is moved to their end so size() counts them.
            if (indices != null && indices.length > 0) {
                buffer = ByteBuffer.allocateDirect(indices.length * 2)
                        .order(ByteOrder.nativeOrder()).asShortBuffer();
                ((Buffer) buffer.put(indices)).position(0);

                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, handles[0]);
                GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffer.capacity() * 2, buffer,
                        usage);
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

                ((Buffer) buffer).position(indices.length);
            }
            else {
                // No GL data store exists yet. It is created by the first upload after an append
                // or clear.
                buffer = ByteBuffer.allocateDirect(capacity * 2)
                        .order(ByteOrder.nativeOrder()).asShortBuffer();
            }

            IndexBuffer indexBuffer = new IndexBuffer();
            indexBuffer.bufferId = handles[0];
            indexBuffer.indices = buffer;
            indexBuffer.primitive = primitive;
            indexBuffer.usage = usage;
            indexBuffer.name = this.name;

            return indexBuffer;
        }

        private Builder() {
        }

        public Builder capacity(int capacity) {
            this.capacity = capacity;
            return this;
        }

        public Builder primitive(int primitive) {
            this.primitive = primitive;
            return this;
        }

        public Builder usage(int usage) {
            this.usage = usage;
            return this;
        }
    }
}
