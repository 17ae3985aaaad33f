/*
 * Applies a face-shaping video effect and keeps it in sync with the edit UI and statistics.
 * renderEffect drives the sequence. It stops the old parameter collector, reports cancellation of
 * the outgoing effect, and may destroy it. Then createRender builds the effect and fills its
 * filter parameters. updateCurEditParam publishes the edit item, and collectChange starts a
 * collector that pushes each edited value to the renderer. State shared across calls lives in
 * curRenderInfo, collectJob and beautyVersionCache. collectChange needs the EffectInfo that
 * createRender stores, so the order of these steps matters.
 */
package tv.athena.live.beauty.ui.business.effect.render

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.beauty.sticker.property.EditEffectItem
import app.beauty.sticker.property.EffectParam
import app.beauty.sticker.property.FaceEffect
import effect.render.createEffect
import effect.render.isMixedConfig
import effect.render.setMixedValue
import beauty.report.BasicParams
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import app.effect2.RenderParams
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.component.beauty.edit.EditEffectItemRepository
import tv.athena.live.beauty.component.beauty.statistics.BeautyStatisticsReport
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.ui.business.effect.body.BodyEffectManage
import tv.athena.live.beauty.ui.newui.effect.beauty.intelligent.IntelligentManage
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.render.IVideoEffectRender
import kotlin.math.abs
import app.beauty.room.videoEffectService

/**
 * 美颜特效渲染器。
 */
internal class FaceEffectRender(private val mScope: CoroutineScope,
                                private val componentContext: LiveBeautyContext,
                                private val componentViewModel: BeautyComponentViewModel) {

    companion object {

        private const val TAG = "FaceEffectRender"
    }

    /**
     * 渲染 数据
     */
    data class RenderInfo(
        val effectId: Int,
        val effectInfo: EffectInfo,
        val faceEffect: FaceEffect
    ) {
        /**
         * Prints only the effect id and the EffectInfo summary and leaves out faceEffect, which
         * keeps log lines in this class short even though every step logs curRenderInfo.
         */
        override fun toString(): String {
            return "RenderInfo(effectId=$effectId, effectInfo=${effectInfo.summary})"
        }
    }

    private val videoEffectService = componentContext.commonService.videoEffectService
    private val beautyConfig = componentContext.liveBeautyConfig

    private val bodyEffectState: StateFlow<BodyEffectManage?>
        get() = componentViewModel.bodyManageFlow

    /**
     * Set only when createRender succeeds and cleared by destroyEffect. renderEffect compares the
     * incoming effect against it and reports on it.
     */
    var curRenderInfo: RenderInfo? = null

    /**
     * At most one parameter collector is kept; cancelJob cancels it and nulls it before
     * collectChange replaces it.
     */
    var collectJob: Job? = null
    /**
     * Version flag as read at the previous renderEffect call, so cancelling the old effect is
     * reported under the version it was applied with. It stays null until the first render that
     * has something to cancel, and is then filled from the current flow.
     */
    var beautyVersionCache: Boolean? = null
    // 编辑数据仓库
    private val editRepository: EditEffectItemRepository?
        get() = componentViewModel.editRepositoryFlow.value

    // 智能美颜管理
    private val intelligentManage: IntelligentManage?
        get() = componentViewModel.intelligentManageFlow.value

    // 当前编辑项是否是混合配置
    private val isCurEditMixed: Boolean
        get() = editRepository?.curEditEffectParam?.value?.paramName == "Mixed_Config"
    // 只保留人脸类型的编辑参数
    private val faceParamFlow
        get() = editRepository?.curEditEffectParam
            ?.filter { it?.effectType == "faceList" }

    // 美颜效果上报。
    private val statisticsReport: BeautyStatisticsReport?
        get() = componentViewModel.statisticsReport

    // 两版美颜 切换的 flow
    private val beautyVersionFlow: StateFlow<Boolean>
        get() = componentViewModel.newBeautyState


    /**
     * Mirrors the last value given to setHoldOn; the setter is private so the flag and the
     * renderer cannot drift apart.
     */
    var holdOn = false
        private set

    /**
     * Created lazily by createRender and reused for every later effect until releaseRender drops
     * it.
     */
    private var videoEffectRender: IVideoEffectRender? = null

    /**
     * Only drops the renderer, so the next createRender builds a new one. It neither clears
     * curRenderInfo nor cancels the collector.
     */
    fun releaseRender() {
        videoEffectRender?.release()
        videoEffectRender = null
    }

    /**
     * 更新当前编辑项
     */
    private suspend fun updateCurEditParam(i_: FaceEffect) {
        // For an invalid-id effect the edit item is cleared only when the current one is the mixed
        // slider, so an individual parameter being edited stays. Any other effect gets a fresh
        // mixed-config item built from its current mixed value and range.
        BeautyLog.logInfo(TAG, "[updateCurEditParam] effect:$i_, mCurEditIsMixedParam:$isCurEditMixed")
        editRepository?.let {
            if (i_.isInvalidId) {
                if (isCurEditMixed) {
                    it.updateCurEditEffectItem(null)
                }
            } else {
                val editItem = EditEffectItem(
                            effectId = i_.id,
                            title = i_.name,
                            paramName = "Mixed_Config",
                            effectType = "faceList",
                            initialPercent = i_.curMixedValue,
                            minValue = i_.minMixedValue,
                            maxValue = i_.maxMixedValue
                )
                it.updateCurEditEffectItem(editItem)
            }
        }
    }

    /**
     * Used when the effect already has stored params. Each filter parameter with a stored entry
     * gets that entry's curValue. Parameters without one keep the value from the effect file and
     * are not in the returned list.
     */
    private fun setUseFilterParams(i_: FaceEffect, info: EffectInfo): MutableList<EffectInfo.ParamInfo> {
        val filterParamsList = mutableListOf<EffectInfo.ParamInfo>()
        BeautyLog.logInfo(TAG, "[setUseFilterParams] size=${i_.useParams.value.size}")
        info.filterList?.forEach { filter ->
            filter.filterParams?.forEach { paramInfo ->
                i_.useParams.value[paramInfo.name]?.let { effectParam ->
                    paramInfo.`val` = effectParam.curValue
                    filterParamsList.add(paramInfo)
                }
            }
        }
        return filterParamsList
    }

    /**
     * Falls back to 0.5 when the effect has no mixed config. tryEmit does not suspend, and its
     * result is ignored.
     */
    private fun applyMixedValue(i_: FaceEffect, info: EffectInfo) {
        // 设置 defaultValue
        i_.defaultMixedValue = info.mixedConfig?.defaultValue ?: 0.5f
        editRepository?.curEffectParamPrepare?.tryEmit(true)
    }

    /**
     * First-time path, when the effect has no stored params. Each mixed parameter is scaled from
     * the mixed slider so that the default slider position gives the parameter's default value.
     * Every other filter parameter keeps its file value and is recorded as not mixed.
     */
    private fun setEmptyFilterParams(i_: FaceEffect, info: EffectInfo): MutableList<EffectInfo.ParamInfo> {
        val filterParamsList = mutableListOf<EffectInfo.ParamInfo>()
        // 获取每个参数的 curValue
        val tmpNeedUseParams = mutableMapOf<String, EffectParam>()

        // 根据比例设置默认的 mixValue.
        i_.defaultMixedValue = info.mixedConfig?.defaultValue ?: 0.5f

        BeautyLog.logInfo(TAG, "[setEmptyFilterParams] curMixedValue=${i_.curMixedValue}, defaultMixedValue=${i_.defaultMixedValue}}")

        info.mixedConfig?.mixedParams?.forEach {  mixParam ->
            val useParams = i_.useParams.value
            val min = mixParam.minValue
            var curValue = mixParam.maxValue
            val def = mixParam.defValue
            val absValue = abs(i_.defaultMixedValue)
            if (def >= 0) {
                // Example with min 0, def 0.3 and defaultMixedValue 0.5: cMax = 0.3 / 0.5 = 0.6,
                // so curMixedValue 0.5 gives 0.3 (the default) and 1.0 gives 0.6.
                val cMax = min + ((def - min)/ absValue)
                curValue = min + ((cMax - min)*i_.curMixedValue)
                BeautyLog.logInfo(TAG, "[setEmptyFilterParams] cMax:$cMax, curValue:$curValue")
                // Bounded by absolute size, so a computed value whose magnitude exceeds maxValue's
                // is set to maxValue itself.
                if (abs(curValue) > abs(mixParam.maxValue)) {
                    curValue = mixParam.maxValue
                }
            } else {
                // A parameter with a negative default is not scaled and starts at zero.
                curValue = 0.0f
            }
            BeautyLog.logInfo(TAG, "[setEmptyFilterParams] param=${mixParam.paramName}, curValue=$curValue, param=$mixParam")
            val effectParam = EffectParam(mixParam.paramName, curValue, "faceList")
            effectParam.delValue = mixParam.defValue
            effectParam.minValue = mixParam.minValue
            effectParam.maxValue = mixParam.maxValue
            tmpNeedUseParams[mixParam.paramName] = effectParam
        }

        // Names of filter parameters that the mixed config does not cover. They are stored with
        // their file value but left out of the returned list, so the slider never drives them.
        val noMixedParams = mutableSetOf<String>()
        info.filterList?.forEach { filter ->
            filter.filterParams?.forEach { paramInfo ->
                tmpNeedUseParams[paramInfo.name]?.let { effectParam ->
                    paramInfo.`val` = effectParam.curValue
                    filterParamsList.add(paramInfo)
                } ?: run {
                    noMixedParams.add(paramInfo.name)
                    val effectParam = EffectParam(paramInfo.name, paramInfo.`val`, "faceList")
                    effectParam.delValue = paramInfo.del
                    effectParam.minValue = paramInfo.min
                    effectParam.maxValue = paramInfo.max
                    tmpNeedUseParams[paramInfo.name] = effectParam
                }
            }
        }
        BeautyLog.logInfo(TAG, "[setEmptyFilterParams] noMixedParamsList:$noMixedParams")
        i_.updateNoMixedParams(noMixedParams)
        // Launched rather than awaited, so useParams may still be empty when this method returns
        // and the caller sends the filter list.
        mScope.launch {
            i_.updateUseParams(tmpNeedUseParams)
        }
        return filterParamsList
    }



    /**
     * 设置 Filter 的参数
     */
    private fun setDefaultFilterParams(i_: FaceEffect, info: EffectInfo): MutableList<EffectInfo.ParamInfo> {
        // An empty useParams map means the effect has never been rendered with stored values, so
        // the values are derived from the mixed config instead of reused.
        val filterParamsList = if (i_.useParams.value.isEmpty()) {
            setEmptyFilterParams(i_, info)
        } else {
            setUseFilterParams(i_, info)
        }

        BeautyLog.logInfo(TAG, "[setDefaultFilterParams] FilterParamSize=${filterParamsList.size} ")
        return filterParamsList
    }


    /**
     * The renderer's effect is destroyed only when one is recorded. The collector is cancelled
     * either way, and the renderer object itself is kept.
     */
    fun destroyEffect() {
        if (curRenderInfo != null) {
            BeautyLog.logInfo(TAG, "[destroyEffect]  curRenderInfo=${curRenderInfo}")
            videoEffectRender?.destroyEffect()
            curRenderInfo = null
        }
        cancelJob()
    }


    /**
     * The renderer is created once and reused. The block passed to createEffect receives the
     * loaded EffectInfo and hands back the filter parameters built by setDefaultFilterParams.
     */
    private suspend fun createRender(i_: FaceEffect) {
        BeautyLog.logInfo(TAG, "createRender curRenderInfo=$curRenderInfo")
        if (videoEffectRender == null) {
            videoEffectRender = videoEffectService.createEffectRender("整形")
        }
        val effectInfo = videoEffectRender?.createEffect(
            i_.effectFile, RenderParams(600)
        ) {
            setDefaultFilterParams(i_, it)
        }
        if (effectInfo != null) {
            BeautyLog.logInfo(TAG, "[createRender] effectInfo:$effectInfo")
            // A new-style beauty render is assumed when the config is in SIMPLE mode or the
            // version flow is true.
            val isNewBeauty = beautyConfig.beautyMode == BeautyMode.SIMPLE || beautyVersionFlow.value
            val intelligentInfo = intelligentManage?.intelligentState?.intelligentInfo?.value
            // Only an invalid-id effect resends intelligent info, and only when some is present,
            // because it must go out after the effect exists.
            if (isNewBeauty && i_.isInvalidId && intelligentInfo?.isNotEmpty() == true) {
                BeautyLog.logWarn(TAG, "[createRender] effect is intelligent, send of info after render")
                intelligentManage?.sendIntelligentInfo()
            }
            // Keyed by ovoId, not by the effect's id.
            val newRenderInfo =  RenderInfo(i_.ovoId, effectInfo, i_)
            // 设置 默认的 mixedEffect
            applyMixedValue(i_, effectInfo)
            BeautyLog.logInfo(TAG, "[createRender] new curRenderInfo:$newRenderInfo")
            // On failure curRenderInfo keeps what it held before, which is null if destroyEffect
            // already ran.
            curRenderInfo = newRenderInfo
        } else {
            BeautyLog.logError(TAG, "[createRender] fail , effectInfo is null ")
        }
    }

    /**
     * Only "faceList" edit items reach this collector. If there is no edit repository,
     * faceParamFlow is null and the launched job ends at once. collectLatest drops an update still
     * in progress when a newer value arrives.
     */
    private fun collectChange(i_: FaceEffect, info: EffectInfo) {
        collectJob = mScope.launch {
            faceParamFlow?.collectLatest {
                if (it == null) return@collectLatest
                val curPercent = it.curPercent
                BeautyLog.logInfo(TAG, "[collectParamChange] effectParam=$it , percent=$curPercent")
                // A single-parameter edit is matched by name in every filter and applied only when
                // the value changed. It is written to the shared ParamInfo, to the effect's stored
                // params and to the renderer.
                if (!it.paramName.isMixedConfig()) {
                    info.filterList?.forEach { filter ->
                        // 加内循环打印
                        filter.filterParams?.forEach { paramInfo ->
                            BeautyLog.logDebug(TAG, "//paramInfo:$paramInfo")
                        }
                        filter.filterParams?.find { param ->
                            param.name == it.paramName
                        }?.let { paramInfo ->
                            BeautyLog.logDebug(TAG, "[collectParamChange] param=$paramInfo")
                            if (paramInfo.`val` != it.curPercent) {
                                BeautyLog.logInfo(TAG, "[setFilterParams] set filter params curValue=${it.curPercent} ,filterIndex=${paramInfo.paramIndex},value =$paramInfo")
                                paramInfo.`val` = it.curPercent
                                i_.updateParamValue(it.curPercent, paramInfo, "faceList")
                                videoEffectRender?.setFilterParam(paramInfo.paramIndex, paramInfo.name, it.curPercent)
                            }
                            BeautyLog.logWarn(TAG, "[collectParamChange]: ignore, param=$it, $info")
                        }
                    }
                } else {
                    // The mixed slider path updates the stored mixed value and the renderer. An
                    // unchanged value is ignored.
                    if (it.curPercent == i_.curMixedValue) return@collectLatest
                    // Example: moving from 0 to 0.4 refreshes the update time, while moving from
                    // 0.4 to 0.6 does not.
                    if (i_.curMixedValue == 0f && it.curPercent != 0f) {
                        i_.refreshUpdateTime()
                    }
                    i_.updateMixedValue(curPercent)
                    videoEffectRender?.setMixedValue(TAG, info, curPercent)
                }
            }
        }
    }


    /**
     * Must run before collectChange starts a new collector so that edits never reach two effects
     * at once.
     */
    private fun cancelJob() {
        BeautyLog.logInfo(TAG, "[cancelJob]")
        collectJob?.cancel()
        collectJob = null
    }

    fun isHoldOn(): Boolean = holdOn

    /**
     * Stores the flag even when no renderer exists yet. In that case the renderer is not told.
     */
    fun setHoldOn(holdOn: Boolean) {
        BeautyLog.logInfo(TAG, "[FaceEffectRender] [holdOn] $holdOn")
        this.holdOn = holdOn
        videoEffectRender?.holdOn(holdOn)
    }


    // ---------------------------- Statistic Report -------------------------------------------
    /**
     * 上报特效的应用或取消
     */
    fun reportEffectApply(isApply: Boolean, mCurFaceEffect: RenderInfo?, forceBeautyVer: String?) {
        if (mCurFaceEffect == null) {
            BeautyLog.logWarn(TAG, "reportEffectApply: ignore, mCurFaceEffect is null")
            return
        }
        val curFaceEffect = mCurFaceEffect.faceEffect

        val ovoMappingPreKey =
            if (beautyConfig.beautyMode == BeautyMode.SIMPLE) {
                "Default_"
            } else {
                if (forceBeautyVer == null) {
                    statisticsReport?.modeKey ?: ""
                } else if (forceBeautyVer == "1") {
                    "New_"
                } else {
                    "Default_"
                }
            }

        BeautyLog.logInfo(TAG, "------- reportEffectApply: isApply=$isApply, id=${curFaceEffect.id}, name=${curFaceEffect.name}, paramSize=${curFaceEffect.useParams.value.size} forceBeautyVer:$forceBeautyVer, ovoMappingPreKey:$ovoMappingPreKey --------")
        if (isApply) {
            statisticsReport?.simpleBeautyApply(curFaceEffect.id, curFaceEffect.name, curFaceEffect.curMixedValue)
            // 基础美颜上报
            val basicParamsList = mutableListOf<BasicParams>()
            basicParamsList.addAll(
                    curFaceEffect.useParams.value.map {
                        statisticsReport?.ovoParamNameMapping?.get(ovoMappingPreKey + it.value.paramName)?.let { ovoParam ->
                            BasicParams(ovoParam.id, ovoParam.name, it.value.paramName, it.value.curValue)
                        } ?: BasicParams(0, "", "", 0.0f)
                    }
            )
            BeautyLog.logInfo(TAG, "paramList:$basicParamsList")
            statisticsReport?.copyFaceBasicParams(basicParamsList)?.let {
                BeautyLog.logInfo(TAG, "getSameBasicParams=$it")
                for (basicParams in it) {
                    statisticsReport?.basicBeautyParamTimeUpdate(basicParams.ovoId, basicParams.ovoName, basicParams.ofName, ovoMappingPreKey)
                }
            }

            statisticsReport?.excludeLastUsedFaceBasicParams(basicParamsList)?.let {
                BeautyLog.logInfo(TAG, "getAddDiffBasicParams=$it")
                for (basicParams in it) {
                    statisticsReport?.basicBeautyApply(basicParams.ovoId, basicParams.ovoName, basicParams.ofName, basicParams.curValue, true)
                }
            }
            // Runs after the two lookups above, which therefore work on the list built before the
            // current params are handed over.
            statisticsReport?.setFaceBasicParams(curFaceEffect.useParams.value)

            // An invalid-id effect also reports each body parameter with a nonzero value. Along
            // the way it copies that value into the edit item when the item is the same body
            // parameter.
            if (curFaceEffect.isInvalidId) {
                // 美型美体的 初始化 参数上报。
                bodyEffectState.value?.bodyEffectRepo?.bodyEffectState?.value?.let { bodyState ->
                    BeautyLog.logInfo(TAG, "[reportEffectApply] apply body useParams:${bodyState.useParams.value}")
                    bodyState.useParams.value.forEach {
                        if (it.value.curValue != 0f) {
                            // 同步 编辑集合中 体参数的值。
                            editRepository?.editEffectParam?.value?.let { item ->
                                BeautyLog.logInfo(TAG, "[reportEffectApply] curEditEffectItem:$item")
                                if (item.isBodyType() && item.paramName == it.key) {
                                    item.curPercent = it.value.curValue
                                }
                            }

                            statisticsReport?.ovoParamNameMapping?.get(ovoMappingPreKey + it.key)?.let {  ovoParam->
                                statisticsReport?.basicBeautyParamTimeUpdate(ovoParam.id, ovoParam.name, it.key, ovoMappingPreKey)
                                statisticsReport?.basicBeautyApply(ovoParam.id, ovoParam.name, it.key, it.value.curValue, true)
                            }

                        }
                    }
                }
            }

        } else {
            // Cancel path: it reports the effect and each mapped stored parameter, passing
            // forceBeautyVer through. It does not compare against the last used set.
            statisticsReport?.simpleBeautyCancel(curFaceEffect.id, curFaceEffect.name, curFaceEffect.curMixedValue, false, forceBeautyVer)
            curFaceEffect.useParams.value.forEach {
                statisticsReport?.ovoParamNameMapping?.get(ovoMappingPreKey + it.value.paramName)?.let {  ovoParam->
                    statisticsReport?.basicBeautyCancel(ovoParam.id, ovoParam.name, it.value.paramName, it.value.curValue, false,true, forceBeautyVer)
                }
            }
            if (curFaceEffect.isInvalidId) {
                // 美型美体的 初始化 参数上报。
                bodyEffectState.value?.bodyEffectRepo?.bodyEffectState?.value?.let { bodyState ->
                    BeautyLog.logInfo(TAG, "[reportEffectApply] cancel body useParams:${bodyState.useParams.value}")
                    bodyState.useParams.value.forEach {
                        if (it.value.curValue != 0f) {
                            statisticsReport?.ovoParamNameMapping?.get(ovoMappingPreKey + it.key)?.let {  ovoParam->
                                statisticsReport?.basicBeautyCancel(ovoParam.id, ovoParam.name, it.key, it.value.curValue,false, true, forceBeautyVer)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The steps run in a fixed order: stop the collector, report cancellation of the old effect,
     * destroy it if needed, render, update the edit item, collect, then report the apply.
     */
    suspend fun renderEffect(i_: FaceEffect) {
        val isSameEffect = i_.isSameEffect(curRenderInfo?.faceEffect)

        BeautyLog.logInfo(TAG, "[renderEffect] effect=$i_, sameEffect=$isSameEffect, curRenderInfo=$curRenderInfo")
        // 取消状态收集
        cancelJob()

        // 换成其他特效时，对旧的美颜上报取消
        if (!isSameEffect && ((curRenderInfo?.faceEffect?.curMixedValue ?: 0f) != 0f || curRenderInfo?.faceEffect?.isInvalidId == true)) {
            if (beautyVersionCache == null) {
                beautyVersionCache = beautyVersionFlow.value
            }
            // Example: in non-SIMPLE mode a cached true becomes "1", which reportEffectApply maps
            // to "New_"; false becomes "2", which maps to "Default_". SIMPLE mode passes null,
            // since that mode always uses "Default_".
            val ovoMappingPreKey =
                beautyVersionCache?.let {
                    if (beautyConfig.beautyMode == BeautyMode.SIMPLE) {
                        null
                    } else if (it) {
                        "1"
                    } else {
                        "2"
                    }
                }
            // 通知上报。
            reportEffectApply(false, curRenderInfo, ovoMappingPreKey)
        }

        // Refreshed only after the cancel report, so that report used the version from when the
        // old effect was applied.
        beautyVersionCache = beautyVersionFlow.value

        // An incoming invalid-id effect does not destroy the current one here, so createRender
        // runs while curRenderInfo still holds the old effect.
        if (curRenderInfo != null && !i_.isInvalidId) {
            destroyEffect()
        }
        createRender(i_)

        // Runs after createRender, so the mixed edit item carries the mixed range and value the
        // effect has after rendering.
        updateCurEditParam(i_)
        // The collector is bound to whatever EffectInfo curRenderInfo holds after createRender.
        curRenderInfo?.let {
            collectChange(i_, it.effectInfo)
        }
        // Re-rendering the same effect reports nothing. A null curRenderInfo is only logged and
        // ignored by reportEffectApply.
        if (!isSameEffect) {
            // 数据上报
            reportEffectApply(true, curRenderInfo, null)
        }
    }
}
