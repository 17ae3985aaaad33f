package m.thunder.core.media.base

/**
 * Receives each encoded frame of the local video stream.
 */
interface VideoEncodedFrameObserver {
    fun onEncodedFrame(
        data: ByteArray?, length: Int, header: ByteArray?, pts: Long, dts: Long, frameType: Int,
        encodeType: Int, keyFrame: Boolean, extraData: ByteArray?, extraLength: Int
    )
}
