package m.thunder.core.media.base

/**
 * Receives each captured frame as YUV data.
 */
fun interface VideoCaptureFrameObserver {
    fun onCaptureVideoFrame(width: Int, height: Int, data: ByteArray?, willBeRendered: Boolean, index: Long, isCameraFrame: Boolean)
}
