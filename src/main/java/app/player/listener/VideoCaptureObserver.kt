/*
 * Handles camera frames delivered by the capture pipeline. Each frame's size, YUV bytes and image
 * format are wrapped in an OriginCaptureVideoFrame. The observer then unregisters itself from the
 * engine, which it looks up through ServiceLocator.
 */
package app.player.listener

import app.core.service.ServiceLocator
import app.player.listener.encode.OriginCaptureVideoFrame
import m.thunder.core.media.base.VideoCaptureCallback
import tv.athena.live.thunderapi.IAthThunderEngineApi

/**
 * Video data observer
 */
class VideoCaptureObserver : VideoCaptureCallback() {

    //thunder engine
    private val thunderEngine: IAthThunderEngineApi?
        get() = ServiceLocator.getService(IAthThunderEngineApi::class.java)

    /**
     * Because the observer removes itself here, another registration is needed to receive further
     * frames. If the engine lookup returns null, it stays registered.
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
        thunderEngine?.unRegisterVideoCaptureFrameObserver(this)
    }

}
