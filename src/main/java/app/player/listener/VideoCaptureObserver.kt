package app.player.listener

import app.player.listener.encode.OriginCaptureVideoFrame
import m.thunder.core.media.base.VideoCaptureCallback
import tv.athena.live.thunderapi.IAthThunderEngineApi

/**
 * Video data observer
 */
class VideoCaptureObserver : VideoCaptureCallback() {

    //thunder engine
    private lateinit var thunderEngine: IAthThunderEngineApi

    /**
     * thunderEngine must be assigned before the first frame arrives, or the lateinit access
     * throws.
     */
    override fun onVideoFrameCaptured(
        width: Int,
        height: Int,
        yuvData: ByteArray,
        mirrored: Boolean,
        timestamp: Long,
        rotated: Boolean,
        imageFormat: Int
    ) {
        val originCaptureVideoFrame = OriginCaptureVideoFrame(width, height, yuvData, imageFormat)

        //Unregister immediately after capturing.
        thunderEngine.unRegisterVideoCaptureFrameObserver(this)
    }

}
