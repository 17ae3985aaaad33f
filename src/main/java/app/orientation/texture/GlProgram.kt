/*
 * Wraps one GL program: create compiles and links the shaders, use makes it current, bindTexture
 * and setVertexAttrib feed it for each draw, and release deletes it. All calls need a current GL
 * context on the calling thread.
 */
package app.orientation.texture

import android.opengl.GLES20
import app.effect.io.EffectLog
import java.nio.Buffer

/**
 * A GL shader program: compiled from a vertex and a fragment shader, with its attribute and
 * uniform locations looked up by name.
 */
class GlProgram {

    var programId = 0
        private set

    fun create(vertexShader: String, fragmentShader: String) {
        val vs = compile(GLES20.GL_VERTEX_SHADER, vertexShader)
        val fs = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader)
        programId = GLES20.glCreateProgram()
        GLES20.glAttachShader(programId, vs)
        GLES20.glAttachShader(programId, fs)
        GLES20.glLinkProgram(programId)
        val status = IntArray(1)
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, status, 0)
        // A failed compile or link is only logged; programId keeps the created id.
        if (status[0] != GLES20.GL_TRUE) {
            EffectLog.error(TAG, "link failed: ${GLES20.glGetProgramInfoLog(programId)}")
        }
        // The shaders stay attached, so deleting them here only marks them; GL frees them along
        // with the program.
        GLES20.glDeleteShader(vs)
        GLES20.glDeleteShader(fs)
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] != GLES20.GL_TRUE) {
            EffectLog.error(TAG, "compile failed: ${GLES20.glGetShaderInfoLog(shader)}")
        }
        return shader
    }

    fun use() {
        GLES20.glUseProgram(programId)
    }

    /**
     * Selects texture unit GL_TEXTURE0 + unit, binds the texture there and points the sampler at
     * that unit, e.g. unit 1 binds to GL_TEXTURE1 and sets the sampler to 1; the uniform is set on
     * the current program, so call use first.
     */
    fun bindTexture(uniformName: String, unit: Int, textureId: Int, target: Int) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
        GLES20.glBindTexture(target, textureId)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, uniformName), unit)
    }

    fun setVertexAttrib(name: String, size: Int, type: Int, normalized: Boolean, stride: Int, buffer: Buffer) {
        val location = GLES20.glGetAttribLocation(programId, name)
        GLES20.glEnableVertexAttribArray(location)
        GLES20.glVertexAttribPointer(location, size, type, normalized, stride, buffer)
    }

    fun disableVertexAttrib(name: String) {
        GLES20.glDisableVertexAttribArray(GLES20.glGetAttribLocation(programId, name))
    }

    /**
     * Resets programId to 0, so a second release does nothing.
     */
    fun release() {
        if (programId != 0) {
            GLES20.glDeleteProgram(programId)
            programId = 0
        }
    }

    private companion object {
        const val TAG = "GlProgram"
    }
}
