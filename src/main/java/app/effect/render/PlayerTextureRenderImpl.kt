/*
 * Drives one effect instance on an OfpPlayerEffectEngine for a player render target. Public
 * setters are no-ops once released; otherwise they post a keyed operation to the engine's effect
 * manager. When that operation runs, it reads curEffectInfo, sends values to the engine, and
 * mirrors them into EffectInfo and EffectParamCache. createEffect builds or reuses an effect,
 * stamps the render id, registers the message callback, lifecycle listener and draw listener, and
 * applies preload presets. Each onFrameStart drops the current effect reference, after
 * snapshotting cached params when saveInstanceState is set; onFrameEnd then recreates the effect
 * from curEffectFile and replays that snapshot. Draw results, frames and engine messages reach the
 * event handler through posts on engine.handler.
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
import app.orientation.texture.EffectManager
import app.orientation.engine.TimestampListener
import com.cydaria.OrangeFilter
import java.util.concurrent.atomic.AtomicLong
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.callback.IDrawEffectListener
import tv.athena.live.videoeffect.api.render.IPlayerTextureRender
import tv.athena.live.videoeffect.engine.OfpPlayerEffectEngine

/**
 * 玩家相关的纹理渲染器
 */
class PlayerTextureRenderImpl(
    private val renderName: String,
    private val engine: OfpPlayerEffectEngine,
) : IPlayerTextureRender, TimestampListener {
    // 渲染对象
    private val renderTag = Integer.toHexString(this.hashCode())

    // 渲染名
    private var curRenderName = renderName

    // 渲染实例的配置参数
    private var instanceState: RenderParams? = RenderParams(0)

    // 特效文件
    private var curEffectFile: EffectFile? = null

    // 当前的特效
    private var curEffectInfo: EffectInfo? = null
    /**
     * Assigned only through a queued operation. Every callback to it is posted on engine.handler.
     */
    private var eventHandler: EffectEventAdapter? = null
    /**
     * Set by release after destroyEffect has run. From then on requireAlive skips the public
     * setters, getFilterParam returns null and engine messages are dropped.
     */
    private var released = false
    /**
     * Gives each setEffectCompatParameterV2 call its own key suffix (_0, _1, …).
     * setEffectCompatParameter posts under the same key on every call.
     */
    private val paramCounter = AtomicLong()
    /**
     * Last value applied by applyHoldOn. While true, createEffectInternal leaves a new effect
     * detached.
     */
    private var holdOn = false

    // 参数恢复
    private var savedParams: List<ParamSnapshot>? = null

    override fun getCurEffectFile(): EffectFile? = curEffectFile

    override fun getCurEffectInfo(): EffectInfo? {
        return curEffectInfo
    }

    /**
     * Decimal form of the same hashCode that renderTag shows in hex. refreshRenderId stamps it
     * onto the effect, its filters, their params and the mixed config.
     */
    override fun getRenderId(): String = hashCode().toString()

    /**
     * The snapshot must come first, because snapshotParams looks up EffectParamCache by
     * curEffectInfo's effectId. Afterwards only the message callback and the reference are
     * dropped; nothing is detached or destroyed here. isEffectCreated is false until onFrameEnd
     * restores it.
     */
    override fun onFrameStart(playTimeMs: Long) {
        saveInstanceState()
        // 保存参数后清除当前特效，之后在onFrameEnd中恢复
        curEffectInfo?.let {
            cleanReceiveMessageCallback(it)
        }
        curEffectInfo = null
    }

    override fun onFrameEnd(playTimeMs: Long) {
        restoreInstanceState()
    }

    /**
     * Reads curEffectInfo directly instead of through the queue, so it reflects only operations
     * that have already run. It returns the first param with a matching name in any filter whose
     * index matches.
     */
    override fun getFilterParam(filterIndex: Int, paramName: String): EffectInfo.ParamInfo? {
        if (released) return null

        curEffectInfo?.filterList?.forEach { filter ->
            if (filter.filterIndex == filterIndex) {
                filter.filterParams?.forEach {
                    if (it.name == paramName) {
                        return it
                    }
                }
            }
        }
        return null
    }

    /**
     * 设置效果播放进度的监听器
     */
    override fun setEventHandler(handler: EffectEventAdapter?) = requireAlive {
        // Key is displayName plus "setEventHandler". The handler changes only when the posted
        // operation runs.
        enqueueOperation(buildOpKey("setEventHandler")) {
            assignEventHandler(handler)
        }
    }

    override fun setEffectCompatParameter(jsonParameter: String) = requireAlive {
        enqueueOperation(buildOpKey("setEffectCompatParameter")) {
            applyCompatParameter(jsonParameter)
        }
    }

    override fun setEffectCompatParameterV2(jsonParameter: String) = requireAlive {
        // Example key suffixes: the first call uses setEffectCompatParameter_0 and the next uses
        // setEffectCompatParameter_1.
        enqueueOperation(buildOpKey("setEffectCompatParameter_${paramCounter.getAndIncrement()}")) {
            applyCompatParameterV2(jsonParameter)
        }
    }

    override fun holdOn(hold: Boolean) = requireAlive {
        enqueueOperation(buildOpKey("holdOn", hold)) {
            applyHoldOn(hold)
        }
    }

    override fun restartEffect() = requireAlive {
        enqueueOperation(buildOpKey("restartEffect")) {
            restartEffectInternal()
        }
    }

    override fun setRenderParams(params: RenderParams) = requireAlive {
        // The key includes the params' string form, and the operation stores a copy of the params.
        enqueueOperation(buildOpKey("setRenderParams", params)) {
            applyRenderParams(params)
        }
    }

    override fun setFilterParamsV2(
        filterIndex: Int,
        paramName: String,
        paramType: Int,
        value: Any,
        cb: BooleanResultCallback?,
    ) = requireAlive {
        // Type codes map as 1 → Int, 2 → Boolean, 4 → colour string. Any other code, including 3,
        // fails here synchronously. The value's actual type is checked later inside the queued
        // apply step, which reports false on a mismatch.
        when (paramType) {
            1 -> {
                setIntParamV2(filterIndex, paramName, paramType, value, cb)
            }

            2 -> {
                setBoolParamV2(filterIndex, paramName, paramType, value, cb)
            }

            4 -> {
                setColorParamV2(filterIndex, paramName, value, cb)
            }

            else -> {
                EffectLog.warn(displayName, "setFilterParamsV2: ignore,not support paramType=$paramType")
                cb?.onResult(false)
            }
        }
    }

    override fun setFilterParam(
        filterIndex: Int,
        paramName: String,
        value: Float,
        cb: BooleanResultCallback?,
    ) = requireAlive {
        // Unlike the other setters, this checks for an effect at call time. With no effect, cb
        // gets false at once and nothing is posted. Otherwise the captured effectInfo is what the
        // operation later writes to, whatever curEffectInfo is by then.
        val effectInfo = requireEffectInfo("setFilterParam") { cb?.onResult(false) } ?: return@requireAlive
        enqueueOperation(buildOpKey("setFilterParam", filterIndex, paramName, value)) {
            applyFloatParam(effectInfo, filterIndex, paramName, value, cb)
        }
    }

    override fun setFilterBoolParam(
        filterIndex: Int,
        paramName: String,
        value: Boolean,
        cb: BooleanResultCallback?,
    ) = requireAlive {
        // The value is part of the key, so calls with different values post under different keys.
        enqueueOperation(buildOpKey("setFilterBoolParam", filterIndex, paramName, value)) {
            applyBoolParam(filterIndex, paramName, value, cb)
        }
    }

    override fun setFilterStringParam(
        filterIndex: Int,
        paramName: String,
        value: String,
        cb: BooleanResultCallback?,
    ) = requireAlive {
        enqueueOperation(buildOpKey("setFilterStringParam", filterIndex, paramName, value)) {
            applyStringParam(filterIndex, paramName, value, cb)
        }
    }


    override fun setFilterColorParam(
        filterIndex: Int,
        paramName: String,
        value: String,
        cb: BooleanResultCallback?,
    ) = requireAlive {
        enqueueOperation(buildOpKey("setFilterColorParam", filterIndex, paramName, value)) {
            applyColorParam(value, filterIndex, paramName, cb)
        }
    }

    override fun setMixedParam(mixedConfig: EffectInfo.MixedConfig, value: Float, cb: BooleanResultCallback?) =
        requireAlive {
            // Keyed by the config's effectId and the value. The operation interpolates with this
            // config's own ranges.
            enqueueOperation(buildOpKey("setMixedParam", mixedConfig.effectId, value)) {
                applyMixedConfig(mixedConfig, cb, value)
            }
        }

    override fun setMixedParam(value: Float, cb: BooleanResultCallback?) = requireAlive {
        // The operation uses the mixedConfig of whichever effect is current when it runs.
        enqueueOperation(buildOpKey("setMixedParam", value)) {
            applyMixedParam(cb, value)
        }
    }

    /**
     * Runs immediately, without the queue or the released check. It renames displayName, so later
     * op keys, log tags and the draw listener's render name all change.
     */
    override fun updateRenderName(renderName: String) {
        EffectLog.info(displayName, "updateRenderName: $renderName")
        curRenderName = renderName
    }

    /**
     * Always returns an empty array.
     */
    override fun getTextureSize(): IntArray {
        return intArrayOf()
    }

    override fun createEffect(
        effectFile: EffectFile,
        callback: PreloadResultCallback?,
    ) = requireAlive {
        // Keyed by effectId. All real work happens in createEffectInternal when the operation
        // runs.
        enqueueOperation(buildOpKey("createEffect", effectFile.effectId)) {
            createEffectInternal(effectFile, callback)
        }
    }

    /**
     * With a live effect, the callback, the cached params and the reference are cleared at once,
     * so later operations see no effect; only the engine detach and destroy are posted. With no
     * effect, destroyPendingEffect is posted instead. It re-reads curEffectInfo when it runs, so
     * it tears down an effect that an earlier-posted create has set by then, and does nothing if
     * it is still null.
     */
    override fun destroyEffect() = requireAlive {
        // Removed immediately in both branches. createEffectInternal adds it back on success.
        engine.removeLifecycleListener(this)
        val effectInfo = curEffectInfo
        if (effectInfo == null) {
            EffectLog.warn(displayName, "destroyEffect: effectInfo is null, destroy pending effect")
            enqueueOperation(buildOpKey("destroyPending")) {
                destroyPendingEffect()
            }
            return@requireAlive
        }
        // 移除回调
        cleanReceiveMessageCallback(effectInfo)
        // 移除特效的参数
        EffectParamCache.removeParamInfos(effectInfo.effectId)
        curEffectInfo = null
        enqueueOperation(buildOpKey("destroy", effectInfo.effectId)) {
            destroyEffectInternal(effectInfo)
        }
    }

    /**
     * destroyEffect must run before released is set, or requireAlive would skip it. Operations
     * already posted still run afterwards; among the apply steps, only assignEventHandler and
     * createEffectInternal check released themselves.
     */
    override fun release() {
        EffectLog.info(displayName, "release")
        destroyEffect()
        curEffectFile = null
        released = true
    }

    /**
     * Checked once, at call time. Because the function is inline, return@requireAlive in a caller
     * exits only that caller's block.
     */
    private inline fun requireAlive(block: () -> Unit) {
        // 检查是否释放
        if (released) {
            return
        }
        block()
    }

    /**
     * The operation runs later via the engine's effect manager under opKey. Any state it reads is
     * read at that later time.
     */
    private fun enqueueOperation(opKey: String, op: Runnable) {
        engine.effectManager.post(opKey, op)
    }

    /**
     * Joins displayName with the args, so a rename through updateRenderName changes every key
     * built afterwards.
     */
    private fun buildOpKey(vararg args: Any?): String = engine.effectManager.joinArgs(displayName, *args)

    private fun assignEventHandler(handler: EffectEventAdapter?) {
        if (released) return
        eventHandler = handler
    }

    /**
     * Returns curEffectInfo or logs the tag. When the effect is missing it runs onMissing
     * (typically cb false) and returns null, so callers just return.
     */
    private fun requireEffectInfo(tag: String, onMissing: (() -> Unit)?): EffectInfo? {
        return curEffectInfo ?: run {
            EffectLog.warn(displayName, "$tag: ignore, effectInfo is null")
            onMissing?.invoke()
            null
        }
    }

    private fun applyCompatParameter(json: String) {
        requireEffectInfo("setEffectCompatParameter", null)?.let { effectInfo ->
            engine.sendCompatParameter(effectInfo, json)
        }
    }

    private fun applyCompatParameterV2(json: String) {
        requireEffectInfo("setEffectCompatParameterV2", null)?.let { effectInfo ->
            engine.sendCompatParameter(effectInfo, json)
        }
    }

    private fun applyRenderParams(params: RenderParams) {
        // Stores a copy, so later changes to the caller's object do not alter the render index or
        // the save flag.
        instanceState = params.copy()
    }

    /**
     * With no effect the whole call is dropped and holdOn keeps its old value, so a later create
     * still attaches. The flag is written only after attach or detach has been applied.
     */
    private fun applyHoldOn(hold: Boolean) {
        val effectInfo = requireEffectInfo("holdOn", null) ?: return
        if (hold) {
            engine.detachEffect(effectInfo)
        } else {
            engine.attachEffect(effectInfo, drawListener)
        }
        holdOn = hold
    }

    private fun restartEffectInternal() {
        val effectInfo = requireEffectInfo("restartEffect", null) ?: return
        engine.restartEffectAnimation(effectInfo)
    }

    /**
     * Runs from the queue. It repeats the synchronous half of destroyEffect and then the engine
     * teardown, all inside one operation.
     */
    private fun destroyPendingEffect() {
        val effectInfo = curEffectInfo ?: return
        engine.removeLifecycleListener(this)
        cleanReceiveMessageCallback(effectInfo)
        EffectParamCache.removeParamInfos(effectInfo.effectId)
        curEffectInfo = null
        destroyEffectInternal(effectInfo)
    }

    /**
     * The effect is detached from drawing before the engine destroys it.
     */
    private fun destroyEffectInternal(effectInfo: EffectInfo) {
        engine.detachEffect(effectInfo)
        engine.destroyEffect(effectInfo)
        EffectLog.info(displayName, "destroyEffect")
    }

    /**
     * Steps: drop a different previous effect, reuse the same one if the effect manager still
     * holds it, otherwise create. Then stamp the render id, publish the fields, register
     * callbacks, apply presets, attach unless holdOn is set, and report back.
     */
    private fun createEffectInternal(effectFile: EffectFile, callback: PreloadResultCallback?) {
        if (released) return
        // 1. 释放上一个特效
        curEffectInfo?.let {
            // Called from inside the queue, destroyEffect clears the old effect's callback, cache
            // and reference now and posts its engine teardown as a new operation.
            if (it.effectId != effectFile.effectId) {
                EffectLog.warn(displayName, "createEffect: try destroy last effect: $it")
                destroyEffect() // 实现了异步删除
                curEffectInfo = null
            }
        }
        // 判断是否已经存在了相同的特效
        val curEffect = curEffectInfo?.takeIf { EffectManager.getEffect(it.effectId) != null }
            ?.apply { EffectLog.warn("VideoEffectRenderImpl", "createEffect: has load the same effect, but effect has bean release by other...") }
        // 2. 创建特效
        val effectInfo = curEffect?.also {
            EffectLog.info(displayName, "createEffect: has load the same effect, ignore of create")
        } ?: engine.createEffect(effectFile) ?: run {
            EffectLog.error(displayName, "createEffect: fail")
            callback?.onResult(null)
            return
        }
        // Ids are stamped before the effect is published to the fields or handed to the callback.
        refreshRenderId(effectInfo, getRenderId())
        EffectLog.info(displayName, "createEffect: result=$effectInfo")
        curEffectFile = effectFile
        curEffectInfo = effectInfo
        // 3. 设置特效回调消息
        engine.setReceiveMessageCallback(effectInfo, messageListener)
        // 注册生命周期监听
        engine.addLifecycleListener(this)
        // Presets are applied before attach and before the callback receives the effect.
        applyPresetParams(effectInfo, callback)
        // 4. 播放视频特效
        EffectLog.info(TAG, "createEffect success attachEffect $holdOn")
        if (!holdOn) {
            engine.attachEffect(effectInfo, drawListener)
        }
        // 回调出去
        callback?.onResult(effectInfo)
    }

    /**
     * A mixed preset takes priority. Per-parameter presets apply only when there is no mixed
     * config or the callback gives no score.
     */
    private fun applyPresetParams(effectInfo: EffectInfo, callback: PreloadResultCallback?) {
        if (!applyMixedPreset(effectInfo, callback)) {
            applyParamPreset(effectInfo, callback)
        }
    }

    private fun applyMixedPreset(effectInfo: EffectInfo, callback: PreloadResultCallback?): Boolean {
        val mixedConfig = effectInfo.mixedConfig ?: return false
        // A null callback or a null score means no mixed preset, and the per-parameter path runs
        // instead.
        val value = callback?.getPreloadScore(effectInfo, mixedConfig)?.toFloat() ?: return false
        EffectLog.info(displayName, "presetParam: onPresetMixedParamValue-> $value")
        // Goes through the public setMixedParam, so the preset is posted as its own operation and
        // lands after this create finishes.
        setMixedParam(mixedConfig, value)
        return true
    }

    private fun applyParamPreset(effectInfo: EffectInfo, callback: PreloadResultCallback?) {
        // Each preload entry is sent to the engine and mirrored with updateParamValue, which also
        // caches it. That way the next snapshotParams includes it.
        callback?.getPreloadEffects(effectInfo)?.forEach {
            EffectLog.info(displayName, "presetParam: onPresetParamValue-> $it")
            engine.setFilterFloatParam(effectInfo, it.paramIndex, it.name, it.`val`)
            updateParamValue(effectInfo, it.paramIndex, it.name, it.`val`)
        }
    }

    /** 特效的渲染配置*/
    private val drawListener = object : IDrawEffectListener {

        override fun getRenderName(): String = displayName

        override fun getRenderIndex(): Int = instanceState?.renderIndex ?: -1

        override fun onDrawResult(result: Int) {
            // The handler is captured before posting, but curEffectInfo is read only when the
            // posted runnable runs.
            val eventHandler = eventHandler ?: return
            engine.handler.post {
                eventHandler.onEffectProgress(curEffectInfo, result)
            }
        }

        override fun onDrawDirectionChanged(oldDirection: Int, newDirection: Int) {}

        // Each engine frame is wrapped in a FrameDataHolder and delivered on engine.handler;
        // nothing is delivered while no handler is set.
        override fun onOfpFrameData(frameData: OrangeFilter.OFP_FrameData) {
            val eventHandler = eventHandler ?: return
            engine.handler.post {
                eventHandler.onFrame(FrameDataHolder(frameData))
            }
        }
    }

    /**
     * Drops messages after release and whenever no effect is current, for example between
     * onFrameStart and onFrameEnd. Null messages are skipped.
     */
    private val messageListener = OrangeFilter.OFPMessageListener { what, arg, message ->
        if (released || curEffectInfo == null) {
            EffectLog.warn(displayName, "onReceiveOfMessage: ignore")
            return@OFPMessageListener
        }
        message?.let(::onReceiveMessage)
    }

    private fun onReceiveMessage(message: String) {
        EffectLog.info(displayName, "onReceiveOfMessage: $message")
        engine.handler.post {
            deliverMessage(message)
        }
    }

    /**
     * Every engine message reaches the handler as onError with code 0. The handler is read when
     * the posted runnable runs.
     */
    private fun deliverMessage(message: String) {
        eventHandler?.onError(0, message)
    }

    /**清除从ofp回调过来的消息*/
    private fun cleanReceiveMessageCallback(effectInfo: EffectInfo) {
        EffectLog.info(displayName, "cleanReceiveMessageCallback")
        engine.setReceiveMessageCallback(effectInfo, null)
    }

    /**刷新effect的渲染id*/
    private fun refreshRenderId(effectInfo: EffectInfo, renderId: String) {
        EffectLog.info(displayName, "refreshRenderId: effect=${effectInfo.effectId} -> renderId=$renderId")
        effectInfo.renderId = renderId
        effectInfo.filterList?.forEach { filter ->
            filter.renderId = renderId
            filter.filterParams?.forEach { param ->
                param.renderId = renderId
            }
        }
        effectInfo.mixedConfig?.renderId = renderId
    }

    /**
     * Matches the first filter by index, then its first param by name, and returns silently if
     * either is missing. An out-of-range value is logged but still stored: with min 0 and max 1, a
     * value of 1.5 logs a warning and val becomes 1.5. The param is cached under effectId, which
     * is where snapshotParams reads it back.
     */
    private fun updateParamValue(effectInfo: EffectInfo, filterIndex: Int, paramName: String, value: Float) {
        val filter = effectInfo.filterList?.firstOrNull { it.filterIndex == filterIndex } ?: return
        val param = filter.filterParams?.firstOrNull { it.name == paramName } ?: return
        if (value > param.max || value < param.min) {
            EffectLog.warn(TAG, "updateParam2EffectInfo: error, setValue out of [min, max], $param")
        }
        param.`val` = value
        EffectLog.info(TAG, "updateParam2EffectInfo: filterIndex=$filterIndex, paramName=$paramName, value=$value")
        // 缓存起来
        EffectParamCache.putParamInfo(effectInfo.effectId, param)
    }

    /**
     * The V2 counterpart searches filterListV2 by paramName, stores the raw value with no range
     * check and caches it in the V2 list.
     */
    private fun updateParamValueV2(
        effectInfo: EffectInfo,
        filterIndex: Int,
        paramName: String,
        value: Any?,
    ) {
        val filter = effectInfo.filterListV2?.firstOrNull { it.filterIndex == filterIndex } ?: return
        val param = filter.filterParams?.firstOrNull { it.paramName == paramName } ?: return

        param.value = value
        EffectLog.info("VideoEffectRenderImpl", "updateParamV2ToEffectInfo: filterIndex=$filterIndex, paramName=$paramName, value=$value")
        // 缓存起来
        EffectParamCache.putParamInfoV2(effectInfo.effectId, param)
    }

    /**
     * This mirror and the two below set only paramValue on the EffectInfo entry; none of them call
     * EffectParamCache.
     */
    private fun setColorParamValue(effectInfo: EffectInfo, filterIndex: Int, paramName: String, color: String) {
        val filter = effectInfo.filterList?.firstOrNull { it.filterIndex == filterIndex } ?: return
        val param = filter.filterParams?.firstOrNull { it.name == paramName } ?: return
        param.paramValue = EffectInfo.ParamValue(EffectInfo.ValueType.Color, color)
    }

    private fun setStringParamValue(effectInfo: EffectInfo, filterIndex: Int, paramName: String, value: String) {
        val filter = effectInfo.filterList?.firstOrNull { it.filterIndex == filterIndex } ?: return
        val param = filter.filterParams?.firstOrNull { it.name == paramName } ?: return
        param.paramValue = EffectInfo.ParamValue(EffectInfo.ValueType.String, value)
    }

    private fun setBoolParamValue(effectInfo: EffectInfo, filterIndex: Int, paramName: String, value: Boolean) {
        val filter = effectInfo.filterList?.firstOrNull { it.filterIndex == filterIndex } ?: return
        val param = filter.filterParams?.firstOrNull { it.name == paramName } ?: return
        param.paramValue = EffectInfo.ParamValue(EffectInfo.ValueType.Bool, value)
    }

    /**
     * False while a create is still queued and between onFrameStart and onFrameEnd.
     */
    override fun isEffectCreated(): Boolean {
        return curEffectInfo != null
    }

    // 解析颜色
    private fun parseColor(color: String): FloatArray = try {
        val parseColor = Color.parseColor(color)
        floatArrayOf(
            Color.red(parseColor) / 255f,
            Color.green(parseColor) / 255f,
            Color.blue(parseColor) / 255f,
            Color.alpha(parseColor) / 255f,
        )
    } catch (e: Exception) {
        EffectLog.info(displayName, "colorConvert: error($color): ${Log.getStackTraceString(e)}")
        FloatArray(4)
    }

    // 恢复参数
    private fun restoreParamState(list: List<ParamSnapshot>?) {
        val effectInfo = curEffectInfo ?: run {
            EffectLog.warn(displayName, "onRestoreParamState: ignore, effectInfo is null")
            return
        }
        val msg = StringBuilder().append("[")
        list?.forEach {
            msg.append(it).append(", ")
            it.paramValue?.let { value ->
                engine.setFilterFloatParam(effectInfo, it.filterIndex, it.paramName, value)
            }

            it.paramStringValue?.let { stringValue ->
                engine.setFilterStringParam(effectInfo, it.filterIndex, it.paramName, stringValue)
            }
            it.paramColorValue?.let { color ->
                val convertColor = parseColor(color)
                engine.setFilterColorParam(effectInfo, it.filterIndex, it.paramName, convertColor)
            }
            it.paramBooleanValue?.let { boolValue ->
                engine.setFilterBoolParam(effectInfo, it.filterIndex, it.paramName, boolValue)
            }
            it.paramIntValue?.let { intValue ->
                engine.setFilterIntParam(effectInfo, it.filterIndex, it.paramName, intValue)
            }
        }
        msg.append("]")
        EffectLog.info(displayName, "onRestoreParamState: paramSize=${list?.size}, $msg")
    }

    // 2. 恢复之前保存的实例状态
    private fun restoreInstanceState() {
        // 未开启实例恢复or存在实例了，则不恢复
        if (instanceState?.saveInstanceState != true) {
            EffectLog.info(displayName, "tryRestoreInstanceState: ignore, saveInstanceState=false")
            return
        }

        if (curEffectInfo != null) {
            EffectLog.info(displayName, "tryRestoreInstanceState: ignore, effectInfo is not null")
            return
        }

        val effect = curEffectFile ?: run {
            EffectLog.info(displayName, "tryRestoreInstanceState: ignore, effectFile is null")
            return
        }

        EffectLog.info(displayName, "tryRestoreInstanceState: try to reCreate effect")
        // Posts the create first; the restore operation below is posted after it.
        createEffect(effect, null)
        // Captured now, so a later onFrameStart cannot change what this restore replays.
        val params = savedParams
        enqueueOperation(buildOpKey("restoreParamState")) {
            restoreParamState(params)
            val eventHandler = eventHandler ?: return@enqueueOperation
            engine.handler.post { notifyEventHandler(eventHandler) }
        }
    }

    /**
     * curEffectInfo is read when the posted runnable runs.
     */
    private fun notifyEventHandler(eventHandler: EffectEventAdapter) {
        eventHandler.onEffect(curEffectInfo)
    }

    // 1. 在onFrameStart 保存特效参数
    private fun saveInstanceState() {
        // 未开启实例保存，则不保存
        if (instanceState?.saveInstanceState != true) {
            EffectLog.info("VideoEffectRenderImpl", "trySaveInstanceState: ignore, saveInstanceState=false")
            return
        }
        savedParams = snapshotParams()
    }

    // 保存当前特效的参数
    private fun snapshotParams(): ArrayList<ParamSnapshot> {
        val list = ArrayList<ParamSnapshot>()
        val msg = StringBuilder().append("[")
        EffectParamCache.getParamInfoList(curEffectInfo?.effectId)?.forEach {
            // 缺省参数不保存
            if (it.paramIndex >= 0 && it.del != it.`val`) {
                msg.append(it).append(", ")
                list.add(
                    ParamSnapshot(
                        filterIndex = it.paramIndex,
                        paramName = it.name,
                        paramValue = it.`val`,
                        paramStringValue = it.paramValue?.value as? String,
                        paramColorValue = it.paramValue?.value as? String,
                        paramBooleanValue = it.paramValue?.value as? Boolean,
                    ),
                )
            }
        }
        EffectParamCache.getParamInfoV2List(curEffectInfo?.effectId)?.forEach {
            // A V2 entry carries no float. Its value is cast to each type in turn, so an Int 3
            // yields only paramIntValue 3, while a String fills both the string and colour fields.
            if (it.paramIndex >= 0) {
                msg.append(it).append(", ")
                list.add(
                    ParamSnapshot(
                        filterIndex = it.paramIndex,
                        paramName = it.paramName,
                        paramValue = null,
                        paramStringValue = it.value as? String,
                        paramColorValue = it.value as? String,
                        paramBooleanValue = it.value as? Boolean,
                        paramIntValue = it.value as? Int,
                    ),
                )
            }
        }
        msg.append("]")
        EffectLog.info(displayName, "onSaveParamState: paramSize=${list.size}, $msg")
        return list
    }


    private fun setColorParamV2(
        filterIndex: Int,
        paramName: String,
        value: Any,
        cb: BooleanResultCallback?,
    ) = requireAlive {
        // The value is part of the key. The string and '#' checks happen only when the operation
        // runs.
        enqueueOperation(buildOpKey("setFilterColorParamV2", filterIndex, paramName, value)) {
            applyColorParamV2(value, filterIndex, paramName, cb)
        }
    }

    // 设置Bool类型
    private fun setBoolParamV2(
        filterIndex: Int,
        paramName: String,
        paramType: Int,
        value: Any,
        cb: BooleanResultCallback?,
    ) = requireAlive {
        enqueueOperation(buildOpKey("setFilterBoolParamV2", filterIndex, paramName, value)) {
            applyBoolParamV2(value, cb, filterIndex, paramName, paramType)
        }
    }

    private fun setIntParamV2(
        filterIndex: Int,
        paramName: String,
        paramType: Int,
        value: Any,
        cb: BooleanResultCallback?,
    ) = requireAlive {
        enqueueOperation(buildOpKey("setFilterIntParamV2", filterIndex, paramName, value)) {
            applyIntParamV2(value, cb, filterIndex, paramName, paramType)
        }
    }

    /**
     * Writes to the effectInfo captured by setFilterParam without re-checking it, and reports true
     * once the engine call returns.
     */
    private fun applyFloatParam(effectInfo: EffectInfo, filterIndex: Int, paramName: String, value: Float, cb: BooleanResultCallback?) {
        engine.setFilterFloatParam(effectInfo, filterIndex, paramName, value)
        updateParamValue(effectInfo, filterIndex, paramName, value)
        cb?.onResult(true)
    }

    private fun applyBoolParamV2(
        value: Any,
        cb: BooleanResultCallback?,
        filterIndex: Int,
        paramName: String,
        paramType: Int,
    ) {
        val effectInfo = requireEffectInfo("setFilterBoolParamV2") { cb?.onResult(false) } ?: return
        // Only a real Boolean is accepted. A string such as "true" fails the cast, and cb gets
        // false.
        val boolValue = value as? Boolean
        if (boolValue != null) {
            engine.setFilterBoolParam(effectInfo, filterIndex, paramName, boolValue)
            updateParamValueV2(effectInfo, filterIndex, paramName, value)
            cb?.onResult(true)
        } else {
            cb?.onResult(false)
            EffectLog.warn(displayName, "setFilterBoolParamV2: error,not support boolparamName=$paramName paramType=$paramType value=$value finalValue=$boolValue")
        }
    }

    private fun applyIntParamV2(
        value: Any,
        cb: BooleanResultCallback?,
        filterIndex: Int,
        paramName: String,
        paramType: Int,
    ) {
        val effectInfo = requireEffectInfo("setFilterIntParamV2") { cb?.onResult(false) } ?: return
        // Only a boxed Int is accepted. A Long 3L or a Double 3.0 fails the cast, and cb gets
        // false.
        val intValue = value as? Int
        if (intValue != null) {
            engine.setFilterIntParam(effectInfo, filterIndex, paramName, intValue)
            updateParamValueV2(effectInfo, filterIndex, paramName, value)
            cb?.onResult(true)
        } else {
            cb?.onResult(false)
            EffectLog.warn(displayName, "setFilterIntParamV2: error,not support int paramName=$paramName paramType=$paramType value=$value finalValue=$intValue")
        }
    }

    private fun applyBoolParam(filterIndex: Int, paramName: String, value: Boolean, cb: BooleanResultCallback?) {
        val effectInfo = requireEffectInfo("setFilterBoolParam") { cb?.onResult(false) } ?: return
        engine.setFilterBoolParam(effectInfo, filterIndex, paramName, value)
        // Mirrors into paramValue only, so the cached float list that snapshotParams reads is not
        // touched.
        setBoolParamValue(effectInfo, filterIndex, paramName, value)
        cb?.onResult(true)
    }

    private fun applyStringParam(filterIndex: Int, paramName: String, value: String, cb: BooleanResultCallback?) {
        val effectInfo = requireEffectInfo("setFilterStringParam") { cb?.onResult(false) } ?: return
        engine.setFilterStringParam(effectInfo, filterIndex, paramName, value)
        setStringParamValue(effectInfo, filterIndex, paramName, value)
        cb?.onResult(true)
    }

    private fun applyColorParam(value: String, filterIndex: Int, paramName: String, cb: BooleanResultCallback?) {
        val effectInfo = requireEffectInfo("setFilterColorParam") { cb?.onResult(false) } ?: return
        // Requires a non-empty string containing '#', so a colour name is rejected here. Passing
        // this check does not guarantee parsing: parseColor then falls back to four zeros, which
        // are sent to the engine.
        if (value.isNotEmpty() && value.contains("#")) {
            val convertColor = parseColor(value)
            engine.setFilterColorParam(effectInfo, filterIndex, paramName, convertColor)
            setColorParamValue(effectInfo, filterIndex, paramName, value)
            cb?.onResult(true)
        } else {
            EffectLog.warn(displayName, "setFilterColorParam: ignore, color is error: $value")
            cb?.onResult(false)
        }
    }

    private fun applyColorParamV2(value: Any, filterIndex: Int, paramName: String, cb: BooleanResultCallback?) {
        val effectInfo = requireEffectInfo("setFilterColorParamV2") { cb?.onResult(false) } ?: return
        val valueStr = value as? String
        // The value must be a String and pass the same '#' check; the raw value is cached in the
        // V2 list.
        if (valueStr?.isNotEmpty() == true && valueStr.contains("#")) {
            val convertColor = parseColor(valueStr)
            engine.setFilterColorParam(effectInfo, filterIndex, paramName, convertColor)
            updateParamValueV2(effectInfo, filterIndex, paramName, value)
            cb?.onResult(true)
        } else {
            EffectLog.warn(displayName, "setFilterColorParamV2: ignore, color is error: $value valueStr:$valueStr")
            cb?.onResult(false)
        }
    }

    private fun applyMixedParam(cb: BooleanResultCallback?, value: Float) {
        val effectInfo = requireEffectInfo("setMixedParam") { cb?.onResult(false) } ?: return
        var mixedInfo = ""
        effectInfo.mixedConfig?.mixedParams?.forEach {
            // Worked example: minValue 0, defValue 0.6 and def 1 give 0.6. With value 0.5 the next
            // line gives 0.3. The result is capped only at maxValue, not floored at minValue.
            var newVal: Float = it.minValue + (it.defValue - it.minValue) / it.def
            newVal = it.minValue + (newVal - it.minValue) * value
            if (newVal > it.maxValue) {
                newVal = it.maxValue
            }
            engine.setFilterFloatParam(effectInfo, it.filterIndex, it.paramName, newVal)
            updateParamValue(effectInfo, it.filterIndex, it.paramName, newVal)
            mixedInfo += ", ${it.paramName}=$newVal"
        }
        EffectLog.info(displayName, "setMixedParam: [$mixedInfo]")
        cb?.onResult(true)
    }

    private fun applyMixedConfig(mixedConfig: EffectInfo.MixedConfig, cb: BooleanResultCallback?, value: Float) {
        val effectInfo = requireEffectInfo("setMixedParam") { cb?.onResult(false) } ?: return
        var mixedInfo = ""
        mixedConfig.mixedParams?.forEach {
            // Linear interpolation: with min 0, max 2 and value 0.25 the result is 0.5. A value
            // outside 0..1 lands outside the range, which updateParamValue logs.
            val newVal = it.minValue + (it.maxValue - it.minValue) * value
            engine.setFilterFloatParam(effectInfo, it.filterIndex, it.paramName, newVal)
            updateParamValue(effectInfo, it.filterIndex, it.paramName, newVal)
            mixedInfo += ", ${it.paramName}=$newVal"
        }
        EffectLog.info(displayName, "setMixedParam: [$mixedInfo]")
        cb?.onResult(true)
    }

    /**
     * Recomputed on each read, e.g. "PlayerTextureRender@1a2b3c[main]", so it follows
     * updateRenderName.
     */
    private val displayName: String
        get() = "PlayerTextureRender@$renderTag[$curRenderName]"

    companion object {
        private const val TAG = "PlayerTextureRender"
    }
}
