/*
 * Turns the filter choices held in a repository into two video-effect renders. Common filters go
 * to a single-window render, and style filters go to a multi-effect render. A style filter is
 * either a filter-then-makeup composite or makeup only. When a selection is set, the code builds
 * or reuses a render, picks a starting intensity from the progress cache or the effect's defaults,
 * and publishes a RenderInfo; when it is cleared, the render is destroyed. Separate collectors
 * combine each RenderInfo with its intensity flows and push slider values into the render. The
 * render fields and the RenderInfo flows are shared by these collectors and by the public holdOn,
 * destroy, release and resume methods.
 */
package tv.athena.live.beauty.ui.business.effect.render

import app.beauty.sticker.property.Effect
import effect.render.createEffect
import effect.render.createEffect as createMultiEffect
import app.beauty.panel.util.safeGet
import app.beauty.util.BeautyLog
import app.effect2.RenderParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import tv.athena.live.beauty.ui.business.effect.kind.FilterEffectRepository
import tv.athena.live.beauty.ui.newui.utils.BeautyProgressCache
import tv.athena.live.beauty.utils.memberFlowAsStateFlow
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.render.IMultiVideoEffectRender
import tv.athena.live.videoeffect.api.render.IVideoEffectRender

/**
 * function:风格妆渲染  ；  包含多窗口和单窗口的风格妆
 */
class FilterStyleEffectRender(
    mScope: CoroutineScope,
    private val videoEffectApi: IVideoEffectService,
    private val filterEffectRepo: FilterEffectRepository,
    private val beautyProgressCacheFlow: StateFlow<BeautyProgressCache?>
) {


    /**
     * These strings become RenderInfo.filterType, and onFilterValueChange and onMakeUpValueChange
     * branch on them to pick the render and the list slot to update.
     */
    companion object {
        private const val TAG = "FilterStyleEffectRender"
        private const val FILTER_STYLE_COMMON = "filter"
        private const val FILTER_STYLE_UP = "styleFilterUp"
        private const val FILTER_STYLE_MAKE_UP = "styleMakeUp"
    }


    /**
     * 下面状态用于缓存三种滤镜的UI美颜操作值
     */
    private val commonFilterState: MutableStateFlow<Effect.CommonEffect?>

    /**
     * Holds either a FilterUpEffect or a MakeUpEffect; both kinds load into the same
     * styleEffectRender, so picking one replaces the other's render slots.
     */
    private val styleFilterState: MutableStateFlow<Effect.CompositeEffect?>

    // 普通滤镜强度值
    private val commonFilterValue: StateFlow<Float?>

    // 风格妆滤镜强度值
    private val styleUpFilterValue: StateFlow<Float?>

    // 风格妆美妆强度值
    private val makeUpValue: StateFlow<Float?>

    /**
     * 功能流程主要通过下面的渲染信息流转
     */
    private val commonRenderInfo = MutableStateFlow<RenderInfo?>(null)
    /**
     * Set only after a render is built; while null, the combine collectors emit nothing to the
     * render, and checkAndResumeEffect treats null as needing a rebuild.
     */
    private val styleRenderInfo = MutableStateFlow<RenderInfo?>(null)

    private val scope = mScope


    /**
     * Created on the first common filter and then reused; each later filter first destroys the
     * loaded effect and then loads the new file into it.
     */
    private var commonEffectRender: IVideoEffectRender? = null

    /**
     * Shared by FilterUpEffect and MakeUpEffect; its existing render ids are reused or removed
     * when the style kind changes.
     */
    private var styleEffectRender: IMultiVideoEffectRender? = null

    /**
     * The state fields must be assigned before the derived value flows are built from them, and
     * the collectors are launched last because they read those derived flows.
     */
    init {
        commonFilterState = filterEffectRepo.commonFilterEffect
        styleFilterState = filterEffectRepo.styleFilterEffect
        commonFilterValue = memberFlowAsStateFlow(commonFilterState, scope) { filterFlow }
        // A MakeUpEffect has no separate filter strength, so a flow fixed at null keeps the style
        // filter-value combine from ever passing a value for it.
        styleUpFilterValue = memberFlowAsStateFlow(styleFilterState, scope) {
            when (this) {
                is Effect.CompositeEffect.FilterUpEffect -> filterFlow
                is Effect.CompositeEffect.MakeUpEffect -> MutableStateFlow<Float?>(null)
            }
        }
        // For a FilterUpEffect, its filterIntensityFlow is what feeds the makeup strength pushed
        // by onMakeUpValueChange.
        makeUpValue = memberFlowAsStateFlow(styleFilterState, scope) {
            when (this) {
                is Effect.CompositeEffect.FilterUpEffect -> filterIntensityFlow
                is Effect.CompositeEffect.MakeUpEffect -> intensityFlow
            }
        }
        collectOnCommonFilter()
        collectOnStyleFilter()
    }

    /**
     * 销毁普通滤镜特效
     */
    fun destroyCommonEffect() {
        // Returns early when no RenderInfo was published, so a render whose creation produced no
        // EffectInfo is not released here; releaseAll still releases it.
        val curRenderInfo = this.commonRenderInfo.value ?: return
        BeautyLog.logInfo(TAG, "[destroyCommonEffect]  curRenderInfo=$curRenderInfo")
        commonEffectRender?.release()
        commonEffectRender = null
        // Clearing the info makes the common combine emit null, so no later slider value is sent
        // to the released render.
        this.commonRenderInfo.value = null
    }


    /**
     * 销毁风格滤镜特效
     */
    fun destroyStyleEffect() {
        val curRenderInfo = this.styleRenderInfo.value ?: return
        BeautyLog.logInfo(TAG, "[destroyStyleEffect]  curRenderInfo=$curRenderInfo")
        styleEffectRender?.release()
        styleEffectRender = null
        this.styleRenderInfo.value = null
    }


    /**
     * 释放效果渲染
     */
    fun releaseAll() {
        // Unlike the destroy methods, this leaves both RenderInfo flows set, so a later
        // checkAndResumeEffect will not rebuild either render.
        commonEffectRender?.release()
        commonEffectRender = null

        styleEffectRender?.release()
        styleEffectRender = null
    }


    /**
     * 收集风格化妆容结果
     */
    private fun collectOnStyleFilter() {
        // Each emission is handled to completion before the next one; because StateFlow conflates
        // values, rapid selection changes may skip the intermediate effects.
        scope.launch {
            styleFilterState.collect {
                BeautyLog.logInfo(
                    TAG,
                    "collect to render Style Up Filter , effectId=${it?.effectId} , name=${it?.name}"
                )
                if (it != null) {
                    createRender(it)
                } else {
                    destroyStyleEffect()
                }
            }
        }
        // 风格化多个滤镜妆容  滤镜强度处理
        scope.launch {
            // Emits whenever either side changes. The pair is dropped unless both are non-null, so
            // the filter strength is applied once right after the render is published and again on
            // each slider change.
            combine(styleRenderInfo, styleUpFilterValue) { curRenderInfo, curFilterValue ->
                BeautyLog.logInfo(
                    TAG,
                    "combine style filter value , curFilterValue=$curFilterValue , curRenderInfo=$curRenderInfo"
                )
                if (curRenderInfo != null && curFilterValue != null) curRenderInfo to curFilterValue else null
            }.collect {
                if (it != null) {
                    onFilterValueChange(it.first, it.second)
                }
            }
        }


        // 风格化多个滤镜妆容  美妆强度处理
        scope.launch {
            // Makeup strength follows the same rule; for a FilterUpEffect it updates list slot 1,
            // and for a MakeUpEffect it updates the type-1 entry.
            combine(styleRenderInfo, makeUpValue) { curRenderInfo, curMakeUpValue ->
                BeautyLog.logInfo(
                    TAG,
                    "combine style makeup value , curMakeUpValue=$curMakeUpValue , curRenderInfo=$curRenderInfo"
                )
                if (curRenderInfo != null && curMakeUpValue != null) curRenderInfo to curMakeUpValue else null
            }.collect {
                if (it != null) {
                    onMakeUpValueChange(it.first, it.second)
                }
            }
        }

    }

    /**
     * 处理普通滤镜
     */
    private fun collectOnCommonFilter() {
        scope.launch {
            commonFilterState.collect {
                BeautyLog.logInfo(
                    TAG,
                    "collect to render Common Filter , effectId=${it?.effectId} , name=${it?.name}"
                )
                if (it != null) {
                    createRender(it)
                } else {
                    destroyCommonEffect()
                }
            }
        }
        // Mirrors the style combine for the single-window render; a value that arrives before the
        // render exists waits until commonRenderInfo is set.
        scope.launch {

            combine(commonRenderInfo, commonFilterValue) { curRenderInfo, curFilterValue ->
                BeautyLog.logInfo(
                    TAG,
                    "combine common filter value , curFilterValue=$curFilterValue , curRenderInfo=$curRenderInfo"
                )
                if (curRenderInfo != null && curFilterValue != null) curRenderInfo to curFilterValue else null
            }.collect {
                if (it != null) {
                    onFilterValueChange(it.first, it.second)
                }
            }
        }
    }


    /**
     * 根据具体滤镜去创建渲染
     */
    private suspend fun createRender(effect: Effect) {
        when (effect) {
            is Effect.CommonEffect -> {
                // 普通滤镜
                createCommonRender(effect)
            }
            is Effect.CompositeEffect.FilterUpEffect -> {

                // 风格化美妆的滤镜  逻辑不一样  先滤镜后美妆
                createFilterUpRender(effect)

            }

            is Effect.CompositeEffect.MakeUpEffect -> {
                // 风格化美妆  部分美妆不支持的单独处理
                createMakeUpRender(effect)
            }
        }

    }


    /**
     * 普通滤镜创建渲染
     */
    private suspend fun createCommonRender(effect: Effect.CommonEffect) {
        BeautyLog.logInfo(TAG, "createRender: CommonEffect")
        // The first common filter creates a render named "Filter"; later filters reuse it after
        // destroyEffect clears the previous effect.
        if (commonEffectRender == null) {
            commonEffectRender = videoEffectApi.createEffectRender("Filter")
        } else {
            BeautyLog.logInfo(TAG, "[destroyCommonEffect]  curRenderInfo=$effect")
            commonEffectRender?.destroyEffect()
        }
        val effectInfo = commonEffectRender?.createEffect(
            effect.filterEffectFile,
            RenderParams(500)
        )
        // The cache is keyed by effectId as a string. When a cached filter param is present, it
        // overrides every default found below.
        val cacheValue = beautyProgressCacheFlow.value?.getFilterValue("${effect.effectId}")
        BeautyLog.logInfo(
            TAG,
            "createRender: MakeUpEffect effectId:${effect.effectId}, cacheValue:$cacheValue"
        )
        val mixedConfig = effectInfo?.mixedConfig
        // The starting intensity comes from the mixed-config default when the effect supports
        // mixing, otherwise from the first filter's "Intensity" param. For example, with no cache
        // and a mixed default of 0.8, setIntensity receives 0.8.
        if (mixedConfig != null) {
            BeautyLog.logInfo(
                TAG,
                "createRender: update CommonEffect mixed default value :${mixedConfig.defaultValue}"
            )
            effect.setIntensity(
                cacheValue?.getFilterParam()
                    ?: mixedConfig.defaultValue
            )
        } else {
            // If there is neither a mixed config nor an "Intensity" param, the effect's intensity
            // is left unchanged.
            effectInfo?.filterList?.safeGet(0)?.filterParams?.firstOrNull { // 寻找Intensity强度值
                it.name == "Intensity"
            }?.let {
                BeautyLog.logInfo(
                    TAG,
                    "createRender: update CommonEffect filter default value :${it.`val`}"
                )
                effect.setIntensity(cacheValue?.getFilterParam() ?: it.`val`)
            }
        }
        // RenderInfo is published only on success, and its single entry uses the effect file's
        // index as its effectType; on failure, commonRenderInfo keeps its earlier value.
        if (effectInfo != null) {
            commonRenderInfo.value = RenderInfo(
                FILTER_STYLE_COMMON, listOf(
                    FilterEffectInfo(
                        effect.filterEffectFile.index,
                        effectInfo
                    )
                )
            )
            BeautyLog.logInfo(
                TAG,
                "createRender: CommonEffect success , effectInfo = ${commonRenderInfo.value} ",
            )
        } else {
            BeautyLog.logError(
                TAG,
                "createRender: CommonEffect fail , effectInfo is null ",
            )
        }

    }

    /**
     * 风格妆创建渲染 : 先滤镜后美妆
     */
    private suspend fun createFilterUpRender(effect: Effect.CompositeEffect.FilterUpEffect) {
        BeautyLog.logInfo(TAG, "createRender: FilterUpEffect")
        var existStyleRenderId: String? = null
        var existFilterRenderId: String? = null
        // On reuse, at most two existing render ids are kept and the rest are removed; the first
        // is reused for the filter and the second for the makeup. For example, ids [a,b,c] keep
        // [a,b] and remove c. After a makeup-only style with ids [a], the makeup call gets a null
        // id.
        if (styleEffectRender == null) {
            styleEffectRender = videoEffectApi.createMultiEffectRender("风格妆")
        } else {
            // The number of render ids kept, not the number removed.
            val deleteNumber = 2
            val existRenderIds = styleEffectRender?.getRenderIds() ?: emptyList()
            val (newExistRenderIds, deleteRenderIds) =
                splitRenderIds(
                    existRenderIds,
                    deleteNumber
                )
            for (deleteRenderId in deleteRenderIds) {
                styleEffectRender?.removeEffect(deleteRenderId)
            }
            existFilterRenderId = newExistRenderIds.getOrNull(0)
            existStyleRenderId = newExistRenderIds.getOrNull(1)
            styleEffectRender?.updateRenderName("风格妆")
        }
        // The filter loads before the makeup, and this order fixes their slots in RenderInfo: slot
        // 0 is read by onFilterValueChange and slot 1 by onMakeUpValueChange.
        var filterEffectInfo = styleEffectRender?.createMultiEffect(
            existFilterRenderId,
            effect.filterEffectFile,
            RenderParams(500)
        )
        val cacheValue = beautyProgressCacheFlow.value?.getFilterValue("${effect.effectId}")
        BeautyLog.logInfo(
            TAG,
            "createRender: FilterUpEffect effectId:${effect.effectId}, cacheValue:$cacheValue"
                    + ", existFilterRenderId=$existFilterRenderId"
                    + ", existStyleRenderId=$existStyleRenderId"
        )
        val filterMixedConfig = filterEffectInfo?.mixedConfig
        // The filter's starting value, whether cached or default, is stored through
        // setMakeUpIntensity.
        if (filterMixedConfig != null) {
            BeautyLog.logInfo(
                TAG,
                "createRender: update FilterEffect filter mixed default value :${filterMixedConfig.defaultValue}"
            )
            effect.setMakeUpIntensity(
                cacheValue?.getFilterParam()
                    ?: filterMixedConfig.defaultValue
            )
        } else {
            filterEffectInfo?.filterList?.safeGet(0)?.filterParams?.firstOrNull { // 寻找Intensity强度值
                it.name == "Intensity"
            }?.let {
                BeautyLog.logInfo(
                    TAG,
                    "createRender: update FilterEffect filter default value :${it.`val`}"
                )
                effect.setMakeUpIntensity(cacheValue?.getFilterParam() ?: it.`val`)
            }
        }
        var makeUpEffectInfo = styleEffectRender?.createMultiEffect(
            existStyleRenderId,
            effect.makeUpEffectFile,
            RenderParams(400)
        )
        val makeUpMixedConfig = makeUpEffectInfo?.mixedConfig
        // The makeup default is applied only if the effect supports mixing and
        // customMakeUpIntensity is null. A cached makeup param takes precedence over the mixed
        // default, and the value is stored through applyFilterIntensity.
        if (makeUpMixedConfig != null // 说明support mixed
            && effect.customMakeUpIntensity == null
        ) {// 前置没有设置过
            BeautyLog.logInfo(
                TAG,
                "createRender: update FilterUpEffect  makeUp  default value :${makeUpMixedConfig.defaultValue}"
            )
            effect.applyFilterIntensity(
                cacheValue?.getMakeUpParam() ?: makeUpMixedConfig.defaultValue
            )
        }
        // Both parts must load. Otherwise, styleRenderInfo keeps whatever it held before and only
        // an error is logged.
        if (filterEffectInfo != null && makeUpEffectInfo != null) {
            styleRenderInfo.value = RenderInfo(
                FILTER_STYLE_UP, listOf(
                    FilterEffectInfo(effect.filterEffectFile.index, filterEffectInfo!!),
                    FilterEffectInfo(effect.makeUpEffectFile.index, makeUpEffectInfo!!),
                )
            )
            BeautyLog.logInfo(
                TAG,
                "createRender: StyleUpEffect.FilterUpEffect success , effectInfo = ${styleRenderInfo.value} ",
            )
        } else {
            BeautyLog.logError(
                TAG,
                "createRender: StyleUpEffect.FilterUpEffect fail , effectInfo is null " +
                        " filterEffectInfo=${filterEffectInfo} " +
                        ",makeUpEffectInfo=${makeUpEffectInfo} ",
            )
        }
    }

    /**
     * 部分风格化妆容的美妆不支持独立操作  单独处理
     */
    private suspend fun createMakeUpRender(makeUpEffect: Effect.CompositeEffect.MakeUpEffect) {
        // Makeup-only styles keep at most one existing render id, and every file in effectFileList
        // is loaded against that same id, or against null when no render existed.
        BeautyLog.logInfo(TAG, "createRender: MakeUpEffect")
        var existStyleRenderId: String? = null
        if (styleEffectRender == null) {
            styleEffectRender = videoEffectApi.createMultiEffectRender("美妆")
        } else {
            // The number of render ids kept; any extra ids from an earlier FilterUpEffect are
            // removed.
            val deleteNumber = 1
            val existRenderIds =
                styleEffectRender?.getRenderIds() ?: emptyList()
            val (newExistRenderIds, deleteRenderIds) =
                splitRenderIds(
                    existRenderIds,
                    deleteNumber
                )
            for (deleteRenderId in deleteRenderIds) {
                styleEffectRender?.removeEffect(deleteRenderId)
            }
            existStyleRenderId = newExistRenderIds.getOrNull(0)
            styleEffectRender?.updateRenderName("美妆")
        }
        val cacheValue = beautyProgressCacheFlow.value?.getFilterValue("${makeUpEffect.effectId}")
        BeautyLog.logInfo(
            TAG,
            "createRender: MakeUpEffect effectId:${makeUpEffect.effectId}, cacheValue:$cacheValue"
                    + ", existStyleRenderId=$existStyleRenderId"
        )
        val renderInfoList = mutableListOf<FilterEffectInfo>()
        val fileList = makeUpEffect.effectFileList
        // Every file sets the intensity on the same makeUpEffect, so the last file that has a
        // mixed config or an "Intensity" param wins. For example, with f0 having a mixed default
        // of 0.6, f1 having Intensity 0.3, and no cache, the result is 0.3.
        for (effectFile in fileList) {
            val newEffectInfo = styleEffectRender?.createMultiEffect(
                existStyleRenderId,
                effectFile,
                RenderParams(400)
            )
            if (newEffectInfo != null) {
                val mixedConfig = newEffectInfo.mixedConfig
                if (mixedConfig != null) {
                    BeautyLog.logInfo(
                        TAG,
                        "createRender: update MakeUpEffect filter mixed default value :${mixedConfig.defaultValue}"
                    )
                    makeUpEffect.setIntensity(
                        cacheValue?.getMakeUpParam()
                            ?: mixedConfig.defaultValue
                    )
                } else {
                    newEffectInfo.filterList?.safeGet(0)?.filterParams?.firstOrNull { // 寻找Intensity强度值
                        it.name == "Intensity"
                    }?.let {
                        BeautyLog.logInfo(
                            TAG,
                            "createRender: update MakeUpEffect filter default value :${it.`val`}"
                        )
                        makeUpEffect.setIntensity(cacheValue?.getMakeUpParam() ?: it.`val`)
                    }
                }
                // Each entry records its file index as its effectType; files that return no
                // EffectInfo are skipped without failing the others.
                renderInfoList.add(
                    FilterEffectInfo(
                        effectFile.index,
                        newEffectInfo
                    )
                )
            }
        }
        // Counts as success if at least one file loaded, even when fewer entries than
        // fileList.size were created.
        if (renderInfoList.isNotEmpty()) {
            styleRenderInfo.value = RenderInfo(FILTER_STYLE_MAKE_UP, renderInfoList)
            BeautyLog.logInfo(
                TAG,
                "createRender: MakeUpEffect success , configFileSize=${fileList.size}"
                        + " , effectInfo =${styleRenderInfo.value} "
            )
        } else {
            BeautyLog.logError(
                TAG,
                "createRender: MakeUpEffect fail , renderInfoList is empty"
            )
        }
    }


    /**
     * Every branch sets makeup strength through setMixedParam on a specific render id; unknown
     * filter types are only logged.
     */
    private fun onMakeUpValueChange(renderInfo: RenderInfo, value: Float) {
        when (renderInfo.filterType) {
            FILTER_STYLE_MAKE_UP -> {
                BeautyLog.logInfo(TAG, "[onMakeUpValueChange] set EffectType.STYLE_MAKE_UP makeUp value=$value")
                val makeUpEffectInfo =
                    renderInfo.effectInfoList.firstOrNull {
                        // Looks for the entry whose file index is 1 and falls back to the first
                        // entry. The log in apply runs whenever there is no index-1 entry, even if
                        // the list is empty.
                        it.effectType == 1
                    } ?: renderInfo.effectInfoList.safeGet(0).apply {
                        BeautyLog.logInfo(TAG, "[onMakeUpValueChange] not found EffectType.STYLE_MAKE_UP type,  use default effectInfo")
                    }
                if (makeUpEffectInfo != null) {
                    styleEffectRender?.setMixedParam(makeUpEffectInfo.effectInfo.renderId, value)
                }
            }
            FILTER_STYLE_UP -> {
                BeautyLog.logInfo(TAG, "[onMakeUpValueChange] set EffectType.STYLE_FILTER_UP makeUp value=$value")
                val makeUpEffectInfo = renderInfo.effectInfoList.safeGet(1)
                if (makeUpEffectInfo != null) {
                    styleEffectRender?.setMixedParam(
                        makeUpEffectInfo.effectInfo.renderId,
                        value
                    )
                }
            }
            else -> BeautyLog.logError(
                TAG,
                "[onMakeUpValueChange] error, type is wrong[${renderInfo.filterType}], renderInfo=$renderInfo "
            )
        }
    }


    /**
     * A common filter uses the render-wide setMixedParam when mixing is supported, otherwise the
     * "Intensity" param of filter 0. A FilterUpEffect does the same on the slot-0 render id. A
     * makeup-only RenderInfo falls to the error branch.
     */
    private fun onFilterValueChange(renderInfo: RenderInfo, value: Float) {
        when (renderInfo.filterType) {
            FILTER_STYLE_COMMON -> {
                BeautyLog.logInfo(TAG, "[onFilterValueChange] set EffectType.FILTER filter value=$value")
                val filterEffectInfo = renderInfo.effectInfoList.safeGet(0)
                if (filterEffectInfo != null) {
                    if (filterEffectInfo.effectInfo.mixedConfig != null) { // 支持多窗口
                        commonEffectRender?.setMixedParam(value)
                    } else { // 不支持多窗口的单窗口设置滤镜强度值
                        commonEffectRender?.setFilterParam(0, "Intensity", value)
                    }
                }
            }
            FILTER_STYLE_UP -> {
                BeautyLog.logInfo(TAG, "[onFilterValueChange] set EffectType.STYLE_FILTER_UP filter value=$value")
                val filterEffectInfo = renderInfo.effectInfoList.safeGet(0)
                if (filterEffectInfo != null) {
                    if (filterEffectInfo.effectInfo.mixedConfig != null) { // 支持多窗口
                        styleEffectRender?.setMixedParam(
                            filterEffectInfo.effectInfo.renderId,
                            value
                        )
                    } else { // 不支持多窗口的单窗口设置滤镜强度值
                        styleEffectRender?.setFilterParam(
                            filterEffectInfo.effectInfo.renderId,
                            0,
                            "Intensity",
                            value
                        )
                    }
                }
            }
            else -> BeautyLog.logError(
                TAG,
                "[onFilterValueChange] error, type is wrong[${renderInfo.filterType}], renderInfo=$renderInfo "
            )
        }
    }

    /**
     * Splits the ids into the first targetN and the rest. For example, ([a,b,c], 2) gives ([a,b],
     * [c]). A shorter or empty list keeps everything and removes nothing.
     */
    private fun splitRenderIds(
        renderIds: List<String>,
        targetN: Int
    ): Pair<List<String>, List<String>> {
        // 截取前N位的元素
        val firstNElements = renderIds.take(targetN)
        // 剩下的元素
        val remainingElements = renderIds.drop(targetN)
        return firstNElements.toList() to remainingElements.toList()
    }

    /**
     * 风格妆holdOn操作
     *
     * @param holdOn true 激活操作   false 不激活操作
     */
    fun holdOnStyleUpEffectRender(holdOn: Boolean) {
        // Does nothing when no style render exists yet; it affects only the multi-effect render,
        // not the common one.
        BeautyLog.logInfo(
            TAG,
            "[holdOnStyleUpEffectRender] [holdOn] $holdOn mStyleUpEffectApi=${styleEffectRender}"
        )
        styleEffectRender?.holdOnAll(holdOn)
    }


    /**
     * 检查并恢复效果
     * 渲染信息为空时按当前选中的滤镜重新创建渲染
     */
    suspend fun checkAndResumeEffect() {
        // Reads the repository's current selections directly and rebuilds only a side whose
        // RenderInfo is null, as after a destroy or a failed creation. It runs in the caller's
        // coroutine rather than in scope.
        if (this.commonRenderInfo.value == null) {
            filterEffectRepo.commonFilterEffect.value?.let {
                BeautyLog.logInfo(TAG, "checkAndResumeEffect curCommonFilterEffect")
                createRender(it)
            }
        }
        if (this.styleRenderInfo.value == null) {
            filterEffectRepo.styleFilterEffect.value?.let {
                BeautyLog.logInfo(TAG, "checkAndResumeEffect curStyleFilterEffect")
                createRender(it)
            }
        }
    }


    /**
     * toString prints only the list size, so log lines omit the EffectInfo contents. Data-class
     * equality still compares the full list, and StateFlow skips an assignment equal to its
     * current value, so it does not re-trigger the combines.
     */
    data class RenderInfo(val filterType: String, val effectInfoList: List<FilterEffectInfo>) {
        override fun toString(): String {
            return "RenderInfo(filterType='$filterType', effectInfoListSize=${effectInfoList.size})"
        }
    }


    /**
     * effectType holds the effect file's index, and onMakeUpValueChange looks for index 1 to find
     * the makeup entry.
     */
    data class FilterEffectInfo(
        val effectType: Int,
        val effectInfo: EffectInfo
    )

    /**
     * 整个滤镜页面的滤镜holdOn操作
     * @param holdOn true 激活操作   false 不激活操作
     */
    fun holdOnEffects(holdOn: Boolean) {
        BeautyLog.logInfo(
            TAG,
            "[FilterStyleEffectRender] [holdOn] $holdOn"
        )
        /**
         * Applies to both renders at once, and silently skips any render that has not been
         * created.
         */
        commonEffectRender?.holdOn(holdOn)
        styleEffectRender?.holdOnAll(holdOn)
    }

}
