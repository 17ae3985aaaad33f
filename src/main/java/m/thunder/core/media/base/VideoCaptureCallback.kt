package m.thunder.core.media.base

/**
 * A capture observer that also wants the frame's image format: it gets onVideoFrameCaptured
 * after each onCaptureVideoFrame.
 */
abstract class VideoCaptureCallback : VideoCaptureFrameObserver {
    override fun onCaptureVideoFrame(width: Int, height: Int, data: ByteArray?, willBeRendered: Boolean, index: Long, isCameraFrame: Boolean) {
    }

    abstract fun onVideoFrameCaptured(width: Int, height: Int, yuvData: ByteArray, mirrored: Boolean, timestamp: Long, rotated: Boolean, imageFormat: Int)
}
