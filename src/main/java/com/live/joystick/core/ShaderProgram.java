/*
 * Wraps an OpenGL ES 2.0 program object. A builder compiles vertex and fragment sources, links
 * them, and returns an instance holding the program handle, or logs and returns null when any step
 * fails. The instance makes the program current, looks up attribute and uniform locations by name,
 * and writes float, int and 4x4 matrix uniforms. GL applies uniform writes to whichever program is
 * current, so use must come first. release deletes the program and zeroes the handle. A callback
 * copied from the builder can be read and replaced; nothing here invokes it.
 */
package com.live.joystick.core;

import android.opengl.GLES20;
import android.util.SparseArray;
import app.log.Logger;

/**
 * Shader 程序封装
 */
public class ShaderProgram implements Releasable {

    /**
     * GL program name, 0 after release.
     */
    private int handle;

    private ShaderProgramCallback callback;

    public static ShaderProgramBuilder builder() {
        return new ShaderProgramBuilder();
    }

    private ShaderProgram() {

    }

    public void use() {
        GLES20.glUseProgram(handle);
    }

    /**
     * GL returns -1 when the name is not an active attribute of this program.
     */
    public int attribLocation(String name) {
        return GLES20.glGetAttribLocation(handle, name);
    }

    public ShaderProgramCallback getCallback() {
        return callback;
    }

    public int uniformLocation(String name) {
        return GLES20.glGetUniformLocation(handle, name);
    }

    public void setCallback(ShaderProgramCallback callback) {
        this.callback = callback;
    }

    /**
     * Skips the write when GL reports location -1, which happens when the uniform is absent or
     * unused by the shader. The value goes to the program currently in use, so call use first.
     */
    public void setUniformFloat(String name, float v) {
        int location = uniformLocation(name);
        if (location >= 0) {
            GLES20.glUniform1f(location, v);
        }
    }

    public void setUniformInt(String name, int v) {
        int location = uniformLocation(name);
        if (location >= 0) {
            GLES20.glUniform1i(location, v);
        }
    }

    /**
     * Passes transpose false, so the 16 floats from index 0 must already be in column-major order;
     * it follows the same lookup-and-skip rule as setUniformFloat.
     */
    public void setUniformMatrix4(String name, float[] values) {
        int location = uniformLocation(name);
        if (location >= 0) {
            GLES20.glUniformMatrix4fv(location, 1, false, values, 0);
        }
    }

    @Override
    public void release() {
        // The zero check makes repeated release calls harmless.
        if (handle != 0) {
            GLES20.glDeleteProgram(handle);
            handle = 0;
        }
    }

    public interface ShaderProgramCallback {
        void onProgram(ShaderProgram shaderProgram);
    }

    public final static class ShaderProgramBuilder {

        /**
         * -1 means no prebuilt handle, so build compiles the matching source string instead.
         */
        private int vertexShaderHandle = -1;
        private int fragmentShaderHandle = -1;
        private String vertexSource;
        private String fragmentSource;
        /**
         * Defaults to false; build deletes the shader objects it compiled after a successful link
         * only while this stays false.
         */
        private boolean deleteShaders;
        /**
         * Maps each attribute location to an attribute name; every entry is bound before linking.
         */
        private SparseArray<String> attributes = new SparseArray<>();
        private ShaderProgramCallback callback;

        private ShaderProgramBuilder() {

        }

        /**
         * Returns a compiled shader handle, or 0 for a type other than the two that build passes,
         * a failed create, or a failed compile. A shader that fails to compile has its info log
         * logged and is then deleted.
         */
        private static int compileShader(String source, int type) {
            if (type != 0x8B31 && type != 0x8B30) {
                return 0;
            }
            int[] compileStatus = new int[1];
            int shader = GLES20.glCreateShader(type);
            if (shader == 0) {
                Logger.error("JKShader", "unable to create shader");
                return 0;
            }
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            // The queried status lands in compileStatus[0], and zero counts as a failed compile.
            GLES20.glGetShaderiv(shader, 0x8B81, compileStatus, 0);
            if (compileStatus[0] == 0) {
                Logger.error("JKShader", "unable to compile shader, status:", compileStatus[0], "info:", GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                return 0;
            }
            return shader;
        }

        /**
         * Returns the linked program handle, or 0 when creation or linking fails; a program that
         * fails to link is logged with its info log and deleted.
         */
        private static int linkProgram(int vshader, int fshader, SparseArray<String> attributes) {
            int status = 0;
            int[] linkStatus = new int[1];
            int program = GLES20.glCreateProgram();
            if (program == 0) {
                Logger.error("JKShader", "unable to create program");
                return 0;
            }
            GLES20.glAttachShader(program, vshader);
            GLES20.glAttachShader(program, fshader);
            // GL applies attribute bindings only at the next link, which is why this loop runs
            // before glLinkProgram.
            if (attributes != null && attributes.size() > 0) {
                int i = 0;
                while (i < attributes.size()) {
                    int location = attributes.keyAt(i);
                    GLES20.glBindAttribLocation(program, location, attributes.get(location));
                    ++i;
                }
            }
            GLES20.glLinkProgram(program);
            GLES20.glGetProgramiv(program, 0x8B82, linkStatus, 0);
            if (linkStatus[0] == 0) {
                Logger.error("JKShader", "unable to link program, status:", linkStatus[0], "info:", GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
            } else {
                status = program;
            }
            return status;
        }

        /**
         * Checks that each stage has source text or a handle, compiles what it must, links, and
         * deletes the shaders it compiled on every failure path after compilation.
         */
        public ShaderProgram build() {
            int vshader;
            // Null or empty source is accepted only when a prebuilt handle is set; otherwise build
            // logs and returns null before any GL call.
            if ((vertexSource == null || vertexSource.equals("")) &&
                    vertexShaderHandle == -1) {
                Logger.error("JKShader", "invalid vertex shader source/name");
                return null;
            }
            if ((fragmentSource == null || fragmentSource.equals("")) &&
                    fragmentShaderHandle == -1) {
                Logger.error("JKShader", "invalid fragment shader source/name");
                return null;
            }
            if (vertexShaderHandle == -1) {
                vshader = compileShader(this.vertexSource, 0x8B31);
                if (vshader == 0) {
                    GLES20.glDeleteShader(vshader);
                    return null;
                }
            } else {
                // -1 here means the prebuilt vertexShaderHandle is used, and later cleanup skips
                // it because this builder did not create it.
                vshader = -1;
            }

            int fshader;
            if (fragmentShaderHandle == -1) {
                fshader = compileShader(fragmentSource, 0x8B30);
                if (fshader == 0) {
                    GLES20.glDeleteShader(fshader);
                    if (vshader != -1) {
                        GLES20.glDeleteShader(vshader);
                    }
                    return null;
                }
            } else {
                fshader = -1;
            }

            // In Java 0xFFFFFFFF equals -1, so these pick the prebuilt handle whenever no shader
            // was compiled.
            int phandle = linkProgram(
                    vshader == 0xFFFFFFFF ? vertexShaderHandle : vshader,
                    fshader == 0xFFFFFFFF ? fragmentShaderHandle : fshader,
                    this.attributes);
            if (phandle == 0) {
                if (vshader != -1) {
                    GLES20.glDeleteShader(vshader);
                }
                if (fshader != -1) {
                    GLES20.glDeleteShader(fshader);
                }
                return null;
            }
            // GL allows deleting attached shaders: they are only flagged and are freed once
            // detached, so the linked program keeps working.
            if (!deleteShaders) {
                if (vshader != -1) {
                    GLES20.glDeleteShader(vshader);
                }
                if (fshader != -1) {
                    GLES20.glDeleteShader(fshader);
                }
            }

            ShaderProgram program = new ShaderProgram();
            program.handle = phandle;
            program.callback = callback;
            return program;
        }

        public ShaderProgramBuilder setFragmentSource(String source) {
            this.fragmentSource = source;
            return this;
        }

        public ShaderProgramBuilder setVertexSource(String source) {
            this.vertexSource = source;
            return this;
        }
    }
}
