/*
 * Bridges a ThunderEngine to the effect pipeline as an EffectProducer. Setting a capture or render
 * producer stores it and registers one of two observers with the engine; passing null unregisters
 * instead. The observers then forward each engine frame callback to whichever producer is
 * currently stored. Producer type and readiness come straight from the engine's capture
 * orientation and its front-camera flag.
 */
package thunder.adapter

import android.util.Log
import m.a.n.f0.preview.EffectProducer
import com.pelmezo.livesdk.ThunderEngine
import com.pelmezo.livesdk.video.ThunderVideoCaptureObserver
import com.pelmezo.livesdk.video.ThunderVideoFrame
import com.pelmezo.livesdk.video.VideoTextureFrameObserver
import tv.athena.klog.api.KLog
import tv.athena.live.videoeffect.api.IVideoCaptureProducer
import tv.athena.live.videoeffect.api.IVideoRenderProducer

class ThunderAdapter(private val thunderEngine: ThunderEngine) :
    EffectProducer() {
    override fun getProducerType(): Int {
        return thunderEngine.videoCaptureOrientation
    }

    override fun isReady(): Boolean {
        return thunderEngine.isFrontCamera
    }

    init {
        KLog.i(TAG, "init Finish")
    }

    private var videoCaptureProducer: IVideoCaptureProducer? = null
    private var videoRenderProducer: IVideoRenderProducer? = null

    override fun setCaptureProducer(captureProducer: IVideoCaptureProducer?) {
        // The observer reads this field on each frame rather than holding its own reference to the
        // producer.
        videoCaptureProducer = captureProducer
        KLog.i(TAG, "registerVideoCaptureObserver $captureProducer")

        if (captureProducer == null) {
            thunderEngine.registerVideoCaptureFrameObserver(null)
        } else {
            thunderEngine.registerVideoCaptureFrameObserver(captureObserver)
        }
    }

    override fun setRenderProducer(renderProducer: IVideoRenderProducer?) {
        videoRenderProducer = renderProducer
        KLog.i(TAG, "registerVideoRenderObserver $renderProducer")

        if (renderProducer == null) {
            thunderEngine.registerVideoCaptureTextureFrameObserver(null)
        } else {
            thunderEngine.registerVideoCaptureTextureFrameObserver(renderObserver)
        }
    }

    /**
     * Created once at construction, so every registration hands the engine the same observer
     * instance.
     */
    private val captureObserver = object : ThunderVideoCaptureObserver() {
        override fun onCaptureVideoFrame(videoFrame: ThunderVideoFrame) {
            super.onCaptureVideoFrame(videoFrame)
            // Unpacks the YUV frame. A missing will-be-rendered flag is passed on as false.
            videoCaptureProducer?.onCaptureVideoFrame(
                videoFrame.mYuvWidth,
                videoFrame.mYuvHeight,
                videoFrame.mYUVCaptureBuffer,
                videoFrame.mWillBeRendered?.get() ?: false,
                videoFrame.mIndex,
                videoFrame.isCameraFrame
            )
        }
    }

    private val renderObserver = object : VideoTextureFrameObserver() {
        override fun onInit(width: Int, height: Int, yuvSize: Int) {
            videoRenderProducer?.onInit(width, height, yuvSize)
        }

        override fun onDraw(videoFrame: ThunderVideoFrame) {
            // Exceptions from the render producer are logged at debug level and are not passed
            // back into the engine's draw callback.
            try {
                videoRenderProducer?.onDraw(
                    videoFrame.mTextureId,
                    videoFrame.mTextureCoord,
                    videoFrame.mYUVCaptureBuffer,
                    videoFrame.mIndex
                )
            } catch (e: Exception) {
                Log.d(TAG, "onDraw error: " + Log.getStackTraceString(e))
            }
        }

        override fun onOutputSizeChanged(width: Int, height: Int) {
            videoRenderProducer?.onOutputSizeChanged(width, height)
        }

        override fun onDestroy() {
            // Forwards teardown only. The render producer field is kept until setRenderProducer
            // changes it.
            videoRenderProducer?.onDestroy()
        }
    }

    companion object {
        private const val TAG = "MShowThunderAdapter"
    }
}
