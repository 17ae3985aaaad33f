/*
 * Wraps two engine renders for intelligent face shaping. A shaping render is created at
 * construction; it measures the face and receives the on-screen oval. An effect render is created
 * on first use and applies the shaping filter with parameters taken from a FaceEffect. Engine
 * messages arrive through the event handler, are throttled to one per second, parsed from JSON and
 * published as IntelligentCorrection values on a read-only StateFlow, with an invalid all-zero
 * value while no face is reported. Callers should invoke setFilterParams before
 * renderCalculateEffect, because the preload callback reads the oval size, centre, sex flag and
 * left proportion that setFilterParams stores.
 */
package tv.athena.live.beauty.ui.business.effect.render

import app.beauty.util.logError
import app.beauty.util.logInfo
import app.beauty.room.LiveBeautyCommonService
import app.beauty.sticker.dragarea.screenHeight
import app.beauty.sticker.dragarea.screenWidth
import app.beauty.sticker.property.EffectParam
import app.beauty.sticker.property.FaceEffect
import app.beauty.sticker.property.IntelligentCorrection
import effect.render.createEffect
import app.effect2.RenderParams
import sdk.video.live.effect.impl.callback.EffectEventAdapter
import sdk.video.live.effect.impl.callback.PreloadResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.render.IIntelligentShapingRender
import tv.athena.live.videoeffect.api.render.IVideoEffectRender
import kotlin.math.abs

/**
 * mScope runs the face-presence collector and the deferred useParams emission; effectDataSource
 * may be null, and then face presence stays at its initial true.
 */
internal class IntelligentShapeRender(
    private val mScope: CoroutineScope,
    private val videoEffectService: IVideoEffectService,
    private val effectDataSource: LiveBeautyCommonService?,
) {
    companion object {
        const val TAG = "IntelligentShape"
    }

    /**
     * Created lazily by renderIntelligentShapeEffect and never set back to null by the destroy
     * methods, so later renders reuse the same render object.
     */
    var effectRender: IVideoEffectRender? = null
        private set
    /**
     * Set only after a successful renderIntelligentShapeEffect; cleared by releaseEffects and
     * destroyEffect but not by destroyIntelligentShapeEffect.
     */
    var effectInfo: EffectInfo? = null
        private set

    /**
     * Created once in init; every later use goes through a safe call, so if the service returns
     * null all shaping operations do nothing.
     */
    private var shapingRender: IIntelligentShapingRender? = null

    /**
     * Null until setFilterParams runs; while null the preload callback leaves the IsMan filter
     * flag unset.
     */
    private var isMan: Boolean? = null
    /** 矩形框高度 */
    private var ovalHeight = 0
    /** 矩形框宽度 */
    private var ovalWidth = 0
    /** 矩形框中心点的y坐标,单位px, 计算过程中要转换为百分比 */
    private var ovalCoordinate = 0F
    /** 目标宽度占原始宽度的比例 */
    private var leftProportion = 0F

    /**
     * Time of the last accepted engine message, used to drop messages that arrive within 1000 ms
     * of it.
     */
    private var lastMessageTime = 0L

    /** 用来缓存智能整形的关键参数  */
    private val paramsFlow = MutableStateFlow<IntelligentCorrection?>(null)

    /** 对外只读的智能整形关键参数 */
    val intelligentParamsFlow: StateFlow<IntelligentCorrection?>
        get() = paramsFlow

    /**
     * 当前画面是否有人脸
     */
    private var hasFace = true

    // 接收引擎抛出来的消息
    private val messageHandler = object : EffectEventAdapter() {
        // The engine delivers shaping results through onError, so the message text is parsed
        // whatever the error code is.
        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            handleMessage(message)
        }
    }

    init {
        shapingRender = videoEffectService.createIntelligentShapingRender("智能整形")
        shapingRender?.setEventHandler(messageHandler)
        // 监听当前画面是否有人脸
        mScope.launch {
            // Collects for the life of mScope; if effectDataSource or its readyFlow is null
            // nothing is collected and hasFace stays true, so messages keep being parsed.
            effectDataSource?.readyFlow?.collect { hasFace ->
                this@IntelligentShapeRender.hasFace = hasFace
                logInfo(TAG, "[IntelligentShapeRender] [processHasFace] = $hasFace")
            }
        }
    }

    /**
     * Passes the raw string to the effect render as a compat parameter; does nothing for null or
     * empty input or before the effect render exists.
     */
    fun setIntelligentInfo(info: String?) {
        logInfo("IntelligentShapeRender", "[setIntelligentInfoToOf] info:$info")
        if (!info.isNullOrEmpty()) {
            effectRender?.setEffectCompatParameter(info)
        }
    }

    /**
     * 销毁整形效果并清空效果信息
     */
    fun releaseEffects() {
        // Unlike destroyEffect, this leaves the last published correction in paramsFlow.
        shapingRender?.destroyEffect()
        effectRender?.destroyEffect()
        effectInfo = null
    }

    /**
     * 智能整形的参数
     */
    private fun handleMessage(msg: String?) {
        // The no-face check runs before the throttle, so while no face is present every message
        // emits the invalid placeholder and lastMessageTime does not advance.
        if (!hasFace) {
            paramsFlow.tryEmit(
                IntelligentCorrection(
                    0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                    userParams = hashMapOf(),
                    sendOfPointsInfoJson = ""
                ).apply { valid = false }
            )
            return
        }

        if (System.currentTimeMillis() - lastMessageTime < 1000) {
            // 每秒更新一次
            return
        }
        // The timestamp is taken before parsing, so a message of another type, or one that fails
        // to parse, still opens a new one-second window that blocks the next shaping message.
        lastMessageTime = System.currentTimeMillis()
        try {
            if (msg != null) {
                val jObject = JSONObject(msg)
                val msgType = jObject.optString("msgtype", "")
                // Messages of any other type are ignored without emitting.
                if (msgType == "IntelligentShapingParams") {
                    val correction = jObject.optJSONObject("correction")
                    // A missing correction object or missing keys read as 0.0.
                    val upAndDownXs = correction?.optDouble("MouthRatio", 0.0) ?: 0.0
                    val eyeDarkness = correction?.optDouble("LeftEyeRatio", 0.0) ?: 0.0
                    val eyeBrightness = correction?.optDouble("RightEyeRatio", 0.0) ?: 0.0
                    val centralProportion = correction?.optDouble("FaceCenterDeviate", 0.0) ?: 0.0
                    val faceToAreaRatio = correction?.optDouble("FaceAreaRatio", 0.0) ?: 0.0
                    val rollAngle = correction?.optDouble("RollAngle", 0.0) ?: 0.0
                    val forwardBackAngle = correction?.optDouble("PitchAngle", 0.0) ?: 0.0
                    val leftRightAngle = correction?.optDouble("YawAngle", 0.0) ?: 0.0
                    // 获取计算参数map
                    val calculateParamJson = jObject.optJSONObject("params")
                    // Every key of the params object is copied; org.json optDouble yields NaN for
                    // values that are not numbers.
                    val userParams = hashMapOf<String, Double>()
                    calculateParamJson?.apply {
                        val iterator = this.keys()
                        while (iterator.hasNext()) {
                            val key = iterator.next()
                            val value = optDouble(key)
                            userParams[key] = value
                        }
                    }

                    // An all-zero correction counts as no result, so nothing is emitted and the
                    // previous value stays in the flow.
                    if (upAndDownXs != 0.0 ||
                        eyeDarkness != 0.0 ||
                        eyeBrightness != 0.0 ||
                        centralProportion != 0.0 ||
                        faceToAreaRatio != 0.0 ||
                        rollAngle != 0.0 ||
                        forwardBackAngle != 0.0 ||
                        leftRightAngle != 0.0
                    ) {
                        /** 获取计算得到的曲线*  */
                        val pointsJson = jObject.optJSONObject("points")
                        // Repackages the engine's points as a SmoothDeformation message carrying
                        // the correcting and tuning entries; when points or an entry is missing,
                        // org.json leaves that key out.
                        val tempMsg = JSONObject().apply {
                            put("msgtype", "SmoothDeformation")
                            pointsJson?.let {
                                put("correcting", it.opt("correcting"))
                                put("tuning", it.opt("tuning"))
                            }
                        }.toString()

                        val bean = IntelligentCorrection(
                            upAndDownXs, eyeDarkness, eyeBrightness, centralProportion,
                            faceToAreaRatio, rollAngle, forwardBackAngle, leftRightAngle,
                            userParams = userParams,
                            sendOfPointsInfoJson = tempMsg
                        )
                        // tryEmit on a MutableStateFlow always succeeds and replaces the current
                        // value.
                        paramsFlow.tryEmit(bean)
                    }
                }
            }
        } catch (e: Exception) {
            // JSON errors are logged and dropped; the throttle window has already been consumed.
            logInfo(TAG, "[IntelligentShapeRender] [handleMessage] error ${e.message}")
            return
        }
    }

    /**
     * 渲染智能整形的左右调整的效果
     */
    fun renderCalculateEffect(faceEffect: FaceEffect) {
        logInfo(TAG, "[IntelligentShapeRender] [renderIntelligentCalculateEffect] $faceEffect")

        // The callback reads the stored geometry when the effect finishes loading, so
        // setFilterParams must have run beforehand for the values to match the current oval.
        shapingRender?.createEffect(faceEffect.effectFile, object : PreloadResultCallback() {
            override fun onResult(effect: EffectInfo?) {
                logInfo("IntelligentShapeRender", "[IntelligentShapeRender] [onResult] $effect")
                isMan?.let { sex ->
                    // 设置是否为男性 for 智能整形
                    shapingRender?.setFilterBoolParam(0, "IsMan", sex)
                    logInfo(TAG, "[IntelligentShapeRender] [renderIntelligentCalculateEffect] mIsMan = $sex")
                }
                shapingRender?.setFilterBoolParam(0, "Debug", false);
                // 目标宽度占原始宽度的比例
                shapingRender?.setFilterParam(0, "Left", this@IntelligentShapeRender.leftProportion)
                shapingRender?.setFilterParam(0, "Top", 0f)
                shapingRender?.setFilterParam(0, "CenterX", 0.5f)
                // Centre y as a fraction of screen height, e.g. an ovalCoordinate of 960 px on a
                // 2400 px screen gives 0.4.
                val centerY = ovalCoordinate / screenHeight
                logInfo(TAG, "[IntelligentShapeRender] [renderIntelligentCalculateEffect] centerY = $centerY")
                shapingRender?.setFilterParam(0, "CenterY", centerY)
                // 矩形框宽高比
                val circleRatio = ovalWidth.toFloat() / ovalHeight.toFloat()
                logInfo(TAG, "[IntelligentShapeRender] [renderIntelligentCalculateEffect] circleRatio = $circleRatio")
                shapingRender?.setFilterParam(0, "CircleRatio", circleRatio)
                // 圆直径占屏幕宽度的比例
                val circleDiameter = ovalWidth.toFloat() / screenWidth.toFloat()
                logInfo(TAG, "[IntelligentShapeRender] [renderIntelligentCalculateEffect] circleDiameter = $circleDiameter")
                logInfo(
                    TAG,
                    "[IntelligentShapeRender] [renderIntelligentCalculateEffect] ${screenWidth.toFloat()} -  ${screenHeight.toFloat()}"
                )
                shapingRender?.setFilterParam(0, "CircleDiameter", circleDiameter)
            }
        })
    }

    /**
     * 设置智能整形的参数
     *
     * @param isMan         是不是男人
     * @param mOvalHeight   矩形框高度
     * @param mOvalWidth    矩形框宽度
     * @param oCoordinate   矩形框中心点的y坐标,单位px, 计算过程中要转换为百分比
     */
    fun setFilterParams(
        isMan: Boolean,
        mOvalHeight: Int,
        mOvalWidth: Int,
        oCoordinate: Float,
    ) {
        logInfo(
            TAG,
            "[IntelligentShapeRender] [setFilterParams] isMan = $isMan, ovalHeight = $mOvalHeight, ovalWidth = $mOvalWidth, ovalCoordinate = $oCoordinate"
        )
        this.isMan = isMan
        this.ovalHeight = mOvalHeight
        this.ovalWidth = mOvalWidth
        this.ovalCoordinate = oCoordinate

        // Without a texture size, or when the height ratio does not exceed the width ratio, the
        // previous leftProportion is kept unchanged.
        val tSize = shapingRender?.getTextureSize()
        var leftProportion = this.leftProportion
        if (tSize != null) {
            val textWidth = tSize[0].toFloat()
            val textHeight = tSize[1].toFloat()
            // 屏幕宽/画布宽
            val widthProportion = screenWidth.toFloat() / textWidth
            val heightProportion = screenHeight.toFloat() / textHeight
            logInfo(
                TAG,
                "[IntelligentShapeRender] [setFilterParams]textWidth = $textWidth" +
                        "textHeight = $textHeight" +
                        " screenHeight = ${screenHeight.toFloat()}" +
                        " screentWidth  ${screenWidth.toFloat()}" +
                        " widthProportion = $widthProportion"
                        + " -heightProportion = $heightProportion"
            )
            //画布缩放有约束的，只能保持比例等比缩放，以高撑满屏幕，宽度居中为标准
            //先假定画布的高被撑满了，算出对应宽度
            if (heightProportion > widthProportion) {
                // Example: a 720x1280 texture on a 1080x2400 screen gives widthProportion 1.5 and
                // heightProportion 1.875; the scaled width is 1350, so 135 px is cropped on each
                // side and leftProportion is 135 / 1080 = 0.125.
                val realWidth = textWidth * heightProportion
                //算出左右各缩掉多少px
                val targetWidth = (realWidth - screenWidth) / 2
                // 目标宽度占原始宽度的比例
                leftProportion = targetWidth / screenWidth.toFloat()
                logInfo(
                    TAG,
                    "[IntelligentShapeRender] [setFilterParams] targetWidth = $targetWidth ;leftProportion = $leftProportion"
                )
            }
        }
        // 直接将计算好的结果设置进去
        this.leftProportion = leftProportion
    }

    fun destroyEffect() {
        // Publishes null first so subscribers drop the correction, then destroys both effects; the
        // render objects themselves are kept.
        paramsFlow.tryEmit(null)
        shapingRender?.destroyEffect()
        effectRender?.destroyEffect()
        effectInfo = null
        logInfo(TAG, "[IntelligentShapeRender] [destroyEffect]")
    }

    fun destroyIntelligentShapeEffect() {
        logInfo(TAG, "[IntelligentShapeRender] [destroyIntelligentShapeEffect]")
        // Destroys only the effect on the effect render; the shaping render, effectInfo and
        // published parameters are untouched.
        effectRender?.destroyEffect()
    }

    /**
     * 渲染智能整形的左右调整以外的效果
     */
    suspend fun renderIntelligentShapeEffect(faceEffect: FaceEffect, userParams: HashMap<String, Double>, info: String?) {
        /**
         * 若智能美型效果Render未创建，先创建
         */
        if (effectRender == null) {
            // Created once and reused; createEffect below loads the effect file into it.
            effectRender = videoEffectService.createEffectRender("整形")
        }

        // The block receives the loaded EffectInfo and returns the filter parameter list produced
        // by setDefaultFilterParams.
        val effect: EffectInfo? = effectRender?.createEffect(
            faceEffect.effectFile,
            RenderParams(600)
        ) {
            setDefaultFilterParams(faceEffect, it, userParams)
        }
        if (effect != null) {
            logInfo(TAG, "[IntelligentShapeRender] [renderIntelligentShapeEffect] effectInfo:$effect")
            // Applied after the effect is created, when effectRender is known to exist, so the
            // compat parameter reaches it.
            setIntelligentInfo(info)
            effectInfo = effect
        } else {
            logError(TAG, "[createRender] fail , effectInfo is null ")
            // A failed load clears effectInfo even if an earlier effect had been loaded.
            effectInfo = null
        }
    }

    /**
     * 设置滤镜参数
     *
     * @param faceEffect
     * @param effect
     * @param userParams
     */
    private fun setDefaultFilterParams(
        faceEffect: FaceEffect,
        effect: EffectInfo,
        userParams: HashMap<String, Double>
    ): MutableList<EffectInfo.ParamInfo> {
        // An empty useParams means no values are recorded yet, so they are seeded from the
        // effect's mixed config; otherwise the stored curValues are written onto the filter
        // params.
        val updateList =
            if (faceEffect.useParams.value.isEmpty()) {
                setEmptyFilterParams(faceEffect, effect)
            } else {
                collectUsedFilterParams(faceEffect, effect)
            }
        logInfo(
            TAG,
            "[IntelligentShapeRender] [setDefaultFilterParams] size = ${faceEffect.useParams.value.size} ; userParams = ${faceEffect.useParams.value.toString()} ;}"
        )
        // 将结果更新至useParams
        val updateUserParams = faceEffect.useParams.value.toMutableMap()
        // Only keys already present in useParams are updated, and new keys are never added. The
        // updated params are copies in a new map, so the emitted value differs from the current one.
        userParams.keys.forEach {
            if (updateUserParams.containsKey(it)) {
                val value = userParams[it] ?: 0f;
                logInfo(
                    TAG,
                    "[IntelligentShapeRender] [setDefaultFilterParams] update key = $it, value = $value"
                )
                updateUserParams[it] = updateUserParams.getValue(it).copy().apply { curValue = value.toFloat() }
            }
        }

        // Emission is launched on mScope, so useParams may still hold the old map when this method
        // returns.
        mScope.launch {
            faceEffect.useParams.tryEmit(updateUserParams) // 确保更新tryEmit事件。
            logInfo(
                TAG,
                "[IntelligentShapeRender] [setDefaultFilterParams] updateUserParams = $updateUserParams"
            )
        }
        logInfo(
            TAG,
            "[IntelligentShapeRender] [setDefaultFilterParams] size = ${userParams.size} ;updateUserParams = $userParams; "
        )

        // The list built above is discarded, but the values it assigned stay on the EffectInfo's
        // filter params; the returned list then holds only params named in userParams, carrying
        // the userParams values.
        updateList.clear()
        effect.filterList?.forEach {
            it.filterParams?.forEach { param ->
                if (userParams.containsKey(param.name)) {
                    // The del default is used only if the entry for this name maps to null.
                    param.`val` = userParams[param.name]?.toFloat() ?: param.del
                    logInfo(
                        TAG,
                        "[IntelligentShapeRender] [setDefaultFilterParams] updateList = $param"
                    )
                    updateList.add(param)
                }
            }
        }

        logInfo(TAG, "[setDefaultFilterParams] FilterParamSize=${updateList.size} ")
        return updateList
    }

    fun holdOnRender(holdOn: Boolean) {
        logInfo("IntelligentShapeRender", "[holdOnRender] holdOn:$holdOn")
        // Does nothing until renderIntelligentShapeEffect has created the effect render.
        effectRender?.holdOn(holdOn)
    }

    private fun collectUsedFilterParams(
        faceEffect: FaceEffect,
        effect: EffectInfo
    ): MutableList<EffectInfo.ParamInfo> {
        val list = mutableListOf<EffectInfo.ParamInfo>()
        logInfo(TAG, "[setUseFilterParams] size=${faceEffect.useParams.value.size}")
        // Only filter params with an entry in useParams are changed and returned; the others keep
        // the values from the effect file.
        effect.filterList?.forEach { filter ->
            filter.filterParams?.forEach { fParam ->
                faceEffect.useParams.value[fParam.name]?.let {
                    fParam.`val` = it.curValue
                    list.add(fParam)
                }
            }
        }
        return list
    }

    /**
     * when useParams is not contains filterParams, need to reload filterParams
     */
    private fun setEmptyFilterParams(
        faceEffect: FaceEffect,
        effect: EffectInfo
    ): MutableList<EffectInfo.ParamInfo> {
        val list = mutableListOf<EffectInfo.ParamInfo>()
        val map = linkedMapOf<String, EffectParam>()
        // Falls back to 0.5 when the effect has no mixed config default.
        faceEffect.defaultMixedValue =
            effect.mixedConfig?.defaultValue ?: 0.5f
        logInfo(
            TAG,
            "[setEmptyFilterParams] curMixedValue=${faceEffect.curMixedValue}," +
                    " defaultMixedValue=${faceEffect.defaultMixedValue}}"
        )
        effect.mixedConfig?.mixedParams?.forEach {
            val cMin = it.minValue
            // curValue starts at the param's max and is replaced by the mixed value only when that
            // value does not exceed the max in magnitude.
            var curValue = it.maxValue
            val cDefault = it.defValue
            val defaultMixedValue: Float = abs(faceEffect.defaultMixedValue)
            if (cDefault >= 0) {
                // Example: min 0, default 0.3 and defaultMixedValue 0.5 give cMax 0.6; a
                // curMixedValue of 0.5 yields 0.3, and 1.0 yields 0.6, which is used only if the
                // max is at least 0.6 in magnitude.
                val cMax = (cDefault - cMin) / defaultMixedValue + cMin
                val mixedValue = cMin + (cMax - cMin) * faceEffect.curMixedValue
                logInfo("IntelligentShape", "[setEmptyFilterParams] cMax:$cMax, curValue:$mixedValue")
                // 不超过最大值时才使用混合后的值
                if (!(abs(mixedValue) > abs(curValue))) {
                    curValue = mixedValue
                }
            } else {
                // A negative default always yields 0.
                curValue = 0.0f
            }
            logInfo(
                TAG,
                "[setEmptyFilterParams] param=${it.paramName}, curValue=${curValue}, param=${it}"
            )
            val param = EffectParam(it.paramName, curValue, "faceList")
            param.delValue = it.defValue
            param.minValue = it.minValue
            param.maxValue = it.maxValue
            map[it.paramName] = param
        }
        val noMixedParamsList = mutableSetOf<String>()
        // Filter params with a mixed entry take its value and are returned; the rest are only
        // recorded, keeping their current value, bounds and default.
        effect.filterList?.forEach { filter ->
            filter.filterParams?.forEach { fParam ->
                val param = map[fParam.name]
                if (param != null) {
                    fParam.`val` = param.curValue
                    list.add(fParam)
                } else {
                    noMixedParamsList.add(fParam.name)
                    map[fParam.name] = EffectParam(fParam.name, fParam.`val`, "faceList").apply {
                        delValue = fParam.del
                        minValue = fParam.min
                        maxValue = fParam.max
                    }
                }
            }
        }
        logInfo(TAG, "[setEmptyFilterParams] noMixedParamsList:$noMixedParamsList")
        // The recorded names go to the FaceEffect, and the full map, with mixed params first in
        // insertion order, becomes useParams synchronously.
        faceEffect.updateNoMixedParams(noMixedParamsList)
        faceEffect.useParams.tryEmit(map)
        return list
    }
}
