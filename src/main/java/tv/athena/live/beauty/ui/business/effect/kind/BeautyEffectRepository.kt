/*
 * Keeps the live beauty state for the current panel as one MutableStateFlow<BeautyEffect2> per
 * topic name, built from the server effect list of the core effect data API. The init coroutine
 * waits 100 ms, turns each server list into these per-item flows, splits adjustable items into
 * beautyEffectsFlow and the rest into a local opacity list, then restarts a collector that maps
 * the current opacity name to its item, saves its id in SharedPreferences and publishes it as
 * usingOpacityFlow. Value updates replace the whole BeautyEffect2 in an item's flow, and server
 * updates also rebuild the item being edited. Opacity switching suspends until the effect map is
 * non-empty and pairs with waitRenderOpacityFinish through a Boolean render status.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import app.beauty.room.LiveBeautyCommonService
import app.beauty.room.LiveBeautyContext
import app.beauty.effect.BeautyEffectRepo
import app.beauty.sticker.property.BeautyEffect2
import app.beauty.sticker.property.EditEffectItem
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.json.JSONObject
import tv.athena.live.beauty.component.beauty.edit.EditEffectItemRepository
import tv.athena.live.beauty.component.beauty.statistics.BeautyStatisticsReport
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.core.api.getBeautyMode

/**
 * 当前场景下，可用的所有美颜item的漏斗
 */
class BeautyEffectRepository(
    private val mScope: CoroutineScope,
    private val editEffectItemRepo: StateFlow<EditEffectItemRepository?>,
    private val statisticsReport: BeautyStatisticsReport?,
    private val componentContext: LiveBeautyContext,
) {
    /**
     * Only stored and logged here; callers read and write it through
     * getParseBeautyConfigFinishFlag and setParseBeautyConfigFinishFlag.
     */
    private var parseBeautyConfigFinishFlag: Boolean = false

    companion object {
        private const val TAG = "BeautyEffectRepository"
    }
    /**
     * 当前美颜面板下，所有可用的美颜 item flow；key : paramName
     */
    private val effectsByTopicFlow =
        MutableStateFlow<Map<String, MutableStateFlow<BeautyEffect2>>?>(null)
    /**
     * 当前正在使用的补光 flow
     */
    internal val usingOpacityFlow =
        MutableStateFlow<MutableStateFlow<BeautyEffect2>?>(null)
    /**
     * 当前美颜面板下，可调节类型的美颜 item flow；key - paramName(调节参数)、value - item
     */
    @get:JvmName("beautyEffectsFlowOf") val beautyEffectsFlow =
        MutableStateFlow<Map<String, MutableStateFlow<BeautyEffect2>>?>(null)
    /**
     * Holds the collector of renderOpacityNameFlow started for the latest server list; it is
     * cancelled and replaced each time a new list arrives.
     */
    private var collectJob: Job? = null
    /**
     * 当前正在使用的补光参数名；paramName
     */
    private val renderOpacityNameFlow = MutableStateFlow<String?>(null)

    /**
     * 补光渲染状态Flow
     */
    private val renderOpacityStatusFlow = MutableStateFlow<Boolean?>(null)

    /**
     * 可调节类型的美颜是否已经上报过应用
     */
    private var clearTopicAndSkinTopicInUse = false

    /**
     * 亮度均衡的服务端值
     */
    @get:JvmName("brightnessBalanceFlowOf") val brightnessBalanceFlow = MutableStateFlow<Float>(0f)

    /**
     * If the core effect data API or its server effects flow is null, nothing is collected and
     * effectsByTopicFlow stays null, so callers that wait for a non-empty map keep waiting.
     */
    init {
        mScope.launch {
            val opacityEffects = getOpacityComponent()?.getServerEffectsFlow()

            // The 100 ms pause runs once, before the first server list is collected.
            opacityEffects?.onStart {
                delay(100)
            }?.collect { serverEffects ->
                val opacityTopicList = ArrayList<MutableStateFlow<BeautyEffect2>>()
                // Both maps are keyed by topic name and keep the server order; a later effect with
                // the same topic name replaces the earlier one in the maps, while opacityTopicList
                // keeps both.
                val adjustBeautyEffectList = LinkedHashMap<String, MutableStateFlow<BeautyEffect2>>()

                val effectList = LinkedHashMap<String, MutableStateFlow<BeautyEffect2>>()

                // A null server list yields empty maps, which replace the previous ones.
                serverEffects?.forEach { serverEffect ->
                    BeautyLog.logInfo(TAG, "skinBeautyEffectGroupListFlow collect serverEffect:$serverEffect")
                    // Effects without a topicName are dropped. Each new item starts at curValue 0,
                    // delValue 0 and no server value; real values arrive later through
                    // checkToSetSdkDefaultValue or updateServerParamsValue.
                    serverEffect.topicName?.let { topicName ->
                        val beautyEffect = MutableStateFlow( BeautyEffect2(
                            ovoId = serverEffect.id,
                            name = serverEffect.name,
                            paramName = topicName,
                            curValue = 0f,
                            minValue = serverEffect.minValue,
                            maxValue = serverEffect.maxValue,
                            delValue = 0f,
                            severValue = null,
                            operationType = serverEffect.operationType,
                            expandJson = serverEffect.expandJson
                        ))

                        if (!beautyEffect.value.isAdjustType()) {
                            opacityTopicList.add(beautyEffect)
                        } else {
                            // 美颜类型的，需要单独保存
                            adjustBeautyEffectList[topicName] = beautyEffect
                        }
                        // Both kinds go into effectList, so getEffectFlow and the lookups built on
                        // it also find opacity items.
                        effectList[topicName] = beautyEffect
                    }
                }
                // tryEmit on a MutableStateFlow always succeeds. The whole maps are swapped, so
                // item flows handed out earlier are no longer the ones the lookups here update.
                effectsByTopicFlow.tryEmit(effectList)
                beautyEffectsFlow.tryEmit(adjustBeautyEffectList)
                // Cancelling first keeps only one collector alive, and it matches names against
                // this list rather than an older one.
                collectJob?.cancel()
                collectJob = mScope.launch {
                    // A StateFlow hands its current value to a new collector at once, so the
                    // opacity name already in use is resolved again against the new list.
                    renderOpacityNameFlow.collect { paramName ->
                        BeautyLog.logInfo(TAG, "mUsingOpacityType collect paramName:$paramName, opacityTopicList.size:${opacityTopicList.size}")
                        // The first item with a matching paramName wins; when none matches,
                        // usingOpacityFlow keeps its previous item.
                        opacityTopicList.firstOrNull { beautyEffect ->
                            beautyEffect.value.getParamName() == paramName
                        }?.let { beautyEffect ->
                            val sharedPreferences = SpUtils.getDefaultPreferences()
                            val editor = sharedPreferences.edit()
                            // The key ends with the effect settings' liveTimestamp, and with the
                            // text "null" when the common service is absent; the value saved is
                            // the item's ovoId as a string.
                            editor.putString("sp_key_last_using_opacity_id_${getEffectComponent()?.effectSettings?.liveTimestamp}", "${beautyEffect.value.getOvoId()}").apply()
                            BeautyLog.logInfo(
                                TAG,
                                "mOpacityTopic.tryEmit: ${beautyEffect.value}"
                            )
                            usingOpacityFlow.tryEmit(beautyEffect)
                        }
                    }
                }
            }
        }
    }

    /**
     * Same object as beautyEffectsFlow, exposed as read-only.
     */
    fun getBeautyEffectsFlow(): StateFlow<Map<String, MutableStateFlow<BeautyEffect2>>?> {
        return beautyEffectsFlow
    }

    /**
     * Both component getters may return null, and each use in this class goes through a safe call.
     */
    private fun getEffectComponent(): LiveBeautyCommonService? {
        return componentContext.getCommonService()
    }

    private fun getOpacityComponent(): BeautyEffectRepo? {
        return componentContext.getCoreEffectDataApi()
    }


    fun getCoroutineScope(): CoroutineScope {
        return mScope
    }
    fun getUsingOpacityFlow(): StateFlow<MutableStateFlow<BeautyEffect2>?> {
        return usingOpacityFlow
    }

    fun getParseBeautyConfigFinishFlag(): Boolean {
        return parseBeautyConfigFinishFlag
    }

    /**
     * 亮度均衡
     */
    fun getBrightnessBalanceFlow(): MutableStateFlow<Float> {
        // Returns the mutable flow itself, so callers can write it directly besides
        // updateServerParamsValue("BrightnessBalance").
        return brightnessBalanceFlow
    }

    /**
     * 补光的参数名
     */
    @get:JvmName("opacityNameFlowOf") val opacityNameFlow: MutableStateFlow<String?> = renderOpacityNameFlow

    /**
     * opacityNameFlow is the same instance as renderOpacityNameFlow, so a value written here
     * drives the collector in init just as updateUsingOpacityType does.
     */
    fun getOpacityNameFlow(): MutableStateFlow<String?> {
        return opacityNameFlow
    }

    fun setParseBeautyConfigFinishFlag(parseBeautyConfigFinishFlag: Boolean) {
        this.parseBeautyConfigFinishFlag = parseBeautyConfigFinishFlag
        BeautyLog.logInfo(TAG, "set parseBeautyConfigFinishFlag:$parseBeautyConfigFinishFlag")
    }

    /**
     * Null before the first server list arrives or when the name is unknown.
     */
    fun getBeautyEffect(paramName:String): BeautyEffect2?{
        return getEffectFlow(paramName)?.value
    }

    /**
     * 获取当前美颜下的Flow
     */
    private fun getEffectFlow(paramName: String): MutableStateFlow<BeautyEffect2>? {
        // Searches every topic, adjustable and opacity alike, in the most recent map.
        return effectsByTopicFlow.value?.get(paramName)
    }

    fun getEffectValue(paramName: String):Float {
        // Returns 0 when the item is missing, so callers cannot tell a missing item from a zero
        // value.
        return getEffectFlow(paramName)?.value?.getCurValue() ?: 0f
    }
   fun reportParamApply(lastParamName:String){
       // Reports an apply, never a cancel, with basic beauty not reserved; unknown names report
       // nothing.
       getEffectFlow(lastParamName)?.value?.let {
           reportEffectApply(it,isOpenCancel = false, isReserveBasicBeauty = false)
       }
   }
    fun setClearTopicAndSkinTopicInUse(clearTopicAndSkinTopicInUse: Boolean) {
        // Setting false lets the next reportEffectApplyBySwitch(true) report the adjustable items
        // again.
        this.clearTopicAndSkinTopicInUse = clearTopicAndSkinTopicInUse
    }

    /**
     * 用户选择 补光 类型
     */
    suspend fun chooseOpacityItem(serverEffect: ServerEffect) {
        BeautyLog.logInfo(TAG, "[chooseOpacityItem] effect:$serverEffect")
        // Effects with operationType 3 leave the opacity selection alone; a null topicName falls
        // through to the SDK's active id inside waitChangeUsingOpacityType.
        if (serverEffect.operationType != 3) {
            waitChangeUsingOpacityType(serverEffect.topicName)
        }
    }
    /**
     * 开始改变补光类型
     */
     fun changeUsingOpacityType(paramName: String) {
        BeautyLog.logInfo(
            TAG,
            "[changeUsingOpacityType] paramName:$paramName, start find"
        )
        // Returns at once; the switch happens later, after the effect map has become non-empty.
        mScope.launch {
            waitChangeUsingOpacityType(paramName)
        }
    }

    /**
     * 更改当前正在使用的opacityName的类型
     */
    fun updateUsingOpacityType(paramName: String?) {
        BeautyLog.logInfo(TAG, "[updateUsingOpacityType] paramName：$paramName")
        // Null becomes "Opacity", so this method never writes null; the init collector then looks
        // up the item with that name.
        renderOpacityNameFlow.tryEmit(paramName ?: "Opacity")
    }

    /**
     * 针对当前已经被触发的美颜/美白/清晰进行：
     *   1、上报
     *   2、状态初始化
     * @param isApply 应用或者取消应用
     * @param pushUp 是否保留基础美颜
     */
    fun reportEffectApplyBySwitch(isApply: Boolean, pushUp: Boolean) {
        BeautyLog.logInfo(
            TAG,
            "-------- reportEffectApplyBySwitch: isApply=${isApply}, inUseClearTopicAndSkinTopicReport:${clearTopicAndSkinTopicInUse}, 磨皮/美白/清晰 --------"
        )

        // The opacity in use is reported first, as a cancel when isApply is false and as an apply
        // otherwise.
        usingOpacityFlow.value?.value?.let { usingOpacityEffect ->
            reportEffectApply(
                usingOpacityEffect,
                isOpenCancel = !isApply,
                isReserveBasicBeauty = pushUp
            )
        }

        // Adjustable items are reported only on apply and only once until
        // setClearTopicAndSkinTopicInUse(false); a cancel neither reports them nor resets the
        // flag.
        if (isApply) {
            if (!clearTopicAndSkinTopicInUse) {
                clearTopicAndSkinTopicInUse = true
                beautyEffectsFlow.value?.forEach {
                    BeautyLog.logInfo(TAG, "[reportEffectApplyBySwitch] adjust beauty:${it.value.value}")
                    if (it.value.value.isAdjustType()) {
                        // Inside this branch isApply is true, so isOpenCancel is false.
                        reportEffectApply(
                            it.value.value,
                            isOpenCancel = !isApply,
                            isReserveBasicBeauty = pushUp
                        )
                    }
                }
            }
        }
    }
     fun reportEffectApply(effect2: BeautyEffect2, isOpenCancel: Boolean, isReserveBasicBeauty: Boolean) {
        // The statistics id comes from the "Default_" entry of the param name, e.g. paramName "X"
        // looks up "Default_X"; a missing entry sends id 0, and a null statisticsReport sends
        // nothing.
        val defaultSeverEffect = statisticsReport?.ovoParamNameMapping?.get("Default_" + effect2.getParamName())
        if (isOpenCancel) {
            statisticsReport?.basicBeautyCancel(
                defaultSeverEffect?.id ?: 0,
                effect2.getName(),
                effect2.getParamName(),
                effect2.getCurValue()
            )
        } else {
            statisticsReport?.basicBeautyReport(
                defaultSeverEffect?.id ?: 0,
                effect2.getName(),
                effect2.getParamName(),
                effect2.getCurValue(),
                isReserveBasicBeauty,
                extraInfo = null
            )
        }
    }

    /**
     * ### 记录遍历补光的异步方法；
     * ### 当一个补光类型状态更新结束之后：
     *
     * 1、找到并更改当前正在使用补光的类型
     * 2、更改补光属性(renderOpacityStatus)的状态
     */
    suspend fun waitChangeUsingOpacityType(paramNameHandled: String?) {
        BeautyLog.logInfo(
            TAG,
            "[waitChangeUsingOpacityType] paramName:$paramNameHandled"
        )
        // Read before the wait below, so it is the SDK's active id at call time, or "Opacity" when
        // the API or its id is null.
        val opacityNameFlowSdk = getOpacityComponent()?.getActiveEffectId() ?: "Opacity"   // 通过SDK active获取
        // Also read before the wait; the comparison below uses this earlier name.
        val currentUsingOpacity = renderOpacityNameFlow.value                   // 当前正在使用补光
        // A StateFlow never completes, so this suspends until a non-empty map is published.
        val effectMap = effectsByTopicFlow.firstOrNull { !it.isNullOrEmpty() }
        if (effectMap != null) {
            var hitUsingOpacity: BeautyEffect2? = null
            // Linear scan for the first item whose paramName equals the requested name.
            for (beautyEffect2 in effectMap.entries) {
                if (beautyEffect2.value.value.getParamName() == paramNameHandled) {
                    hitUsingOpacity = beautyEffect2.value.value
                    break
                }
            }

            BeautyLog.logInfo(
                TAG,
                "[waitChangeUsingOpacityType] update opacity type to beautyEffect:$hitUsingOpacity"
            )
            // Falls back to the SDK id: requesting "A" when no item is named "A" while the SDK
            // reports "B" selects "B".
            val hid = hitUsingOpacity?.getParamName() ?: opacityNameFlowSdk
            // 如果当前补光属性状态，和正在使用的补光类型不统一
            if (currentUsingOpacity != hid) {
                // Marking the status false on a real change makes waitRenderOpacityFinish block
                // until updateRenderOpacityStatus(…, true) is called; an unchanged name leaves the
                // status as it was.
                updateRenderOpacityStatus(hid, false)
            }
            // 更改当前正在使用的补光类型
            updateUsingOpacityType(hid)
        } else {
            val hid = opacityNameFlowSdk
            BeautyLog.logError(
                TAG,
                "[waitChangeUsingOpacityType] update opacity fail, use default paramName=Opacity"
            )
            if (currentUsingOpacity != hid) {
                updateRenderOpacityStatus(hid, false)
            }
            // Emitting an unchanged name is conflated by the StateFlow, so the init collector does
            // not run again.
            updateUsingOpacityType(hid)
        }
    }

    /**
     * 等待补光渲染结束
     */
    suspend fun waitRenderOpacityFinish() {
        // Returns at once if the status is already true; while it is null or false it suspends
        // until true, with no timeout.
        BeautyLog.logInfo(
            TAG,
            "[waitRenderOpacityFinish] check renderOpacityName:" + "${renderOpacityNameFlow.value} start, mRenderOpacityStatus:${renderOpacityStatusFlow.value}"
        )
        // 等待渲染结束
        renderOpacityStatusFlow.firstOrNull { it == true }
        // Logs the name and status at the moment the wait ends.
        BeautyLog.logInfo(
            TAG,
            "[waitRenderOpacityFinish] check renderOpacityName:" + "${renderOpacityNameFlow.value} end, mRenderOpacityStatus:${renderOpacityStatusFlow.value}"
        )
    }

    /**
     * 保存补光属性的状态：name、isRendering(是否渲染中)
     */
    fun updateRenderOpacityStatus(opacityName: String, renderStatus: Boolean) {
        BeautyLog.logInfo(
            TAG,
            "[renderOpacityStatus] opacityName:$opacityName, renderStatus:$renderStatus, lastStatus:${renderOpacityStatusFlow.value}"
        )
        // opacityName is only logged; a single Boolean is kept for whichever opacity is current.
        renderOpacityStatusFlow.tryEmit(renderStatus)
    }

    /**
     * 更新服务端更改参数
     */
    fun updateServerParams(paramName: String, serverValue: Float?) = updateServerParamsValue(paramName, serverValue)

    fun updateServerParamsValue(paramName: String,serverValue: Float?){
        BeautyLog.logInfo(TAG, "[updateServerParams] paramName=$paramName , serverValue=$serverValue")
        // A null server value is ignored, including for BrightnessBalance.
        serverValue ?: return
        // Brightness balance skips the effect map and is stored unscaled.
        if (paramName == "BrightnessBalance") {
            brightnessBalanceFlow.tryEmit(serverValue)
            return
        }
        // Launched so that an update arriving before the first server list is applied once the map
        // fills; an unknown name is still ignored.
        mScope.launch {
            effectsByTopicFlow.firstOrNull { !it.isNullOrEmpty() }?.let {
                getEffectFlow(paramName)?.let {
                    updateServerValue(it, serverValue, getCoroutineScope())
                }
            }
        }
    }

    /**
     * 更新参数面板
     * @param paramName 需要更新参数的 beautyEffect
     * @param updatePercent 百分比
     */
    fun updateParamsValue(paramName: String, updatePercent: Float) {
        BeautyLog.logInfo(TAG, "[updateParamsValue] paramName=$paramName , percent=$updatePercent")
        // Does nothing for unknown names or before the first list.
        val beautyEffectFlow = getEffectFlow(paramName) ?: return
        val lastValue = beautyEffectFlow.value.getCurValue()

        // Start time is recorded only on a change from exactly 0 to non-zero: 0 → 0.4 records, 0.4
        // → 0.6 and 0 → 0 do not.
        if (lastValue == 0f && updatePercent != 0f) {
            statisticsReport?.getOvoParamNameMapping()?.get("Default_" + paramName)?.let { serverEffect ->
                statisticsReport?.recordEffectStartTime(
                    serverEffect.id, serverEffect.name, paramName
                )
            }
        }
        // The percent is stored unscaled as both current and server value.
        updateValue(beautyEffectFlow, updatePercent)
    }

    /**
     * 检查是否需要更新美颜值
     */
    fun checkToSetSdkDefaultValue(
        paramName: String,
        delValue: Float,
        sdkMinValue: Float,
        sdkMaxValue: Float
    ) {
        getEffectFlow(paramName)?.let { effectFlow ->
            val effect = effectFlow.value
            BeautyLog.logInfo(
                TAG, "[checkToSetSdkDefaultValue] title=${effect.getName()}" +
                        ", paramName=${paramName}, delValue=${delValue}, severValue=${effect.getSeverValue()}"
            )
            // A stored server value becomes the current value, otherwise the SDK default does; the
            // min, max and default are always replaced with the SDK ones.
            effect.getSeverValue()?.let { severValue ->
                updateSdkValue(
                    effectFlow,
                    severValue.toFloat(),
                    delValue,
                    sdkMinValue,
                    sdkMaxValue
                )
            } ?: updateSdkValue(effectFlow, delValue, delValue, sdkMinValue, sdkMaxValue)
        }
    }

    fun updateValue(beautyEffectFlow: MutableStateFlow<BeautyEffect2>, updatePercent: Float) {
        val oldValue = beautyEffectFlow.value
        BeautyLog.logInfo(TAG, "[updateValue] paramName=${oldValue.getParamName()} , percent=$updatePercent")
        // Builds a new object with only curValue and severValue changed, and the StateFlow's
        // collectors receive it.
        beautyEffectFlow.value = BeautyEffect2(
            ovoId = oldValue.getOvoId(),
            name = oldValue.getName(),
            paramName = oldValue.getParamName(),
            curValue = updatePercent,
            minValue = oldValue.getMinValue(),
            maxValue = oldValue.getMaxValue(),
            delValue = oldValue.getDelValue(),
            severValue = updatePercent,
            operationType = oldValue.getOperationType(),
            expandJson = oldValue.getExpandJson()
        )
    }

    fun updateSdkValue(
        beautyEffectFlow: MutableStateFlow<BeautyEffect2>,
        serverValue: Float,
        sdkDelValue: Float,
        sdkMinValue: Float,
        sdkMaxValue: Float
    ) {
        val oldValue = beautyEffectFlow.value
        BeautyLog.logInfo(
            TAG, "[updateSdkValue] paramName=${oldValue.getParamName()} , percent=$serverValue" +
                    ", sdkDelValue=$sdkDelValue, sdkMinValue=$sdkMinValue, sdkMaxValue=$sdkMaxValue"
        )
        // Writes the value into both curValue and severValue and takes range and default from the
        // SDK.
        beautyEffectFlow.value = BeautyEffect2(
            ovoId = oldValue.getOvoId(),
            name = oldValue.getName(),
            paramName = oldValue.getParamName(),
            curValue = serverValue,
            minValue = sdkMinValue,
            maxValue = sdkMaxValue,
            delValue = sdkDelValue,
            severValue = serverValue,
            operationType = oldValue.getOperationType(),
            expandJson = oldValue.getExpandJson()
        )
    }

    private fun updateServerValue(
        beautyEffectFlow: MutableStateFlow<BeautyEffect2>,
        serverValue: Float,
        scope: CoroutineScope
    ) {
        val oldValue = beautyEffectFlow.value
        // In Raw mode, or for the "alpha" param, the server value is used as is; otherwise it is a
        // fraction of [min, max]: min 0, max 100, value 0.3 gives 30, and min -50, max 50, value
        // 0.5 gives 0.
        val curValue = if (componentContext.getLiveBeautyConfig().getBeautyMode() == BeautyMode.Raw || oldValue.getParamName() == "alpha") {
            // Going through each Float's printed decimal digits makes the BigDecimal arithmetic
            // exact, so 0.3 × 100 gives 30 and not a float rounding of it.
            BigDecimal(serverValue.toString())
        } else {
            BigDecimal(oldValue.getMaxValue().toString()).subtract(BigDecimal(oldValue.getMinValue().toString())).multiply(
                BigDecimal(serverValue.toString())
            ).add(BigDecimal(oldValue.getMinValue().toString()))
        }
        BeautyLog.logInfo(
            TAG, "[updateServerValue] paramName=${oldValue.getParamName()}, percent=$serverValue, realValue:${curValue}"
        )

        beautyEffectFlow.value = BeautyEffect2(
            ovoId = oldValue.getOvoId(),
            name = oldValue.getName(),
            paramName = oldValue.getParamName(),
            curValue = curValue.toFloat(),
            minValue = oldValue.getMinValue(),
            maxValue = oldValue.getMaxValue(),
            delValue = oldValue.getDelValue(),
            severValue = curValue.toFloat(),
            operationType = oldValue.getOperationType(),
            expandJson = oldValue.getExpandJson()
        )
        // 如果当前UI正在编辑beautyItem和服务端一致，需要再更新一次
        editEffectItemRepo.value?.getEditEffectParam()?.value?.let { editEffectItem ->
            BeautyLog.logInfo(TAG, "[updateServerValue] check paramName:${oldValue.getParamName()}, editEffectItem:$editEffectItem")
            // The item being edited is rebuilt only when it is a beauty item with the same param
            // name, so the panel shows the new value.
            if (editEffectItem.isBeautyType() && editEffectItem.getParamName() == oldValue.getParamName()) {
                // Launched on the given scope; the edit item is built from the item's value at the
                // time the coroutine runs.
                scope.launch {
                    val beautyEditEffectItem =
                        getBeautyEditEffectItem(
                            editEffectItem.getEffectId(),
                            editEffectItem.getParamName()
                        )
                    // Null when the item is missing from the current map; then the edit item is
                    // left unchanged.
                    beautyEditEffectItem?.let {
                        BeautyLog.logInfo(
                            TAG,
                            "[updateServerValue] release beauty editEffectItem:$beautyEditEffectItem"
                        )
                        editEffectItemRepo.value?.updateCurEditEffectItem(beautyEditEffectItem)
                    }
                }
            }
        }
    }

    /**
     * 从美颜实例中转化为 编辑实例
     * @param paramName 服务端下发要编辑的参数名与本地参数名一致
     */
    fun getBeautyEditEffectItem(effectId: Int, paramName: String): EditEffectItem? {
        // Null when the param is unknown; the method then returns null.
        val beautyEffect = getEffectFlow(paramName)?.value
        beautyEffect?.let {
            BeautyLog.logInfo(TAG, "[getBeautyEditEffectItem] paramName:$paramName, beautyEffect:$beautyEffect")
        }

        // Null or empty expandJson means no JSON; malformed JSON is logged as a warning and
        // handled as if absent.
        val expandJSONObject =
            if (beautyEffect?.getExpandJson().isNullOrEmpty()) null
            else
                try {
                    JSONObject(beautyEffect?.getExpandJson())
                } catch (exception: Exception) {
                    BeautyLog.logWarn(
                        TAG, "[getBeautyEditEffectItem] paramName:${paramName}, expandJson error:$exception"
                    )
                    null
                }

        val editEffectItem: EditEffectItem? = if (beautyEffect == null) {
             null
        }else if (expandJSONObject == null ) {
                // Without extra JSON the slider captions keep the EditEffectItem defaults.
                EditEffectItem(
                    effectId = effectId,
                    title = beautyEffect.getName(),
                    paramName = paramName,
                    effectType = "beauty",
                    initialPercent = beautyEffect.getCurValue(),
                    minValue = beautyEffect.getMinValue(),
                    maxValue = beautyEffect.getMaxValue(),
                    defaultValue = beautyEffect.getDelValue()
                )
        } else {
            // optString gives an empty string when the key is missing.
            val leftSliderDesc = expandJSONObject.optString("leftSliderDesc")
            val rightSliderDesc = expandJSONObject.optString("rightSliderDesc")
            BeautyLog.logInfo(
                TAG, "[getBeautyEditEffectItem] expandJSONObject:$expandJSONObject" +
                        ", paramName:$paramName, leftSliderDesc:$leftSliderDesc, rightSliderDesc:$rightSliderDesc"
            )
            // Same fields as the plain case, plus the left and right slider captions from the
            // JSON.
            EditEffectItem(
                effectId = effectId,
                title = beautyEffect.getName(),
                paramName = paramName,
                effectType = "beauty",
                initialPercent = beautyEffect.getCurValue(),
                minValue = beautyEffect.getMinValue(),
                maxValue = beautyEffect.getMaxValue(),
                defaultValue = beautyEffect.getDelValue()
            ).apply {
                // 滑动条左右文案
                displayTitle = leftSliderDesc ?: ""
                subTitle = rightSliderDesc ?: ""
            }
        }


        return editEffectItem
    }
}
