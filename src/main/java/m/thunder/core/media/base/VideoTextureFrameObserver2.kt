package m.thunder.core.media.base

import java.nio.FloatBuffer

/**
 * Receives captured frames as textures, with the lifecycle of the render context.
 */
interface VideoTextureFrameObserver2 {
    fun onInit(width: Int, height: Int, format: Int)

    fun onDraw(textureId: Int, textureCoord: FloatBuffer?, data: ByteArray?, index: Long)

    fun onOutputSizeChanged(width: Int, height: Int)

    fun onDestroy()
}
