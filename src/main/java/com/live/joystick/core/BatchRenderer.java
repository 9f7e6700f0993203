/*
 * Batches coloured, textured geometry into one dynamic vertex buffer and one index buffer, and
 * draws each batch with a single call. create builds both buffers and a default shader. submit
 * appends a command's vertices and rebased indices, and flushes first when the new command cannot
 * batch with the queued one. flush applies the blend, shader, texture and uniforms of the last
 * submitted command, draws everything queued, then empties both buffers for the next batch.
 */
package com.live.joystick.core;

import android.opengl.GLES20;

import app.graphics.GlUtils;
import app.log.Logger;

public class BatchRenderer implements Releasable {
    private IndexBuffer indexBuffer;
    private VertexBuffer vertexBuffer;
    private ShaderProgram shader;
    private boolean needsFlush;
    private DrawCommand currentCommand;

    private BatchRenderer() {

    }

    /**
     * Returns null if any GPU object fails to build, releasing the ones already built before
     * returning.
     */
    public static BatchRenderer create() {
        VertexBuffer.Builder builder = VertexBuffer.positionColorUvBuilder();
        builder.setCapacity(2048);
        builder.setUsage(GLES20.GL_DYNAMIC_DRAW);
        VertexBuffer vertexBuffer = builder.build();
        if (vertexBuffer == null) {
            Logger.error("JKBatchRenderer", "error while creating array buffer");
            return null;
        }

        IndexBuffer.Builder ibuilder = IndexBuffer.builder();
        ibuilder.capacity(1024);
        ibuilder.primitive(GLES20.GL_TRIANGLES);
        ibuilder.usage(GLES20.GL_DYNAMIC_DRAW);
        IndexBuffer indexBuffer = ibuilder.build();
        if (indexBuffer == null) {
            Logger.error("JKBatchRenderer", "error while creating index buffer");
            GlUtils.safeRelease(vertexBuffer);
            return null;
        }

        ShaderProgram.ShaderProgramBuilder sbuilder = ShaderProgram.builder();

        sbuilder.setVertexSource(new StringBuilder()
                .append("uniform mat4 uMatrix;\n")
                .append("varying vec2 vTexCoord;\n")
                .append("varying vec4 vColor;\n")
                .append("attribute vec4 aPosition;\n")
                .append("attribute vec4 aColor;\n")
                .append("attribute vec2 aTexCoord;\n")
                .append("\n")
                .append("void main() {\n")
                .append("    vColor = aColor;\n")
                .append("    vTexCoord = aTexCoord;\n")
                .append("    gl_Position = uMatrix * aPosition;\n")
                .append("}").toString()
        );

        // The fragment colour is the texel times the vertex colour, with alpha then scaled by
        // uOpacity: texel alpha 1, vertex alpha 0.5 and opacity 0.5 give a final alpha of 0.25.
        sbuilder.setFragmentSource(new StringBuilder()
                .append("precision mediump float;\n")
                .append("varying vec2 vTexCoord;\n")
                .append("varying vec4 vColor;\n")
                .append("uniform float uOpacity;\n")
                .append("uniform sampler2D uTexture;\n")
                .append("\n")
                .append("void main() {\n")
                .append("    vec4 texColor = texture2D(uTexture, vTexCoord);\n")
                .append("    gl_FragColor = texColor * vColor; \n")
                .append("    gl_FragColor.w *= uOpacity;\n")
                .append("}\n")
                .toString()
        );

        ShaderProgram shaderProgram = sbuilder.build();
        if (shaderProgram == null) {
            GlUtils.safeRelease(vertexBuffer);
            GlUtils.safeRelease(indexBuffer);
            return null;
        }

        BatchRenderer renderer = new BatchRenderer();
        renderer.vertexBuffer = vertexBuffer;
        renderer.indexBuffer = indexBuffer;
        renderer.shader = shaderProgram;

        return renderer;
    }

    /**
     * Commands without indices are logged and dropped before they touch any batch state.
     */
    public void submit(DrawCommand command) {
        if (command.indexCount <= 0) {
            Logger.error("JKBatchRenderer", "invalid JKDrawCommand!, check your code");
            return;
        }

        // With no current command, needsFlush keeps its value, which every flush resets to false;
        // otherwise it records whether the new command can join the queued batch.
        if (currentCommand != null) {
            needsFlush = !currentCommand.canBatchWith(command);
        }

        if (needsFlush) {
            flush();
        }

        // A flush recycles and nulls the command, so a pooled one is fetched; otherwise the
        // current one is overwritten, so the state used at flush is that of the latest submit.
        if (currentCommand == null) {
            currentCommand = DrawCommand.obtain();
        }
        currentCommand.copyFrom(command);

        vertexBuffer.append(
                command.vertices,
                command.offset,
                command.floatCount
        );

        // Rebases indices past the vertices already queued. With 12 indices queued, indexCount 6
        // and 4 vertices per command, the offset is 8, so indices 0..3 become 8..11. This changes
        // the caller's whole indices array in place for the append, and restores it afterwards.
        int elementOffset =
             (indexBuffer.size() / command.indexCount) * (command.floatCount / vertexBuffer.getStride());
        for (int i = 0; i < command.indices.length; i++) {
            command.indices[i] += elementOffset;
        }

        indexBuffer.append(command.indices, command.indexOffset, command.indexCount);

        for (int i = 0; i < command.indices.length; i++) {
            command.indices[i] -= elementOffset;
        }
    }

    /**
     * If there is no command, no draw mode, or an empty buffer, it returns without drawing and
     * leaves any queued data in place.
     */
    public void flush() {

        if (currentCommand == null ||
                currentCommand.mode == 0 ||
                indexBuffer.size() == 0 ||
                vertexBuffer.getCount() == 0) {
            return;
        }

        if (currentCommand.blendEnabled) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(
                    currentCommand.srcBlend,
                    currentCommand.dstBlend
            );
            GLES20.glBlendEquation(currentCommand.equation);
        } else {
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        // A command without its own shader falls back to the built-in one; a custom shader is
        // given the same uniform and attribute names.
        ShaderProgram shaderProgram = currentCommand.shader;
        if (shaderProgram == null) {
            shaderProgram = shader;
        }

        shaderProgram.use();

        // The sampler is pointed at texture unit 0; without a texture the sampler uniform is left
        // as it was.
        if (currentCommand.texture != null) {
            currentCommand.texture.bind();
            shaderProgram.setUniformInt("uTexture", 0);
        }

        shaderProgram.setUniformFloat("uOpacity", currentCommand.opacity);

        vertexBuffer.upload();

        vertexBuffer.enablePosition(shaderProgram.attribLocation("aPosition"));
        vertexBuffer.enableColor(shaderProgram.attribLocation("aColor"));
        vertexBuffer.enableTexCoord(shaderProgram.attribLocation("aTexCoord"));

        // With the identity matrix the built-in shader outputs positions exactly as submitted, so
        // vertices must already be in clip space.
        shaderProgram.setUniformMatrix4(
                "uMatrix",
                IdentityMatrix.IDENTITY);

        // use custom uniforms
        if (shaderProgram.getCallback() != null) {
            // passes shader reference for
            // modifying uniform values
            shaderProgram.getCallback().onProgram(shaderProgram);
        }

        // The shader callback runs after the standard uniforms, so any value it sets overrides
        // them for this draw.
        indexBuffer.draw(currentCommand.mode);

        // Buffers are reset and the command recycled, so the next submit starts a fresh batch with
        // its own state.
        vertexBuffer.rewind();
        indexBuffer.clear();
        GLES20.glUseProgram(0);
        currentCommand.recycle();
        currentCommand = null;
        needsFlush = false;

        // check for errors
        GlUtils.checkGlError("JKBatchRenderer");
    }


    /**
     * Frees both buffers and the default shader; shaders carried by commands are not released
     * here.
     */
    @Override
    public void release() {
        GlUtils.safeRelease(vertexBuffer);
        GlUtils.safeRelease(indexBuffer);
        GlUtils.safeRelease(shader);
    }
}
