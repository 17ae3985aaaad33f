package app.orientation.engine

import android.os.Handler
import android.util.Size
import app.effect2.PerformanceConfig
import app.effect2.EffectFile
import app.effect2.EffectInitParam
import sdk.video.live.effect.impl.identifier.EffectFilterBase
import app.orientation.OrientationSensor
import app.orientation.texture.GlHandlerQueue
import com.cydaria.OrangeFilter
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.FaceDetectionThreadMode
import tv.athena.live.videoeffect.api.IPerformanceEventHandler
import tv.athena.live.videoeffect.api.IVideoCaptureProducer
import tv.athena.live.videoeffect.api.IVideoRenderProducer
import tv.athena.live.videoeffect.api.callback.IDrawEffectListener
import tv.athena.live.videoeffect.api.greenmatting.IKeyingRequest

/**
 * Base of the effect engine: adding, playing and configuring effects.
 */
abstract class BaseEffectEngine internal constructor() : EffectEngine, IVideoCaptureProducer,
    IVideoRenderProducer {

    abstract val worker: GlHandlerQueue

    /**
     * EffectCompatImpl checks this flag. Once it is true, no new sticker render is created for
     * this engine.
     */
    abstract val isDestroyed: Boolean

    abstract val renderer: OrientationSensor

    abstract val handler: Handler

    abstract fun setEventListener(listener: PerformanceConfig)

    /**
     * config.thunderEngineAdapter.direction decides whether OldDynamicStickerRender loads effect0
     * or effect1.
     */
    abstract val config: EffectInitParam

    /**
     * May be null, so callers must handle that case.
     */
    abstract val outputSize: Size?

    /**
     * Releases the engine.
     */
    abstract fun release()

    abstract fun setName(name: String)


    /**
     * Null when no EffectInfo is found for the given file.
     */
    abstract fun findEffectInfo(effect: EffectFile): EffectInfo?

    abstract fun getViewport(): IntArray

    /**
     * Adds a listener for frame start and end timestamps.
     */
    abstract fun addTimestampListener(listener: TimestampListener)

    /**
     * remove [TimestampListener]
     */
    abstract fun removeTimestampListener(listener: TimestampListener)

    /**
     * Adds a frame listener.
     */
    abstract fun addFrameListener(listener: EffectFilterBase)

    /**
     * Removes a frame listener.
     */
    abstract fun removeFrameListener(listener: EffectFilterBase)

    /**
     * Add an effect.
     */
    abstract fun addEffect(effect: EffectInfo)

    /**
     * Add an effect whose messages go to [listener].
     */
    abstract fun addEffectWithMessageListener(effect: EffectInfo, listener: OrangeFilter.OFPMessageListener?)

    /**
     * Send the effect message to the engine.
     */
    abstract fun sendEffectMessage(effect: EffectInfo, message: String)

    /**
     * Add an effect and report its drawing to [listener].
     */
    abstract fun addEffectWithDrawListener(effect: EffectInfo, listener: IDrawEffectListener?)

    /**
     * Turn on/off the effect.
     */
    abstract fun setEffectEnabled(effect: EffectInfo, enable: Boolean)

    /**
     * Sets the effect's vector.
     */
    abstract fun setEffectVector(effect: EffectInfo, vector: FloatArray)

    /**
     * Set the Float effect parameters.
     */
    abstract fun setEffectParamFloat(
        effect: EffectInfo,
        index: Int,
        key: String,
        value: Float
    ): Boolean

    /**
     * Set the Int effect parameters.
     */
    abstract fun setEffectParamInt(effect: EffectInfo, index: Int, key: String, value: Int): Boolean

    /**
     * Set the String effect parameters.
     */
    abstract fun setEffectParamString(
        effect: EffectInfo,
        index: Int,
        key: String,
        value: String
    ): Boolean

    /**
     * Set the Boolean effect parameters.
     */
    abstract fun setEffectParamBoolean(
        effect: EffectInfo,
        index: Int,
        key: String,
        value: Boolean
    ): Boolean

    /**
     * Set the FloatArray effect parameters.
     */
    abstract fun setEffectParamFloats(
        effect: EffectInfo, index: Int, key: String,
        value: FloatArray
    ): Boolean

    /**
     * Resets the respective effects.
     */
    abstract fun restartEffect(effect: EffectInfo)

    /**
     * remove the effect and free the resources.
     */
    abstract fun removeEffect(effect: EffectInfo)

    /**
     * Sets the thread mode of face detection.
     */
    abstract fun setFaceDetectionThreadMode(mode: FaceDetectionThreadMode)

    /**
     * Sets an int parameter by index.
     */
    abstract fun setIntParam(index: Int, value: Int)

    /**
     * Sets a float parameter by index.
     */
    abstract fun setFloatParam(index: Int, value: Float)

    /**
     * Sets the performance event handler.
     */
    abstract fun setPerformanceEventHandler(handler: IPerformanceEventHandler?)

    /**
     * Null is accepted here, while releaseKeyingRequest takes only a non-null request.
     */
    abstract fun setKeyingRequest(request: IKeyingRequest?)

    /**
     * This is an engine-wide switch, unlike setEffectEnabled, which acts on one effect.
     */
    abstract fun setEnabled(enabled: Boolean)

    abstract fun releaseKeyingRequest(request: IKeyingRequest)
}
