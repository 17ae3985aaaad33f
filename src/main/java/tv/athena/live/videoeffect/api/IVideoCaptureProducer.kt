package tv.athena.live.videoeffect.api

/**
 * Receives the camera's captured frames (NV21 bytes) from the producer that EffectProducer binds.
 */
interface IVideoCaptureProducer {
    fun onCaptureVideoFrame(
        width: Int,
        height: Int,
        buf: ByteArray?,
        needProcess: Boolean,
        frameIndex: Long,
        isCameraFrame: Boolean
    )
}
