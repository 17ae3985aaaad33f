package tv.athena.live.videoeffect.engine

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * A shape to draw as a triangle strip: 2 floats per vertex in vertexArray, and the matching
 * texture coordinates in texCoordArray.
 */
class Drawable2d(prefab: Prefab = Prefab.FULL_RECTANGLE) {

    enum class Prefab(val vertices: FloatArray, val texCoords: FloatArray) {
        FULL_RECTANGLE(
            floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f),
            floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)
        )
    }

    val vertexArray: FloatBuffer = floatBuffer(prefab.vertices)

    val texCoordArray: FloatBuffer = floatBuffer(prefab.texCoords)

    private fun floatBuffer(values: FloatArray): FloatBuffer =
        ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            put(values)
            position(0)
        }
}
