package tv.athena.live.videoeffect.api

import java.nio.FloatBuffer

/**
 * Receives the GL texture life cycle of the preview from the producer that EffectProducer binds:
 * onInit on the GL thread, then onDraw per frame, onOutputSizeChanged, and onDestroy.
 */
interface IVideoRenderProducer {
    fun onInit(textureTarget: Int, width: Int, height: Int)

    fun onDraw(textureId: Int, cubeBuffer: FloatBuffer?, textureCords: ByteArray?, frameIndex: Long)

    fun onOutputSizeChanged(newWidth: Int, newHeight: Int)

    fun onDestroy()
}
