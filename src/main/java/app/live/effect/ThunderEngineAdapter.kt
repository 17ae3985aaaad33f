/*
 * Connects the Thunder engine's camera callbacks to the video-effect producers. A producer handed
 * to setCaptureProducer or setRenderProducer is stored, and the matching observer is registered
 * with the engine, or unregistered with null when the producer is null. The engine then calls
 * captureObserver with raw frame planes and renderObserver with texture lifecycle events, and each
 * observer forwards to whichever producer is stored at that moment. A null engine is logged once
 * at construction. After that, every engine call is skipped through safe calls and the getters
 * return their fallbacks.
 */
package app.live.effect

import android.util.Log
import app.beauty.util.BeautyLog
import java.nio.FloatBuffer
import m.a.n.f0.preview.EffectProducer
import m.thunder.core.media.base.VideoCaptureFrameObserver
import m.thunder.core.media.base.VideoTextureFrameObserver2
import tv.athena.live.thunderapi.IAthThunderEngineApi
import tv.athena.live.videoeffect.api.IVideoCaptureProducer
import tv.athena.live.videoeffect.api.IVideoRenderProducer

class ThunderEngineAdapter(val thunderEngine: IAthThunderEngineApi?) : EffectProducer() {
    companion object {
        const val TAG = "DefaultThunderEngineAdapter"
    }

    /**
     * These are read on each engine callback, not captured at registration, so replacing a
     * producer redirects later frames without registering the observer again.
     */
    private var captureProducer: IVideoCaptureProducer? = null
    private var renderProducer: IVideoRenderProducer? = null

    init {
        if (thunderEngine == null) {
            BeautyLog.logError(TAG, "IAthThunderEngineApi is null!!!")
        }
    }

    override fun isReady(): Boolean {
        return thunderEngine?.isFrontCamera ?: false
    }

    override fun getProducerType(): Int {
        return thunderEngine?.videoCaptureOrientation ?: -1
    }

    override fun setCaptureProducer(producer: IVideoCaptureProducer?) {
        captureProducer = producer
        if (producer == null){
            thunderEngine?.registerVideoCaptureFrameObserver(null)
        } else {
            thunderEngine?.registerVideoCaptureFrameObserver(captureObserver)
        }
    }

    override fun setRenderProducer(producer: IVideoRenderProducer?) {
        renderProducer = producer
        if (producer == null){
            thunderEngine?.registerVideoCaptureTextureObserver(null)
        } else {
            thunderEngine?.registerVideoCaptureTextureObserver(renderObserver)
        }
    }

    private val captureObserver: VideoCaptureFrameObserver =
        VideoCaptureFrameObserver { width, height, bytes, y_stride, u_stride, v_stride ->
            captureProducer?.onCaptureVideoFrame(width, height, bytes, y_stride, u_stride, v_stride)
        }

    private val renderObserver = object : VideoTextureFrameObserver2 {
        override fun onInit(width: Int, height: Int, format: Int) {
            renderProducer?.onInit(width, height, format)
        }

        // Exceptions from the producer's drawing are logged at debug level and swallowed, so a
        // failing effect does not throw back into the engine's texture callback.
        override fun onDraw(textureId: Int, textureCoord: FloatBuffer?, data: ByteArray?, index: Long) {
            //bArr是数据帧
            try {
                renderProducer?.onDraw(textureId, textureCoord, data, index)
            } catch (e: Exception) {
                Log.d(TAG, "onDraw error: ${Log.getStackTraceString(e)}")
            }
        }

        override fun onDestroy() {
            renderProducer?.onDestroy()
        }

        override fun onOutputSizeChanged(width: Int, height: Int) {
            renderProducer?.onOutputSizeChanged(width, height)
        }
    }
}
