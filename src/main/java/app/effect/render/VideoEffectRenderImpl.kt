/*
 * Runs one video effect as a render channel. Most public calls return at once when released, and
 * otherwise queue a keyed closure on engine.worker through postOp; that closure reads effectInfo
 * only when it runs. createEffect resolves an EffectInfo, stamps this render's id on it, registers
 * the message, timestamp and draw listeners, and applies preset params. The param setters push
 * values to the engine and mirror them into EffectInfo and EffectParamCache. onFrameStart and
 * onFrameEnd drop the effect and then recreate it with the saved param values, but only when
 * renderParams.saveInstanceState is true. Engine callbacks reach eventHandler by posting to
 * engine.handler.
 */
package app.effect.render

import android.graphics.Color
import android.util.Log
import app.effect.io.EffectLog
import app.effect.io.EffectParamCache
import app.effect.io.ParamSnapshot
import app.effect2.EffectFile
import app.effect2.FrameDataHolder
import app.effect2.RenderParams
import sdk.video.live.effect.impl.callback.BooleanResultCallback
import sdk.video.live.effect.impl.callback.EffectEventAdapter
import sdk.video.live.effect.impl.callback.PreloadResultCallback
import app.orientation.engine.BaseEffectEngine
import app.orientation.engine.TimestampListener
import app.orientation.texture.EffectManager
import com.cydaria.OrangeFilter
import java.util.concurrent.atomic.AtomicLong
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.callback.IDrawEffectListener
import tv.athena.live.videoeffect.api.render.IVideoEffectRender

/**
 * Stateful render channel for one video effect: creates, destroys and updates the effect
 * through the engine's worker queue.
 */
open class VideoEffectRenderImpl(
    open val renderName: String,
    open val engine: BaseEffectEngine
) : IVideoEffectRender, TimestampListener {

    companion object {

        private const val TAG = "VideoEffectRenderImpl"
    }

    /**
     * Starts as the constructor's renderName and changes only through updateRenderName. It is part
     * of debugTag, so a rename also changes the prefix of every op key built afterwards.
     */
    var currentRenderName: String = this.renderName
        private set
    /**
     * Recomputed on each read through the open getDebugTag. An override therefore changes log
     * tags, op keys and the name drawListener reports.
     */
    @get:JvmName("debugTagText") val debugTag: String get() = getDebugTag()

    open fun getDebugTag(): String = "${TAG}@${instanceTag}[${currentRenderName}]"

    /**
     * The hex form of hashCode. getRenderId returns the decimal form of the same hashCode.
     */
    val instanceTag: String = Integer.toHexString(this.hashCode())

    /**
     * Assigned only inside the op queued by setEventHandler. It is read on the worker and inside
     * the callbacks posted to engine.handler.
     */
    var eventHandler: EffectEventAdapter? = null
        private set
    /**
     * Set only after a successful createEffect. It stays set after destroyEffect and onFrameStart
     * so that tryRestoreInstanceState can recreate the effect; only release clears it.
     */
    private var effectFile: EffectFile? = null
    /**
     * A non-null value means an effect is loaded. It is set inside the createEffect op, and
     * cleared by destroyEffect, onFrameStart and the replace path of createEffect.
     */
    var effectInfo: EffectInfo? = null
        private set
    /**
     * Replaced by setRenderParams. saveInstanceState decides whether state is saved and restored
     * on frame callbacks, and renderIndex is reported by drawListener.
     */
    var renderParams: RenderParams? = RenderParams(0)
        private set
    /**
     * Set by release only after destroyEffect has run, because destroyEffect returns early once
     * this is true.
     */
    var released: Boolean = false
        private set

    fun isReleased(): Boolean = released
    /**
     * Recorded by holdOn only while an effect exists. While it is true, createEffect loads the
     * effect without registering drawListener.
     */
    private var holding = false
    /**
     * Written by trySaveInstanceState and replayed by tryRestoreInstanceState. Restoring does not
     * clear it.
     */
    private var savedParams: List<ParamSnapshot>? = null

    /**
     * Used only by setEffectCompatParameterV2, so that each of its ops gets a distinct key: the
     * first calls use suffixes _0, _1 and so on.
     */
    private val renderIdCounter = AtomicLong()


    init {
        EffectLog.info(debugTag, "render new instance")
    }

    /**
     * The released check is repeated inside the op because release can run between queueing and
     * execution.
     */
    override fun createEffect(file: EffectFile, preloadCallback: PreloadResultCallback?) {
        if (released) {
            return
        }
        postOp(buildOpKey("createEffect", file.effectId)) {
            if (released) {
                return@postOp
            }

            // A different effect is loaded: destroy it before creating the new one
            effectInfo?.let { info ->
                if (info.effectId != file.effectId) {
                    // When this destroyEffect call runs, effectInfo is non-null. It detaches the
                    // message listener, clears the cached params and queues the engine removal
                    // after the current op; it also removes the timestamp listener, which this op
                    // adds again further down.
                    EffectLog.warn(debugTag, "createEffect: try destroy last effect: $info")
                    destroyEffect()
                    effectInfo = null
                }
            }

            // A local that shadows the property. The loaded info is reused only if EffectManager
            // still knows its effectId; otherwise the engine resolves the info from the file.
            var effectInfo: EffectInfo? = effectInfo
            effectInfo = effectInfo?.takeIf { info ->
                EffectManager.getEffect(info.effectId) != null
            }
            if (effectInfo != null) {
                EffectLog.warn(TAG, "createEffect: has load the same effect, but effect has bean release by other...")
                EffectLog.info(debugTag, "createEffect: has load the same effect, ignore of create")
            }
            effectInfo = effectInfo ?: engine.findEffectInfo(file)
            // On failure the callback receives null, and effectFile and effectInfo keep their
            // previous values.
            if (effectInfo == null) {
                EffectLog.error(debugTag, "createEffect: fail")
                preloadCallback?.onResult(null)
                return@postOp
            }
            // The render id is stamped before any listener is registered, so the effect, its
            // filters, its params and its mixedConfig all carry this render's id.
            refreshRenderId(effectInfo, getRenderId())
            EffectLog.info(debugTag, "createEffect: result=$effectInfo")
            this.effectFile = file
            this.effectInfo = effectInfo
            engine.addEffectWithMessageListener(effectInfo, messageListener)
            engine.addTimestampListener(this)
            // Single preset values are set synchronously inside this op. A preset mixed value goes
            // through setMixedParam, which queues its own op, so it takes effect only after
            // preloadCallback has received its result below.
            applyPresetParams(effectInfo, preloadCallback)
            if (!holding) {
                engine.addEffectWithDrawListener(effectInfo, drawListener)
            }
            // Subclass hook, called on the worker after registration and before the caller's
            // callback.
            onEffectInfoReady(effectInfo)
            preloadCallback?.onResult(effectInfo)
        }
    }

    /**
     * Runs on the caller's thread. With no effect loaded yet, for example while a createEffect op
     * is still queued, it queues a second attempt that destroys whatever that creation produced.
     */
    override fun destroyEffect() {
        if (released) {
            return
        }
        engine.removeTimestampListener(this)
        val info = effectInfo
        if (info == null) {
            EffectLog.warn(debugTag, "destroyEffect: effectInfo is null, destroy after queued ops")
            postOp(buildOpKey("destroyQueued")) {
                if (effectInfo != null) {
                    destroyEffect()
                }
            }
        } else {
            cleanReceiveMessageCallback(info)
            EffectParamCache.removeParamInfos(info.effectId)
            // effectInfo is cleared immediately rather than in the op, so ops queued after this
            // call see no effect and report failure. Only the engine-side removal waits for the
            // worker.
            effectInfo = null
            postOp(buildOpKey("destroy", info.effectId)) {
                engine.removeEffect(info)
                engine.addEffect(info)
            }
        }
    }

    override fun getCurEffectFile(): EffectFile? {
        return effectFile
    }

    override fun getCurEffectInfo(): EffectInfo? {
        return effectInfo
    }

    /**
     * Reads effectInfo on the caller's thread without queueing. It returns the first param whose
     * filterIndex and name both match; the return inside forEach exits the whole method.
     */
    override fun getFilterParam(filterIndex: Int, paramName: String): EffectInfo.ParamInfo? {
        if (released) {
            return null
        }
        effectInfo?.filterList?.forEach {
            if (it.filterIndex == filterIndex) {
                it.filterParams?.forEach { param ->
                    if (param.name == paramName) {
                        return param
                    }
                }
            }
        }
        return null
    }

    /**
     * This is the same value that refreshRenderId stamps onto the EffectInfo tree.
     */
    override fun getRenderId(): String {
        return this.hashCode().toString()
    }

    override fun getTextureSize(): IntArray {
        return engine.getViewport()
    }

    /**
     * hold=true removes the effect from the engine but keeps effectInfo. hold=false registers it
     * again with drawListener. If no effect is loaded, holding is left unchanged.
     */
    override fun holdOn(hold: Boolean) {
        if (released) {
            return
        }
        postOp(buildOpKey("holdOn", hold)) {
            val info = effectInfo
            if (info == null) {
                EffectLog.warn(debugTag, "holdOn: ignore, effectInfo is null")
                return@postOp
            } else {
                if (hold) {
                    engine.removeEffect(info)
                } else {
                    engine.addEffectWithDrawListener(info, drawListener)
                }
                this.holding = hold
            }
        }
    }

    override fun isEffectCreated(): Boolean {
        return null != effectInfo
    }

    /**
     * A null callback applies nothing. When a preload score exists, it is the only value applied
     * and any single preset values are skipped.
     */
    private fun applyPresetParams(effectInfo: EffectInfo, preloadCallback: PreloadResultCallback?) {
        // A preset mixed value takes precedence over single preset params
        val mixedConfig = effectInfo.mixedConfig
        if (mixedConfig != null) {
            val preloadScore = preloadCallback?.getPreloadScore(effectInfo, mixedConfig)
            if (preloadScore != null) {
                val value = preloadScore.toFloat()
                EffectLog.info(debugTag, "presetParam: onPresetMixedParamValue-> $value")
                setMixedParam(mixedConfig, value)
                return
            }
        }

        val valueList = preloadCallback?.getPreloadEffects(effectInfo)
        if (valueList != null) {
            for (value in valueList) {
                EffectLog.info(debugTag, "presetParam: onPresetParamValue-> $value")
                engine.setEffectParamFloat(effectInfo, value.paramIndex, value.name, value.`val`)
                updateFloatParam(effectInfo, value.paramIndex, value.name, value.`val`)
            }
        }
    }

    // Keeps the param values in EffectInfo and the param cache in sync with what was set on the engine
    private fun updateFloatParam(
        effectInfo: EffectInfo,
        filterIndex: Int,
        paramName: String,
        param: Float,
    ) {
        // Returns silently when the filter or the param is missing. A value outside [min, max] is
        // only logged: it is still stored and cached.
        val filter = effectInfo.filterList?.find { it.filterIndex == filterIndex } ?: return
        val paramInfo: EffectInfo.ParamInfo = filter.filterParams?.find { it.name == paramName }  ?: return
        if(param > paramInfo.max || param < paramInfo.min) {
            EffectLog.warn(TAG, "updateParam2EffectInfo: error, setValue out of [min, max], $paramInfo")
        }
        paramInfo.`val` = param
        EffectLog.info(TAG, "updateParam2EffectInfo: filterIndex=$filterIndex, paramName=$paramName, value=$param")
        EffectParamCache.putParamInfo(effectInfo.effectId, paramInfo)

    }

    /**
     * Works on the V2 lists: filterListV2 and ColorParamInfo, matched by paramName. It stores the
     * raw value with no range check and caches it under the effectId.
     */
    private fun updateParamV2(
        effectInfo: EffectInfo,
        filterIndex: Int,
        paramName: String,
        param: Any?,
    ) {
        val filter = effectInfo.filterListV2?.find { it.filterIndex == filterIndex } ?: return
        val paramInfo: EffectInfo.ColorParamInfo = filter.filterParams?.find { it.paramName == paramName }  ?: return
        paramInfo.value = param
        EffectLog.info(TAG, "updateParamV2ToEffectInfo: filterIndex=$filterIndex, paramName=$paramName, value=$param")
        EffectParamCache.putParamInfoV2(effectInfo.effectId, paramInfo)
    }


    /**
     * Unlike the float and V2 updaters, the Bool, Color and String updaters change only paramValue
     * on EffectInfo and do not call EffectParamCache themselves.
     */
    private fun updateBoolParam(
        effectInfo: EffectInfo,
        filterIndex: Int,
        paramName: String,
        param: Boolean,
    ) {
        effectInfo.filterList?.find { it.filterIndex == filterIndex }?.let {
            it.filterParams?.find { paramInfo ->
                paramInfo.name == paramName
            }?.let {
                it.paramValue = EffectInfo.ParamValue(EffectInfo.ValueType.Bool, param)
            }
        }
    }

    private fun updateColorParam(
        effectInfo: EffectInfo,
        filterIndex: Int,
        paramName: String,
        param: String,
    ) {
        effectInfo.filterList?.find { it.filterIndex == filterIndex }?.let {
            it.filterParams?.find { paramInfo ->
                paramInfo.name == paramName
            }?.let {
                it.paramValue = EffectInfo.ParamValue(EffectInfo.ValueType.Color, param)
            }
        }
    }

    private fun updateStringParam(
        effectInfo: EffectInfo,
        filterIndex: Int,
        paramName: String,
        param: String,
    ) {
        effectInfo.filterList?.find { it.filterIndex == filterIndex }?.let {
            it.filterParams?.find { paramInfo ->
                paramInfo.name == paramName
            }?.let {
                it.paramValue = EffectInfo.ParamValue(EffectInfo.ValueType.String, param)
            }
        }
    }

    /**
     * Stamps the id onto the effect, each filter, each filter param and the mixedConfig. Lists
     * that are null are skipped.
     */
    private fun refreshRenderId(effectInfo: EffectInfo, newRenderId: String) {
        EffectLog.info(debugTag, "refreshRenderId: effect=${effectInfo.effectId} -> renderId=$newRenderId")
        effectInfo.renderId = newRenderId
        effectInfo.filterList?.forEach { filterInfo ->
            filterInfo.renderId = newRenderId
            filterInfo.filterParams?.forEach { paramInfo ->
                paramInfo.renderId = newRenderId
            }
        }
        effectInfo.mixedConfig?.renderId = newRenderId
    }

    // Saves the param state and drops the effect when the engine context goes; it is recreated in onFrameEnd
    override fun onFrameStart(currentTimeStamp: Long) {
        // effectInfo is dropped without calling destroyEffect, so effectFile and the timestamp
        // listener remain. The drop happens even when saveInstanceState is false, and in that case
        // tryRestoreInstanceState does not recreate the effect.
        trySaveInstanceState()
        effectInfo?.let { cleanReceiveMessageCallback(it) }
        effectInfo = null
    }

    override fun onFrameEnd(currentTimeStamp: Long) {
        tryRestoreInstanceState()
    }

    /**
     * Detaches the message listener by registering null for this effect.
     */
    private fun cleanReceiveMessageCallback(effectInfo: EffectInfo) {
        EffectLog.info(debugTag, "cleanReceiveMessageCallback")
        engine.addEffectWithMessageListener(effectInfo, null)
    }

    /**
     * Messages are dropped once the render is released or has no effect; a null compatStr is also
     * ignored.
     */
    private val messageListener = OrangeFilter.OFPMessageListener { filterIndex, _, compatStr ->
        if (released || effectInfo == null) {
            EffectLog.warn(debugTag, "onReceiveOfMessage: ignore")
            return@OFPMessageListener
        }
        compatStr?.apply(this::onReceiveMessage)
    }

    /**
     * Forwards each message to eventHandler.onError with code 0. The handler is read when the post
     * runs on engine.handler, not when the message arrives.
     */
    open fun onReceiveMessage(compatStr: String) {
        EffectLog.info(debugTag, "onReceiveOfMessage: $compatStr")
        engine.handler.post {
            eventHandler?.onError(0, compatStr)
        }
    }

    /**
     * Not guarded by released, so repeated calls only log. Clearing effectFile stops
     * tryRestoreInstanceState from recreating the effect.
     */
    override fun release() {
        EffectLog.info(debugTag, "release")
        destroyEffect()
        effectFile = null
        released = true
    }

    override fun restartEffect() {
        if (released) {
            return
        }
        postOp(buildOpKey("restartEffect")) {
            val info = effectInfo
            if (info == null) {
                EffectLog.warn(debugTag, "restartEffect: ignore, effectInfo is null")
                return@postOp
            } else {
                engine.restartEffect(info)
            }
        }
    }


    /**
     * The key is the same for every call, unlike setEffectCompatParameterV2. The JSON string goes
     * to the engine as an effect message unchanged.
     */
    override fun setEffectCompatParameter(jsonParameter: String) {
        if (released) {
            return
        }
        postOp(buildOpKey("setEffectCompatParameter")) {
            val info = effectInfo
            if (info == null) {
                EffectLog.warn(debugTag, "setEffectCompatParameter: ignore, effectInfo is null")
                return@postOp
            }
            engine.sendEffectMessage(info, jsonParameter)
        }
    }

    /**
     * Same behavior as setEffectCompatParameter, except that the key gets the counter suffix, for
     * example setEffectCompatParameter_0.
     */
    override fun setEffectCompatParameterV2(jsonParameter: String){

        if (released) {
            return
        }
        val flag = "setEffectCompatParameter_${renderIdCounter.getAndIncrement()}"
        postOp(buildOpKey(flag)) {
            val info = effectInfo
            if (info == null) {
                EffectLog.warn(debugTag, "setEffectCompatParameter: ignore, effectInfo is null")
                return@postOp
            }
            engine.sendEffectMessage(info, jsonParameter)
        }
    }


    /**
     * The handler changes only when the op runs. Callbacks posted before that still see the
     * previous handler.
     */
    override fun setEventHandler(handler: EffectEventAdapter?) {
        if (released) {
            return
        }
        postOp(buildOpKey("setEventHandler")) {
            if (released) {
                return@postOp
            }
            eventHandler = handler
        }
    }

    /**
     * The callback reports false when no effect is loaded when the op runs, and true after the
     * engine set and the EffectInfo mirror.
     */
    override fun setFilterBoolParam(
        filterIndex: Int,
        paramName: String,
        value: Boolean,
        resultCallback: BooleanResultCallback?
    ) {
        if (released) {
            return
        }
        postOp(buildOpKey("setFilterBoolParam", filterIndex, paramName, value)) {
            val info = effectInfo
            if (info == null) {
                EffectLog.warn(debugTag, "setFilterBoolParam: ignore, effectInfo is null")
                resultCallback?.onResult(false)
            } else {
                engine.setEffectParamBoolean(info, filterIndex, paramName, value)
                updateBoolParam(info, filterIndex, paramName, value)
                resultCallback?.onResult(true)
            }
        }
    }

    /**
     * A value that is empty or has no leading # is dropped without calling resultCallback.
     * "#FF0000", for example, reaches the engine as [1, 0, 0, 1].
     */
    override fun setFilterColorParam(
        filterIndex: Int,
        paramName: String,
        value: String,
        resultCallback: BooleanResultCallback?
    ) {
        if (released) {
            return
        }
        postOp(buildOpKey("setFilterColorParam", filterIndex, paramName, value)) {
            val info = effectInfo
            if (info == null) {
                EffectLog.warn(debugTag, "setFilterColorParam: ignore, effectInfo is null")
                resultCallback?.onResult(false)
                return@postOp
            }
            if (value.isEmpty() || !value.startsWith("#")) {
                EffectLog.warn(debugTag, "setFilterColorParam: ignore, color is error: $value")
                return@postOp
            }
            val newValue: FloatArray = parseColorToFloats(value)
            engine.setEffectParamFloats(info, filterIndex, paramName, newValue)
            updateColorParam(info, filterIndex, paramName, value)
            resultCallback?.onResult(true)
        }
    }

    /**
     * An unsupported paramType reports false synchronously on the caller's thread. Supported types
     * are queued by their helpers, which check released again.
     */
    override fun setFilterParamsV2(
        filterIndex: Int,
        paramName: String,
        paramType: Int,
        value: Any,
        resultCallback: BooleanResultCallback?
    ) {
        if (released) {
            return
        }
        // paramType: 1 = int, 2 = bool, 4 = color
        when(paramType){
            1 -> {
                setFilterIntParamV2(filterIndex, paramName, paramType, value, resultCallback)
            }
            2 -> {
                setFilterBoolParamV2(filterIndex, paramName, paramType, value, resultCallback)
            }
            4 -> {
                setFilterColorParamV2(filterIndex, paramName, value, resultCallback)
            }
            else -> {
                EffectLog.warn(debugTag, "setFilterParamsV2: ignore,not support paramType=$paramType")
                resultCallback?.onResult(false)
            }
        }
    }


    /**
     * Unlike the other setters, this reads effectInfo on the caller's thread. A missing effect
     * reports false immediately, and the queued op uses the captured info even if the effect is
     * destroyed or replaced before the op runs.
     */
    override fun setFilterParam(
        filterIndex: Int,
        paramName: String,
        value: Float,
        resultCallback: BooleanResultCallback?
    ) {
        if (released) {
            return
        }
        val info = effectInfo
        if (info == null) {
            EffectLog.warn(debugTag, "setFilterParam: ignore, effectInfo is null")
            resultCallback?.onResult(false)
            return
        }
        postOp(buildOpKey("setFilterParam", filterIndex, paramName, value)) {
            engine.setEffectParamFloat(info, filterIndex, paramName, value)
            updateFloatParam(info, filterIndex, paramName, value)
            resultCallback?.onResult(true)
        }
    }

    /**
     * value must be a Boolean at runtime; anything else reports false. A success is mirrored
     * through updateParamV2 with the original value.
     */
    private fun setFilterBoolParamV2(
        filterIndex: Int,
        paramName: String,
        paramType: Int,
        value: Any,
        resultCallback: BooleanResultCallback?
    ){
        if (released) {
            return
        }
        postOp(buildOpKey("setFilterBoolParamV2", filterIndex, paramName, value)) {
            val info = effectInfo
            if (info == null) {
                EffectLog.warn(debugTag, "setFilterBoolParamV2: ignore, effectInfo is null")
                resultCallback?.onResult(false)
            } else {
                val finalValue = value as? Boolean
                if(finalValue!=null){
                    engine.setEffectParamBoolean(info, filterIndex, paramName, finalValue)
                    updateParamV2(info, filterIndex, paramName, value)
                    resultCallback?.onResult(true)
                }else{
                    resultCallback?.onResult(false)
                    EffectLog.warn(debugTag, "setFilterBoolParamV2: error,not support boolparamName=$paramName" +
                            " paramType=$paramType value=$value finalValue=$finalValue")
                }
            }
        }
    }

    /**
     * Requires a boxed Int: a Long or Double such as 3L or 3.0 fails the cast and reports false.
     */
    private fun setFilterIntParamV2(
        filterIndex: Int,
        paramName: String,
        paramType: Int,
        value: Any,
        resultCallback: BooleanResultCallback?){
        if (released) {
            return
        }
        postOp(buildOpKey("setFilterIntParamV2", filterIndex, paramName, value)) {
            val info = effectInfo
            if (info == null) {
                EffectLog.warn(debugTag, "setFilterIntParamV2: ignore, effectInfo is null")
                resultCallback?.onResult(false)
            } else {
                val finalValue = value as? Int
                if(finalValue!=null){
                    engine.setEffectParamInt(info, filterIndex, paramName, finalValue)
                    updateParamV2(info, filterIndex, paramName, value)
                    resultCallback?.onResult(true)
                }else{
                    resultCallback?.onResult(false)
                    EffectLog.warn(debugTag, "setFilterIntParamV2: error,not support int paramName=$paramName" +
                        " paramType=$paramType value=$value finalValue=$finalValue")
                }
            }
        }
    }

    /**
     * A value that is not a String, is empty or lacks a leading # is dropped without calling
     * resultCallback. A valid value is stored in the V2 list as the original string.
     */
    private fun setFilterColorParamV2(
        filterIndex: Int,
        paramName: String,
        value: Any,
        resultCallback: BooleanResultCallback?){
        if (released) {
            return
        }
        postOp(buildOpKey("setFilterColorParamV2", filterIndex, paramName, value)) {
            val info = effectInfo
            if (info == null) {
                EffectLog.warn(debugTag, "setFilterColorParamV2: ignore, effectInfo is null")
                resultCallback?.onResult(false)
                return@postOp
            }
            val valueStr = value as? String
            if (valueStr.isNullOrEmpty() || !valueStr.startsWith("#")) {
                EffectLog.warn(debugTag, "setFilterColorParamV2: ignore, color is error: $value valueStr:$valueStr")
                return@postOp
            }
            val newValue: FloatArray = parseColorToFloats(valueStr)
            engine.setEffectParamFloats(info, filterIndex, paramName, newValue)
            updateParamV2(info, filterIndex, paramName, value)
            resultCallback?.onResult(true)
        }
    }

    override fun setFilterStringParam(
        filterIndex: Int,
        paramName: String,
        value: String,
        resultCallback: BooleanResultCallback?
    ) {
        if (released) {
            return
        }
        postOp(buildOpKey("setFilterStringParam", filterIndex, paramName, value)) {
            val info = effectInfo
            if (info == null) {
                EffectLog.warn(debugTag, "setFilterStringParam: ignore, effectInfo is null")
                resultCallback?.onResult(false)
            } else {
                engine.setEffectParamString(info, filterIndex, paramName, value)
                updateStringParam(info, filterIndex, paramName, value)
                resultCallback?.onResult(true)
            }
        }
    }

    /**
     * Uses the loaded effect's own mixedConfig. If it or its mixedParams is null, nothing is set
     * and the callback still reports true.
     */
    override fun setMixedParam(ratio: Float, resultCallback: BooleanResultCallback?) {
        if (released) {
            return
        }
        postOp(buildOpKey("setMixedParam", ratio)) {
            val info = effectInfo
            if (info == null) {
                EffectLog.warn(debugTag, "setMixedParam: ignore, effectInfo is null")
                resultCallback?.onResult(false)
                return@postOp
            } else {
                var strLog = ""
                info.mixedConfig?.mixedParams?.forEach {
                    // ratio=1 reaches midValue and ratio=0 gives minValue. With minValue 0,
                    // defValue 50 and def 0.5, midValue is 0 + 50/0.5 = 100, and ratio 0.3 gives
                    // 30. Results are capped only at maxValue.
                    val midValue = it.minValue + (it.defValue - it.minValue) / it.def
                    var paramValue = (it.minValue + (midValue - it.minValue) * ratio)
                    if(paramValue>it.maxValue){
                        paramValue =  it.maxValue
                    }
                    engine.setEffectParamFloat(info, it.filterIndex, it.paramName, paramValue)
                    updateFloatParam(info, it.filterIndex, it.paramName, paramValue)
                    strLog += ", ${it.paramName}=$paramValue"
                }
                EffectLog.info(debugTag, "setMixedParam: [$strLog]")
                resultCallback?.onResult(true)
            }

        }
    }

    /**
     * Uses the mixedConfig passed in, not the loaded effect's. Its effectId is only part of the op
     * key.
     */
    override fun setMixedParam(
        mixedConfig: EffectInfo.MixedConfig,
        ratio: Float,
        resultCallback: BooleanResultCallback?
    ) {
        if (released) {
            return
        }
        postOp(buildOpKey("setMixedParam", mixedConfig.effectId, ratio)) {
            val info = effectInfo
            if (info == null) {
                EffectLog.warn(debugTag, "setMixedParam: ignore, effectInfo is null")
                resultCallback?.onResult(false)
                return@postOp
            } else {
                var strLog = ""
                mixedConfig.mixedParams?.forEach {
                    // Linear between minValue and maxValue with no clamp: with min 0 and max 2,
                    // ratio 0.25 gives 0.5.
                    val value = it.minValue + (it.maxValue - it.minValue) * ratio
                    engine.setEffectParamFloat(info, it.filterIndex, it.paramName, value)
                    updateFloatParam(info, it.filterIndex, it.paramName, value)
                    strLog += ", ${it.paramName}=$value"
                }
                EffectLog.info(debugTag, "setMixedParam: [$strLog]")
                resultCallback?.onResult(true)
            }
        }
    }

    override fun setRenderParams(renderParams: RenderParams) {
        if (released) {
            return
        }

        // Stores renderParams.copy(), not the caller's object, and only once the op runs.
        postOp(buildOpKey("setRenderParams", renderParams)) {
            this.renderParams = renderParams.copy()
        }
    }

    override fun toString(): String {
        return debugTag
    }

    /**
     * Not guarded by released and not queued. Log tags and op keys change from this call onwards.
     */
    override fun updateRenderName(renderName: String) {
        EffectLog.info(debugTag, "updateRenderName: $renderName")
        currentRenderName = renderName
    }

    /**
     * When saving is off, the previous snapshot in savedParams is kept as it was.
     */
    private fun trySaveInstanceState() {
        if (renderParams?.saveInstanceState != true) {
            EffectLog.info(TAG, "trySaveInstanceState: ignore, saveInstanceState=false")
            return
        }
        savedParams = collectParamStates()
    }

    /**
     * Pushes values to the engine only; EffectInfo and EffectParamCache are not touched. Every
     * non-null field is applied, so a snapshot holding a String sends it both as a string and as
     * parsed color floats.
     */
    open fun onRestoreParamState(params: List<ParamSnapshot>?) {
        val info = effectInfo
        if (info == null) {
            EffectLog.warn(debugTag, "onRestoreParamState: ignore, effectInfo is null")
            return
        } else {
            val sb = StringBuilder()
            sb.append("[")
            params?.forEach {
                sb.append(it)
                sb.append(", ")
                it.paramValue?.let { value ->
                    engine.setEffectParamFloat(info, it.filterIndex, it.paramName, value)
                }
                it.paramStringValue?.let { value ->
                    engine.setEffectParamString(info, it.filterIndex, it.paramName, value)
                }
                it.paramColorValue?.let { value ->
                    val newValue: FloatArray = parseColorToFloats(value)
                    engine.setEffectParamFloats(info, it.filterIndex, it.paramName, newValue)
                }
                it.paramBooleanValue?.let { value ->
                    engine.setEffectParamBoolean(info, it.filterIndex, it.paramName, value)
                }
                it.paramIntValue?.let { value ->
                    engine.setEffectParamInt(info, it.filterIndex, it.paramName, value)
                }
            }
            sb.append("]")
            EffectLog.info(debugTag, "onRestoreParamState: paramSize=${params?.size}, $sb")
        }
    }

    /**
     * Reads the cache by the current effectId, so it has to run before effectInfo is cleared, as
     * onFrameStart does.
     */
    open fun collectParamStates(): ArrayList<ParamSnapshot>? {
        val saveParams = ArrayList<ParamSnapshot>()
        val strLog = StringBuilder()
        strLog.append("[")
        // Only params that differ from their default are saved
        EffectParamCache.getParamInfoList(effectInfo?.effectId)?.forEach {
            // V1 params need paramIndex >= 0 and a value different from del. A String paramValue
            // fills both paramStringValue and paramColorValue.
            if (it.paramIndex >= 0 && it.del != it.`val`) {
                strLog.append(it)
                strLog.append(", ")
                val value = it.paramValue?.value
                saveParams.add(
                    ParamSnapshot(
                        it.paramIndex,
                        it.name,
                        it.`val`,
                        paramStringValue = value as? String,
                        paramColorValue = value as? String,
                        paramBooleanValue = value as? Boolean
                    )
                )
            }
        }
        EffectParamCache.getParamInfoV2List(effectInfo?.effectId)?.forEach {
            // V2 params need only paramIndex >= 0. They carry no float value, and their raw value
            // is cast into each typed field, so at most the matching type is non-null, except that
            // a String fills both string fields.
            if (it.paramIndex >= 0) {
                strLog.append(it)
                strLog.append(", ")
                val value = it.value
                saveParams.add(
                    ParamSnapshot(
                        it.paramIndex,
                        it.paramName,
                        null,
                        paramStringValue = value as? String,
                        paramColorValue = value as? String,
                        paramBooleanValue = value as? Boolean,
                        paramIntValue = value as? Int,
                    )
                )
            }
        }
        strLog.append("]")
        EffectLog.info(debugTag, "onSaveParamState: paramSize=${saveParams.size}, $strLog")
        return saveParams
    }

    private fun tryRestoreInstanceState() {
        if (renderParams?.saveInstanceState != true) {
            EffectLog.info(debugTag, "tryRestoreInstanceState: ignore, saveInstanceState=false")
            return
        }
        // Restores only after onFrameStart cleared effectInfo, or before any effect was created.
        if (effectInfo != null) {
            EffectLog.info(debugTag, "tryRestoreInstanceState: ignore, effectInfo is not null")
            return
        }
        val file = effectFile
        if (file == null) {
            EffectLog.info(debugTag, "tryRestoreInstanceState: ignore, effectFile is null")
            return
        }
        EffectLog.info(debugTag, "tryRestoreInstanceState: try to reCreate effect")
        // createEffect only queues the creation. The restore is queued after it, so it reads
        // effectInfo once the creation op has run.
        createEffect(file, null)
        // Captures the snapshot now, so a later save cannot change what this restore applies.
        val params = savedParams
        postOp(buildOpKey("restoreParamState")) {
            onRestoreParamState(params)
        }
        // onEffect receives effectInfo as read when the post runs on engine.handler.
        eventHandler?.let { handler ->
            engine.handler.post {
                handler.onEffect(effectInfo)
            }
        }
    }


    /**
     * Registered by createEffect when not holding, and by holdOn(false). Its callbacks read
     * eventHandler at call time and post the delivery to engine.handler.
     */
    private val drawListener = object : IDrawEffectListener {

        override fun onDrawResult(ofFrameStatus: Int) {
            eventHandler?.apply {
                engine.handler.post {
                    onEffectProgress(effectInfo, ofFrameStatus)
                }
            }
        }

        override fun getRenderName(): String {
            return this@VideoEffectRenderImpl.debugTag
        }

        override fun getRenderIndex(): Int {
            // Reports -1 when renderParams is null.
            return renderParams?.renderIndex ?: -1
        }

        override fun onOfpFrameData(ofpFrameData: OrangeFilter.OFP_FrameData) {
            eventHandler?.apply {
                engine.handler.post {
                    onFrame(FrameDataHolder(ofpFrameData))
                }
            }
        }

        override fun onDrawDirectionChanged(srcDirection: Int, targetDirection: Int) {
            onDirectionChanged(srcDirection, targetDirection)
        }
    }

    /**
     * Every key starts with debugTag followed by the given args, as joined by
     * engine.worker.joinArgs.
     */
    protected fun buildOpKey(vararg args: Any?) = engine.worker.joinArgs(this.debugTag, *args)
    protected fun postOp(opKey: String, op: Runnable) {
        engine.worker.post(opKey, op)
    }

    // Converts "#RRGGBB" / "#AARRGGBB" into normalized [r, g, b, a]
    private fun parseColorToFloats(value: String): FloatArray{
        // The four slots stay 0f when parsing throws, so a bad string yields [0, 0, 0, 0].
        // "#80FF0000", for example, gives r=1, g=0, b=0, a=128/255≈0.502.
        val retFloatArray: FloatArray = FloatArray(4)
        try{
            val intColor = Color.parseColor(value)
            val r: Float = Color.red(intColor) / 255f
            val g: Float = Color.green(intColor) / 255f
            val b: Float = Color.blue(intColor) / 255f
            val a: Float = Color.alpha(intColor) / 255f
            retFloatArray[0] = r
            retFloatArray[1] = g
            retFloatArray[2] = b
            retFloatArray[3] = a
        }catch (ex: Exception){
            EffectLog.info(debugTag, "colorConvert: error($value): ${Log.getStackTraceString(ex)}")
        }
        return retFloatArray
    }

    /**
     * Subclass hook called from drawListener.onDrawDirectionChanged.
     */
    open fun onDirectionChanged(srcDirection: Int, targetDirection: Int){
        //NO-OP
    }

    /**
     * Subclass hook that runs on the worker inside createEffect, after the listeners are
     * registered and before preloadCallback receives the result.
     */
    open fun onEffectInfoReady(effectInfo: EffectInfo){
        //NO-OP
    }

}
