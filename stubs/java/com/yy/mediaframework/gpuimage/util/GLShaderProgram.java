// Stand-in for the camera/GL media framework's GLShaderProgram (com.yy.mediaframework, can't be
// had): a GL program built from a vertex and a fragment shader, with its textures and attributes
// set by name.
package com.yy.mediaframework.gpuimage.util;

import android.opengl.GLES20;

import java.nio.Buffer;

public class GLShaderProgram {
    private int program;

    public void setProgram(String vertexShader, String fragmentShader) {
        int vs = compile(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fs = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public void useProgram() {
        GLES20.glUseProgram(program);
    }

    public void setUniformTexture(String name, int unit, int textureId, int target) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(target, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, name), unit);
    }

    public void setVertexAttribPointer(String name, int size, int type, boolean normalized, int stride, Buffer buffer) {
        int location = GLES20.glGetAttribLocation(program, name);
        GLES20.glEnableVertexAttribArray(location);
        GLES20.glVertexAttribPointer(location, size, type, normalized, stride, buffer);
    }

    public void disableVertexAttribPointer(String name) {
        GLES20.glDisableVertexAttribArray(GLES20.glGetAttribLocation(program, name));
    }

    public void destory() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
