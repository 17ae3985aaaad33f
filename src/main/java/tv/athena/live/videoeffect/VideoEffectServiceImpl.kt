/*
 * Implements the video effect service. init builds a video effect engine from its parameters,
 * keeps the parameters' engine adapter as the producer, and registers a preview callback. That
 * callback attaches the engine to the adapter as both capture and render producer whenever preview
 * starts. Render factories and identifier getters return null until the engine exists: renders are
 * built anew on each call, while identifiers are built on first use and cached. destroy detaches
 * the engine from the adapter before releasing it, drops cached objects, and resets shared preview
 * and parameter state. A separate player engine from initPlayerEngine backs the player render and
 * the texture listener.
 */
package tv.athena.live.videoeffect

import android.util.Size

import com.cydaria.OrangeFilter

import app.core.service.ServiceLocator
import app.effect2.EffectFile
import app.effect2.EffectInitParam
import app.effect2.PerformanceConfig
import app.effect2.PlayerEffectInitParam
import sdk.video.live.effect.impl.greenmatting.GreenMattingKeyingApiImpl
import sdk.video.live.effect.impl.identifier.CustomOriginIdentifier
import app.gesture.GestureIdentifierImpl
import app.things.ThingsIdentifierImpl
import app.effect.io.EffectFileHelper
import app.effect.io.EffectLog
import app.effect.io.EffectParamCache
import app.effect.io.NullSafeInvoker
import m.a.n.f0.preview.EffectProducer
import m.a.n.f0.preview.PreviewCenter
import app.effect.render.DynamicStickerRenderImpl
import app.effect.render.IntelligentShapingRenderImpl
import app.effect.render.MultiTextStickerRenderImpl
import app.effect.render.PlayerTextureRenderImpl
import app.effect.render.TextStickerRenderImpl
import app.effect.render.VideoEffectRenderImpl
import app.compat.EffectCompatImpl
import app.orientation.engine.BaseEffectEngine

import tv.athena.annotation.ServiceRegister
import tv.athena.live.videoeffect.api.CLOCKWISE_ANGLE
import tv.athena.live.videoeffect.api.FaceDetectionThreadMode
import tv.athena.live.videoeffect.api.IEffectCompat
import tv.athena.live.videoeffect.api.IEffectLog
import tv.athena.live.videoeffect.api.IPerformanceEventHandler
import tv.athena.live.videoeffect.api.IPlayerTextureListener
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.adapter.ThunderEventCallback
import tv.athena.live.videoeffect.api.greenmatting.IGreenMattingKeyingApi
import tv.athena.live.videoeffect.api.identifier.custom.ICustomOriginIdentifier
import tv.athena.live.videoeffect.api.identifier.face.FaceIdentifierImpl
import tv.athena.live.videoeffect.api.identifier.face.IFaceIdentifier
import tv.athena.live.videoeffect.api.identifier.gesture.IGestureIdentifier
import tv.athena.live.videoeffect.api.identifier.light.ILightIdentifier
import tv.athena.live.videoeffect.api.identifier.light.LightIdentifierImpl
import tv.athena.live.videoeffect.api.identifier.negative.INegativeFeedbackIdentifier
import tv.athena.live.videoeffect.api.identifier.negative.NegativeFeedbackIdentifierImpl
import tv.athena.live.videoeffect.api.identifier.things.IThingsIdentifier
import tv.athena.live.videoeffect.api.render.IDynamicStickerRender
import tv.athena.live.videoeffect.api.render.IIntelligentShapingRender
import tv.athena.live.videoeffect.api.render.IMultiTextStickerRender
import tv.athena.live.videoeffect.api.render.IMultiTextStickerRenderV2
import tv.athena.live.videoeffect.api.render.IMultiVideoEffectRender
import tv.athena.live.videoeffect.api.render.IPlayerTextureRender
import tv.athena.live.videoeffect.api.render.ITextStickerRender
import tv.athena.live.videoeffect.api.render.IVideoEffectRender
import tv.athena.live.videoeffect.api.render.MultiTextStickerRenderImplV2
import tv.athena.live.videoeffect.api.render.MultiVideoEffectRenderImpl
import tv.athena.live.videoeffect.engine.OfpPlayerEffectEngine
import tv.athena.live.videoeffect.engine.OfpVideoEffectEngine

/**
 * 特效服务的功能实现
 */
@ServiceRegister(serviceInterface = IVideoEffectService::class)
class VideoEffectServiceImpl : IVideoEffectService {
    /**
     * Adapter taken from the init parameters. registerGlData hands it the engine and
     * unRegisterGlData clears it; it is null before init and after destroy.
     */
    private var producer: EffectProducer? = null
    /**
     * Created in init, and released and nulled in destroy. Every factory and getter below, except
     * the player ones, depends on it being non-null.
     */
    private var engine: BaseEffectEngine? = null
    /**
     * This and the following cached identifier fields are filled on the first getter call made
     * while an engine exists. destroy clears them, so after a new init they are rebuilt around the
     * new engine.
     */
    private var thingsIdentifier: IThingsIdentifier? = null
    private var gestureIdentifier: IGestureIdentifier? = null
    private var lightIdentifier: ILightIdentifier? = null
    private var faceIdentifier: IFaceIdentifier? = null
    private var negativeFeedbackIdentifier: INegativeFeedbackIdentifier? = null
    private var customOriginIdentifier: ICustomOriginIdentifier? = null
    private var effectCompat: IEffectCompat? = null
    private var keyingApi: IGreenMattingKeyingApi? = null
    /**
     * Created at most once. A second initPlayerEngine call keeps the first instance and ignores
     * its parameters.
     */
    private var playerEngine: OfpPlayerEffectEngine? = null

    /**
     * Registered with PreviewCenter in init. Each preview start re-attaches the engine to the
     * adapter.
     */
    private val thunderEventCallback = object : ThunderEventCallback {
        override fun onStartPreview() {
            EffectLog.info(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~ onStartPreview ~~~~~~~~~~~~~~~~~~~~~~~~~~ ")
            // notified only decides which log line is written. Both branches call registerGlData,
            // so two starts without a stop register twice.
            if (!notified) {
                notified = true
                registerGlData()
            } else {
                EffectLog.warn(TAG, "onStartPreview: ignore, has already notify preview")
                // 已通知过预览时仍重新注册GL数据
                registerGlData()
            }
        }

        override fun onStopPreview() {
            EffectLog.info(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~ onStopPreview ~~~~~~~~~~~~~~~~~~~~~~~~~~")
            // Clearing the flag makes the next start take the first branch again.
            notified = false
        }
    }
    /**
     * True between a preview start and the next stop or destroy.
     */
    private var notified = false

    companion object {
        private const val TAG = "VideoEffectServiceImpl"
    }

    /**
     * Each call builds a new render bound to the current engine and does not cache it. Called
     * before init or after destroy, it returns null.
     */
    override fun createDynamicStickerRender(renderName: String): IDynamicStickerRender? {
        val renderEngine = engine
        return if (renderEngine != null) DynamicStickerRenderImpl(renderName, renderEngine) else null
    }

    override fun createEffectRender(renderName: String): IVideoEffectRender? {
        val renderEngine = engine
        return if (renderEngine != null) VideoEffectRenderImpl(renderName, renderEngine) else null
    }

    override fun createIntelligentShapingRender(renderName: String): IIntelligentShapingRender? {
        val renderEngine = engine
        return if (renderEngine != null) IntelligentShapingRenderImpl(renderName, renderEngine) else null
    }

    override fun createMultiEffectRender(renderName: String): IMultiVideoEffectRender? {
        val renderEngine = engine
        return if (renderEngine != null) MultiVideoEffectRenderImpl(renderName, renderEngine) else null
    }

    override fun createMultiTextEffectRender(renderName: String): IMultiTextStickerRender? {
        val renderEngine = engine
        return if (renderEngine != null) MultiTextStickerRenderImpl(renderName, renderEngine) else null
    }

    override fun createMultiTextEffectRenderV2(renderName: String): IMultiTextStickerRenderV2? {
        val renderEngine = engine
        return if (renderEngine != null) MultiTextStickerRenderImplV2(renderName, renderEngine) else null
    }

    /**
     * Depends on playerEngine, not engine, so it works without init and is unaffected by destroy.
     */
    override fun createPlayerEffectRender(renderName: String): IPlayerTextureRender? {
        val engine = playerEngine
        return if (engine != null) PlayerTextureRenderImpl("播放器render", engine) else null
    }

    override fun createTextEffectRender(renderName: String): ITextStickerRender? {
        val renderEngine = engine
        return if (renderEngine != null) TextStickerRenderImpl(renderName, renderEngine) else null
    }

    /**
     * unRegisterGlData runs first, while producer is still set, so the adapter stops referring to
     * the engine before the engine is released. Nulling producer first would only log the warning
     * and leave the released engine attached.
     */
    override fun destroy() {
        EffectLog.info(TAG, "destroy: ${hashCode()}")
        unRegisterGlData()
        notified = false
        faceIdentifier = null
        lightIdentifier = null
        thingsIdentifier = null
        gestureIdentifier = null
        customOriginIdentifier = null
        producer = null
        negativeFeedbackIdentifier = null
        keyingApi = null
        // Released through the old reference before being nulled, so later getters return null
        // instead of wrappers around a released engine.
        engine?.release()
        engine = null
        effectCompat = null
        // Shared preview and parameter state is reset so that a later init does not inherit
        // callbacks or cached parameters from this session.
        PreviewCenter.reset()
        EffectParamCache.clearParamInfos()
        ServiceLocator.unregister(IVideoEffectService::class.java)
    }

    /**
     * Null when there is no engine.
     */
    override val captureSize: Size? get() {
        return engine?.outputSize
    }

    /**
     * Lazy cache shared by the identifier getters: engine?.let makes the result null without an
     * engine, even if a cached object exists. Otherwise the first call builds the object and later
     * calls return the same instance.
     */
    override fun getCustomIdentifier(): ICustomOriginIdentifier? {
        return engine?.let {
            if (customOriginIdentifier == null) {
                customOriginIdentifier = CustomOriginIdentifier(it)
            }
            customOriginIdentifier
        }
    }

    override fun getEffectCompat(): IEffectCompat? {
        return engine?.let {
            if (effectCompat == null) {
                effectCompat = EffectCompatImpl(it)
            }
            effectCompat
        }
    }

    override fun getFaceIdentifier(): IFaceIdentifier? {
        return engine?.let {
            if (faceIdentifier == null) {
                faceIdentifier = FaceIdentifierImpl(it)
            }
            faceIdentifier
        }
    }

    override fun getGestureIdentifier(): IGestureIdentifier? {
        return engine?.let {
            if (gestureIdentifier == null) {
                gestureIdentifier = GestureIdentifierImpl(it)
            }
            gestureIdentifier
        }
    }

    /**
     * Same lazy pattern as the identifier getters, exposed as a property.
     */
    override val greenMattingKeyingApi: IGreenMattingKeyingApi? get() {
        return engine?.let {
            if (keyingApi == null) {
                keyingApi = GreenMattingKeyingApiImpl(it)
            }
            keyingApi
        }
    }

    /**
     * The player engine itself serves as the listener. It is null until initPlayerEngine runs.
     */
    override fun getIPlayerTextureListener(): IPlayerTextureListener? {
        return playerEngine
    }

    override fun getLightIdentifier(): ILightIdentifier? {
        return engine?.let {
            if (lightIdentifier == null) {
                lightIdentifier = LightIdentifierImpl(it)
            }
            lightIdentifier
        }
    }

    override fun getNegativeFeedbackIdentifier(): INegativeFeedbackIdentifier? {
        return engine?.let {
            if (negativeFeedbackIdentifier == null) {
                negativeFeedbackIdentifier = NegativeFeedbackIdentifierImpl(it)
            }
            negativeFeedbackIdentifier
        }
    }

    /**
     * Null if either the engine or its renderer is null.
     */
    override val rotateAngle: CLOCKWISE_ANGLE? get() {
        return engine?.renderer?.rotation
    }

    override fun getThingsIdentifier(): IThingsIdentifier? {
        return engine?.let {
            if (thingsIdentifier == null) {
                thingsIdentifier = ThingsIdentifierImpl(it)
            }
            thingsIdentifier
        }
    }

    /**
     * The logger is installed first so that this and later messages reach the delegate. The
     * detection thread mode comes from the parameters when the engine is built.
     */
    override fun init(param: EffectInitParam) {
        initLog(param.logDelegate)
        EffectLog.info(TAG, "init: @${hashCode()}: $param")
        producer = param.thunderEngineAdapter
        engine = OfpVideoEffectEngine(param).also {
            it.setFaceDetectionThreadMode(param.detectionThreadMode)
        }
        // registerGlData, reached through this callback on preview start, needs both producer and
        // engine, which are assigned above.
        PreviewCenter.addCallback(thunderEventCallback)
    }

    override fun initPlayerEngine(param: PlayerEffectInitParam) {
        // Logged before initLog, so this message goes through the previously installed logger.
        EffectLog.info(TAG, "initPlayerEngine $param")
        initLog(param.logDelegate)
        if (playerEngine == null) {
            playerEngine = OfpPlayerEffectEngine(param)
        }
    }

    /**
     * Returns the helper's list without changes.
     */
    override fun parseEffectConfig(effectPath: String): List<EffectFile> {
        val result = EffectFileHelper.listEffects(effectPath)
        EffectLog.info(TAG, "parseEffectConfig: $effectPath, result=$result")
        return result
    }

    /**
     * Applies only to the current engine. A later init takes the mode from its own parameters
     * instead.
     */
    override fun setDetectionThreadMode(mode: FaceDetectionThreadMode) {
        EffectLog.info(TAG, "setDetectionThreadMode: $mode")
        engine?.setFaceDetectionThreadMode(mode)
    }

    override fun setMirrorEnable(mirror: Boolean) {
        engine?.setEnabled(mirror)
    }

    override fun setPerformanceConfig(config: PerformanceConfig) {
        engine?.setEventListener(config)
    }

    override fun setPerformanceEventHandler(handler: IPerformanceEventHandler?) {
        engine?.setPerformanceEventHandler(handler)
    }

    override fun setVenusModelDir(modelDir: String) {
        engine?.setName(modelDir)
    }

    /**
     * A non-null displayName overwrites the name of every entry: for example, three parsed effects
     * with displayName "X" all get "X". A null displayName keeps the names from the helper.
     */
    override fun parseEffectConfig(effectPath: String, displayName: String?): List<EffectFile> {
        val result = EffectFileHelper.listEffects(effectPath)
        EffectLog.info(TAG, "parseEffectConfig: $effectPath, result=$result")
        if (displayName != null) {
            for (ff in result) {
                ff.displayName = displayName
            }
        }
        return result
    }

    /**
     * The engine serves as both the capture and render producer of the adapter. When the invoker
     * yields null, the elvis branch logs a warning instead.
     */
    private fun registerGlData() = NullSafeInvoker.ifBothNonNull(engine, producer) { baseEngine, adapter ->
        EffectLog.info(TAG, "registerGlData")
        adapter.setCaptureProducer(baseEngine)
        adapter.setRenderProducer(baseEngine)
    } ?: EffectLog.warn(TAG, "registerGlData: ignore")

    /**
     * Clears both producer slots on the adapter. If producer is null, for example when destroy
     * runs without init or runs twice, only the warning is logged.
     */
    private fun unRegisterGlData() = producer?.let {
        EffectLog.info(TAG, "unRegisterGlData")
        it.setCaptureProducer(null)
        it.setRenderProducer(null)
    } ?: EffectLog.warn(TAG, "unRegisterGlData: ignore")

    /**
     * Called from both init paths, so the later call replaces EffectLog's logger, and a null
     * delegate is stored as given. Native filter logs are routed through OfpLogCallback into
     * EffectLog.
     */
    private fun initLog(log: IEffectLog?) {
        EffectLog.logger = log
        OrangeFilter.setLogLevel(7)
        OrangeFilter.setLogCallback(OfpLogCallback())
        EffectLog.info(TAG, "initLog: version=2.2.16-yy, ofp_version=1.0")
    }
}
