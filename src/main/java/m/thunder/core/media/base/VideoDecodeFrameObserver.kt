package m.thunder.core.media.base

/**
 * Receives the decoded frames of one remote uid.
 */
interface VideoDecodeFrameObserver {
    fun onVideoDecodeFrame(uid: String?, width: Int, height: Int, data: ByteArray?, dataLength: Int, renderTime: Long)
}
