/*
 * Draws coloured line primitives, rectangle outlines and single segments, through OpenGL ES 2.0,
 * and merges consecutive compatible draws into one draw call. drawRect and drawLine fill a shared
 * scratch array with seven-float vertices, transform the positions on the CPU, and pass a pooled
 * DrawCommand to submit. submit flushes the pending batch only when the new command cannot batch
 * with it, then records the command's state in lastBatch and appends its vertices to the GPU
 * vertex buffer. flush applies the recorded blend, shader and line width, draws everything
 * appended since the last flush with an identity matrix, and rewinds the buffer. Vertices queued
 * after the last incompatible submit reach the screen only when flush is called.
 */
package com.live.joystick.core;

import android.graphics.RectF;
import android.opengl.GLES20;
import app.log.Logger;

public class PrimitiveBatchRenderer implements Releasable {

    /**
     * Receives every submitted vertex until flush draws and rewinds it; the builder sizes it to
     * capacity * 7 floats.
     */
    private VertexBuffer vertexBuffer;
    /**
     * Default program from the builder; drawRect and drawLine attach it to their commands, and
     * flush falls back to it when the pending command has no shader.
     */
    private ShaderProgram shader;

    /**
     * Scratch space for one primitive, seven floats per vertex: x, y, z and then four colour
     * floats from RgbaColor.writeTo. drawRect overwrites the first 28 floats and drawLine the
     * first 14.
     */
    private float[] vertices = new float[128];

    /**
     * State of the commands queued since the last flush, or null when nothing is pending; it comes
     * from the DrawCommand pool and flush recycles it.
     */
    private DrawCommand lastBatch;
    /**
     * Set by submit when the incoming command cannot share the pending batch; flush clears it.
     */
    private boolean pendingFlush;

    public static PrimitiveBatchBuilder builder() {
        return new PrimitiveBatchBuilder();
    }

    private PrimitiveBatchRenderer() {
    }

    /**
     * Writes one vertex at vertexIndex * 7 with z fixed at 0, so vertex 2 fills floats 14 to 20.
     */
    private void putVertex(int vertexIndex, float x, float y, RgbaColor c) {
        int offset = vertexIndex * 7;
        vertices[offset] = x;
        vertices[offset + 1] = y;
        vertices[offset + 2] = 0f;
        c.writeTo(vertices, offset + 3);
    }

    /**
     * Corners go bottom-left, top-left, top-right, bottom-right, and GL_LINE_LOOP closes back to
     * the first corner to outline the rectangle.
     */
    public void drawRect(float[] matrix, RectF bounds, float lineWidth, RgbaColor c) {
        putVertex(0, bounds.left, bounds.bottom, c);
        putVertex(1, bounds.left, bounds.top, c);
        putVertex(2, bounds.right, bounds.top, c);
        putVertex(3, bounds.right, bounds.bottom, c);
        // Positions are transformed here, in place, because flush always sends the identity matrix
        // to uMatrix; offsets step by the seven-float stride.
        for (int i = 0; i < 4; ++i) {
            int offset = i * 7;
            Node.transformPoint(vertices, offset, vertices, offset, matrix);
        }
        final DrawCommand batch = DrawCommand.obtain();
        batch.mode = GLES20.GL_LINE_LOOP;
        batch.lineWidth = lineWidth;
        batch.vertices = vertices;
        batch.offset = 0;
        batch.floatCount = 4 * 7;
        batch.blendEnabled = true;
        batch.srcBlend = GLES20.GL_SRC_ALPHA;
        batch.dstBlend = GLES20.GL_ONE_MINUS_SRC_ALPHA;
        batch.equation = GLES20.GL_FUNC_ADD;
        batch.shader = shader;
        // submit fills its own lastBatch through copyFrom, so this pooled command can be recycled
        // straight after.
        submit(batch);
        batch.recycle();
    }

    /**
     * Same flow as drawRect, with two vertices drawn as GL_LINES; the second vertex starts at
     * float 7.
     */
    public void drawLine(float[] matrix, float x1, float y1, float x2, float y2, float lineWidth, RgbaColor c) {
        putVertex(0, x1, y1, c);
        putVertex(1, x2, y2, c);
        Node.transformPoint(vertices, 0, vertices, 0, matrix);
        Node.transformPoint(vertices, 7, vertices, 7, matrix);
        final DrawCommand batch = DrawCommand.obtain();
        batch.mode = GLES20.GL_LINES;
        batch.lineWidth = lineWidth;
        batch.vertices = vertices;
        batch.offset = 0;
        batch.floatCount = 2 * 7;
        batch.blendEnabled = true;
        batch.srcBlend = GLES20.GL_SRC_ALPHA;
        batch.dstBlend = GLES20.GL_ONE_MINUS_SRC_ALPHA;
        batch.equation = GLES20.GL_FUNC_ADD;
        batch.shader = shader;
        submit(batch);
        batch.recycle();
    }

    /**
     * 提交批处理任务
     * 对比上一个任务，是否可以一同批处理，如果不需要则立即提交
     *
     * @param batch 批处理任务
     */
    public void submit(final DrawCommand batch) {
        // Batching is judged only against the previous command. Right after a flush there is no
        // lastBatch, and pendingFlush is still false from that flush, so nothing is drawn early.
        if (lastBatch != null) {
            pendingFlush = !lastBatch.canBatchWith(batch);
        }
        if (pendingFlush) {
            flush();
        }
        if (lastBatch == null) {
            lastBatch = DrawCommand.obtain();
        }
        // flush draws the whole buffer with this newest command's mode, blend and shader, so
        // commands that share a buffer rely on canBatchWith having accepted them.
        lastBatch.copyFrom(batch);
        vertexBuffer.append(batch.vertices, batch.offset, batch.floatCount);
    }

    public void flush() {
        if (lastBatch == null) {
            return;
        }
        // Returns without drawing when nothing was appended or the mode is unset; lastBatch and
        // the buffer are left untouched in that case.
        if (vertexBuffer.getCount() == 0 || lastBatch.mode == 0) {
            return;
        }

        // 设置混合状态
        if (lastBatch.blendEnabled) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(lastBatch.srcBlend, lastBatch.dstBlend);
            GLES20.glBlendEquation(lastBatch.equation);
        } else {
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        ShaderProgram program = lastBatch.shader != null ? lastBatch.shader : shader; // 着色器程序
        program.use(); // 激活着色器程序

        // 设置透明度
        program.setUniformFloat("uOpacity", lastBatch.opacity);

        vertexBuffer.upload(); // 顶点数据上传
        vertexBuffer.enablePosition(program.attribLocation("aPosition")); // 顶点位置属性
        vertexBuffer.enableColor(program.attribLocation("aColor")); // 顶点颜色属性

        // The identity is enough because drawRect and drawLine already applied their matrices on
        // the CPU.
        program.setUniformMatrix4("uMatrix", IdentityMatrix.values); // 最终矩阵

        switch (lastBatch.mode) {
            case GLES20.GL_LINE_STRIP:
            case GLES20.GL_LINE_LOOP:
            case GLES20.GL_LINES:
                GLES20.glLineWidth(lastBatch.lineWidth);
                break;
        }

        // 绘制数量为上传数量时
        GLES20.glDrawArrays(lastBatch.mode, 0, vertexBuffer.getCount());

        vertexBuffer.rewind(); // 倒回顶点缓存

        // 取消&禁用
        GLES20.glUseProgram(0);

        // With lastBatch cleared, the next submit starts a fresh batch instead of comparing
        // against state that has already been drawn.
        lastBatch.recycle();
        lastBatch = null;
        pendingFlush = false;

        app.graphics.GlUtils.checkGlError("JKPrimitiveBatchRenderer");
    }

    @Override
    public void release() {
        app.graphics.GlUtils.safeRelease(shader);
        app.graphics.GlUtils.safeRelease(vertexBuffer);
    }

    /**
     * Every failure is logged and yields null rather than an exception.
     */
    public static class PrimitiveBatchBuilder {

        private int capacity;

        /////////////////////////////////////////////////////////////////////////

        public PrimitiveBatchBuilder setCapacity(int capacity) {
            this.capacity = capacity;
            return this;
        }

        public PrimitiveBatchRenderer build() {
            // A capacity of 3 or less is rejected; for example setCapacity(64) passes and gives a
            // buffer of 448 floats.
            if (this.capacity <= 3) {
                Logger.error("JKPrimitiveBatchRenderer", "verticesCapacity must be greater than", 3);
                return null;
            }
            // The vertex stage multiplies position by uMatrix and passes colour through; the
            // fragment stage scales the colour's alpha by uOpacity, which flush sets from the
            // pending command.
            ShaderProgram program = ShaderProgram
                    .builder()
                    .setVertexSource("uniform mat4 uMatrix;\n" +
                            "varying vec4 vColor;\n" +
                            "attribute vec4 aPosition;\n" +
                            "attribute vec4 aColor;\n" +
                            "\n" +
                            "void main() {\n" +
                            "    gl_Position = uMatrix * aPosition;\n" +
                            "    vColor = aColor;\n" +
                            "}")
                    .setFragmentSource("precision mediump float;\n" +
                            "varying vec4 vColor;\n" +
                            "uniform float uOpacity;\n" +
                            "\n" +
                            "void main() {\n" +
                            "    gl_FragColor = vColor;\n" +
                            "    gl_FragColor.w *= uOpacity;\n" +
                            "}\n")
                    .build();
            if (program == null) {
                Logger.error("JKPrimitiveBatchRenderer", "cannot create shader");
                return null;
            }
            final VertexBuffer.Builder vertexBufferBuilder = VertexBuffer.positionColorBuilder();
            vertexBufferBuilder.setCapacity(this.capacity * 7);
            vertexBufferBuilder.setUsage(GLES20.GL_DYNAMIC_DRAW);
            final VertexBuffer vertexBuffer = vertexBufferBuilder.build();
            if (vertexBuffer == null) {
                Logger.error("JKPrimitiveBatchRenderer", "error while creating array buffer");
                return null;
            }
            PrimitiveBatchRenderer renderer = new PrimitiveBatchRenderer();
            renderer.vertexBuffer = vertexBuffer;
            renderer.shader = program;
            return renderer;
        }
    }
}
