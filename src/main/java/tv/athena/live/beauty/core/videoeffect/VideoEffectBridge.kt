/*
 * Connects the video effect service to the Thunder engine. At construction it builds an
 * EffectInitParam, initialises the service and registers itself with the engine, but only when
 * render effects are enabled. The pause and resume overrides start and stop preview through the
 * bridge's own adapter, and destroy tears the setup down.
 */
package tv.athena.live.beauty.core.videoeffect

import android.os.Looper
import app.core.service.ServiceLocator
import app.live.effect.EffectLogAdapter
import app.live.effect.ThunderEngineAdapter
import app.beauty.util.BeautyLog
import app.effect2.EffectInitParam
import m.thunder.core.media.base.Lifecycle2
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.thunderapi.IAthThunderEngineApi
import tv.athena.live.videoeffect.api.FaceDetectionThreadMode
import tv.athena.live.videoeffect.api.IVideoEffectService

class VideoEffectBridge(config: ILiveBeautyConfig) : Lifecycle2() {
    /**
     * Resolved once at construction. It is null when no implementation is registered, and then
     * every call on it is skipped.
     */
    val videoEffectService: IVideoEffectService? =
        ServiceLocator.getService(IVideoEffectService::class.java)

    /**
     * Built only on first use. It is never created if the config supplies an adapter and pause or
     * resume is never called.
     */
    private val thunderEngineAdapter: ThunderEngineAdapter by lazy { ThunderEngineAdapter(thunderEngineApi) }

    /**
     * Has no backing field, so each read asks ServiceLocator again.
     */
    private val thunderEngineApi: IAthThunderEngineApi?
        get() = ServiceLocator.getService(IAthThunderEngineApi::class.java)
    /**
     * Pairs start and stop calls. Repeated pause calls start preview only once, and resume stops
     * preview only if it was started.
     */
    private var previewStarted = false

    init {
        // Prefer the adapter supplied by the config, fall back to the bridge's own
        val adapter = config.thunderEngineAdapter ?: thunderEngineAdapter
        BeautyLog.logInfo(TAG, "Init adapter = $adapter")
        val param = EffectInitParam(
            context = config.context,
            thunderEngineAdapter = adapter,
            detectionThreadMode = FaceDetectionThreadMode.SYNC,
            logDelegate = EffectLogAdapter(),
            eventLooper = Looper.getMainLooper(),
            vn2ABValue = config.vn2ABValue
        )
        // When this is disabled, nothing is initialised or registered, yet destroy still runs its
        // teardown calls.
        if (config.renderEffectEnable) {
            BeautyLog.logInfo(TAG, "Init: $param")
            videoEffectService?.init(param)
            thunderEngineApi?.addPreviewListener(this)
        } else {
            BeautyLog.logWarn(TAG, "Init: ignore, renderEffectEnable=false")
        }
    }

    override fun pause() {
        BeautyLog.logInfo(TAG, "onStartPreview")
        if (!previewStarted) {
            previewStarted = true
            thunderEngineAdapter.startPreview()
        }
    }

    override fun resume() {
        BeautyLog.logInfo(TAG, "onStopPreview")
        if (previewStarted) {
            previewStarted = false
            thunderEngineAdapter.stopPreview()
        }
    }

    /**
     * Clears the flag without calling stopPreview. The service is destroyed before its locator
     * entry is released.
     */
    fun destroy() {
        previewStarted = false
        videoEffectService?.destroy()
        ServiceLocator.release(IVideoEffectService::class.java)
        thunderEngineApi?.removePreviewListener(this)
    }

    companion object {
        private const val TAG = "VideoEffectBridge"
    }
}
