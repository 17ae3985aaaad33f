/*
 * Loads, renders and tears down the selected skin (opacity) effect through one shared
 * IVideoEffectRender, and keeps its filter values in sync with the skin repository. The init block
 * starts three collectors. The first reacts to opacity-name changes: it destroys the current
 * effect, then parses, caches and renders the new one. The other two combine the per-parameter and
 * the in-use opacity StateFlows with renderInfoFlow, so values reach the renderer only while an
 * effect is loaded. destroyEffect clears renderInfoFlow, which stops that pushing until the next
 * render publishes a new RenderInfo.
 */
package tv.athena.live.beauty.ui.business.effect.render

import app.beauty.effect.BeautyEffectRepo
import app.beauty.sticker.property.BeautyEffect2
import effect.render.createEffect
import effect.render.setFilterParams
import app.beauty.util.BeautyLog
import app.effect2.EffectFile
import app.effect2.RenderParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.beauty.edit.EditEffectItemRepository
import tv.athena.live.beauty.ui.business.effect.kind.BeautyEffectRepository
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.render.IVideoEffectRender

/**
 * 美肤效果渲染类：加载、渲染、销毁当前选中的美肤（opacity）效果
 *
 */
class BeautyEffectRender(
    private val mScope: CoroutineScope,
    private val videoEffectService: IVideoEffectService,
    private val skinEffectRepo: BeautyEffectRepository,
    private val editEffectItemRepo: StateFlow<EditEffectItemRepository?>,
    private val beautyEffectRepo: BeautyEffectRepo?,
) {

    /**
     * These three repository flows each feed one of the collectors started in init.
     */
    private val opacityNameFlow = skinEffectRepo.getOpacityNameFlow()
    private val beautyEffectsFlow = skinEffectRepo.getBeautyEffectsFlow()
    private val usingOpacityFlow = skinEffectRepo.getUsingOpacityFlow()

    /**
     * Null means no effect is loaded. Every combine below turns a null here into a null pair, so
     * nothing is written to the renderer.
     */
    private val renderInfoFlow = MutableStateFlow<RenderInfo?>(null)
    /**
     * Caches the parsed EffectFile per opacity name, so switching back to a name skips the path
     * lookup and config parsing.
     */
    private val effectFileMap = mutableMapOf<String, EffectFile>()

    /**
     * Created on the first render and then reused for every opacity effect. Only release sets it
     * back to null.
     */
    private var effectRender: IVideoEffectRender? = null
    /**
     * Holds the single collector for the in-use opacity StateFlow. It is cancelled before a
     * replacement is launched.
     */
    private var opacityJob: Job? = null
    private val collectJobs = mutableListOf<Job>()

    init {
        mScope.launch {
            opacityNameFlow.collect { opacityName ->
                BeautyLog.logInfo(TAG, "collect using opacity type: $opacityName")

                // The previous effect's parameter is reported while its RenderInfo still exists,
                // because destroyEffect below clears it.
                renderInfoFlow.value?.also {
                    skinRepo().reportParamApply(it.paramName)
                }

                // 清理上个opacity效果。
                destroyEffect()

                // A null name only clears the old effect and renders nothing new.
                opacityName ?: return@collect
                // The status stays false while switching. Both exits of renderOpacityTypeEffect
                // set it back to true, including the failure path.
                skinRepo().updateRenderOpacityStatus(opacityName, false)
                renderOpacityTypeEffect(opacityName)

                BeautyLog.logInfo(TAG, "parseBeautyConfigFinishFlag:${skinRepo().getParseBeautyConfigFinishFlag()}")
                if (skinRepo().getParseBeautyConfigFinishFlag()) {
                    skinRepo().reportEffectApplyBySwitch(true, false)
                }
            }
        }

        mScope.launch {
            beautyEffectsFlow.collect {
                // When the map is replaced, the old per-parameter collectors are cancelled first,
                // so only entries of the latest map push values.
                collectJobs.forEach {
                    it.cancel()
                }
                collectJobs.clear()
                it?.forEach { (paramName, value) ->
                    BeautyLog.logInfo(TAG, "mSkinBeautyMapStateFlow collect, paramName:$paramName")
                    collectChange(value, paramName, paramName)
                }
            }
        }

        mScope.launch {
            usingOpacityFlow.collect() {
                // Cancelling first keeps at most one opacity collector alive. A null value leaves
                // none running.
                opacityJob?.cancel()
                BeautyLog.logInfo(TAG, "mOpacityTopic collect, cur=${it?.value}")
                opacityJob = it?.let { newValue ->
                    collectOpacity(newValue)
                }
            }
        }
    }

    private fun skinRepo() = skinEffectRepo

    /**
     * Clears the cache and drops the renderer, so the next render creates a fresh one and parses
     * files again.
     */
    fun release() {
        effectFileMap.clear()
        effectRender?.release()
        effectRender = null
    }

    /**
     *  加载目前选中的美肤资源
     */
    private suspend fun renderOpacityTypeEffect(opacityName: String) {
        // Cache hit: the path lookup and parsing are skipped.
        var effectFile = effectFileMap[opacityName]
        if (effectFile == null) {
            BeautyLog.logInfo(TAG, "[renderOpacityTypeEffect] load paramName:$opacityName effect file")
            BeautyLog.logInfo(TAG, "[renderOpacityTypeEffect] opacityTopicEffectPathFlow:${beautyEffectRepo?.getStringMapFlow()?.value}")

            // firstOrNull suspends until the map holds a non-empty path for this name. It yields
            // null if the flow completes first, or if the repo is null.
            val beautyEffectPath = beautyEffectRepo?.getStringMapFlow()?.firstOrNull {
                BeautyLog.logInfo(TAG, "[renderOpacityTypeEffect] allOp=$it")
                it?.get(opacityName).isNullOrEmpty().not()
            }?.get(opacityName)
            if (beautyEffectPath != null) {
                BeautyLog.logInfo(TAG, "[renderOpacityTypeEffect] beautyEffectPath: $beautyEffectPath")
                val effectFiles = videoEffectService.parseEffectConfig(beautyEffectPath, "磨皮")
                // Only the first parsed file is used. An empty result leaves effectFile null.
                effectFile = effectFiles.getOrNull(0)
            }
        }

        if (effectFile == null) {
            BeautyLog.logError(TAG, "[renderOpacityTypeEffect] fail, paramName:$opacityName effectFile is null ")
            // 标记为切换已经完成，当前渲染主动为null。
            BeautyLog.logInfo(TAG, "[renderOpacityTypeEffect]: renderOpacityStatus=${true}")
            skinRepo().updateRenderOpacityStatus(opacityName, true)
            return
        }

        // The file is cached only after it resolved, so a failed lookup is retried on the next
        // switch.
        effectFileMap[opacityName] = effectFile
        renderEffect(effectFile, opacityName)
        BeautyLog.logInfo(TAG, "[renderOpacityTypeEffect] renderEffect finish")

        // If an edit item of beauty type is open, the repository's stored item for that effect and
        // parameter takes its current percent. It then becomes the current edit item, so the
        // editor follows the newly rendered effect.
        val editEffectItem = editEffectItemRepo.value?.editEffectParam?.value

        editEffectItem?.apply {
            BeautyLog.logInfo(TAG, "[renderOpacityTypeEffect] check editEffectItem:${this}")
            if (isBeautyType()) {
                val oldEditEffectItem = skinRepo().getBeautyEditEffectItem(effectId, paramName)
                if (oldEditEffectItem != null) {
                    oldEditEffectItem.updateCurPercent(getCurPercent())
                    BeautyLog.logInfo(TAG, "[renderOpacityTypeEffect] release beauty editEffectItem:${oldEditEffectItem}")
                    editEffectItemRepo.value?.updateCurEditEffectItem(oldEditEffectItem)
                }
            }
        }

        // 标记为切换已经完成，当前渲染有效
        BeautyLog.logInfo(TAG, "[renderOpacityTypeEffect]: renderOpacityStatus=${true}")
        skinRepo().updateRenderOpacityStatus(opacityName, true)
    }

    private suspend fun renderEffect(effect: EffectFile, paramName: String) {
        // The first call creates the renderer. Later calls reuse it and only destroy its previous
        // effect.
        if (effectRender == null) {
            effectRender = videoEffectService.createEffectRender("美肤")
        } else {
            effectRender?.destroyEffect()
        }

        var renderInfo = effectRender?.createEffect(effect, RenderParams(300))?.run {
            RenderInfo(paramName, this)
        }

        if (renderInfo != null) {
            BeautyLog.logInfo(TAG, "[renderEffect] success info=${renderInfo}")
            // Defaults are recorded before renderInfoFlow is published. Only then do the combine
            // collectors start pushing values against this effect.
            checkSetDefaultValue(renderInfo!!)
            BeautyLog.logInfo(TAG, "[renderEffect] checkSetDefaultValue finish")
            renderInfoFlow.value = renderInfo
        }
    }

    private fun checkSetDefaultValue(renderInfo: RenderInfo) {
        // 设置参数的默认值到sdk当中、以及记录参数对应的区间值 (只管美肤如何设置)。
        renderInfo?.effectInfo?.filterList?.forEach {
            it.filterParams?.forEach {
                BeautyLog.logDebug(TAG, "[checkSetDefaultValue] OpacityName:${renderInfo.paramName}, paramInfo:$it")
                skinRepo().run {
                    when (it.name) {
                        "Opacity" -> {
                            checkToSetSdkDefaultValue(renderInfo.paramName, it.del, it.min, it.max)
                        }
                        "alpha" -> {
                            // alpha 参数在此略过。
                        }
                        else -> {
                            checkToSetSdkDefaultValue(it.name, it.del, it.min, it.max)
                        }
                    }
                }
            }
        }
    }

    fun destroyEffect() {
        // Does nothing when no effect is loaded. Otherwise setting null pauses all combine
        // collectors.
        renderInfoFlow.value?.apply {
            BeautyLog.logInfo(TAG, "[destroyEffect]  curRenderInfo=${this}")
            effectRender?.destroyEffect()
            renderInfoFlow.value = null
        }
    }

    private fun collectChange(
        value: StateFlow<BeautyEffect2>,
        tag: String,
        paramName: String
    ) {
        val item = mScope.launch {
            // combine re-emits whenever either the loaded effect or the parameter value changes,
            // so a newly rendered effect receives the current values at once.
            renderInfoFlow.combine(value) { renderInfo, info2 ->
                BeautyLog.logInfo(TAG, "combine $tag, paramName:$paramName" +
                        ", renderInfo=${renderInfo?.describe()} " +
                        ", item=$info2 ")
                if (renderInfo != null) {
                    Pair(renderInfo, info2)
                } else {
                    null
                }
            }.collect {
                it?.also {
                    val (renderInfo, info2) = it
                    // The value is applied twice, once by index 0 through the renderer and once
                    // through the setFilterParams helper with the effect info.
                    effectRender?.setFilterParam(0, paramName, info2.curValue)
                    effectRender?.setFilterParams(TAG, paramName, info2.curValue, renderInfo.effectInfo)
                }
            }
        }

        collectJobs.add(item)
    }

    private fun collectOpacity(value: StateFlow<BeautyEffect2>): Job {
        val job = mScope.launch {
            renderInfoFlow.combine(value) { info1, info2 ->
                BeautyLog.logInfo(TAG, "[collectOpacity] renderInfo=${info1?.describe()}, beauty=$info2 ")
                // Both sides must be present before anything is applied.
                if (info1 != null && info2 != null) {
                    Pair(info1, info2)
                } else {
                    null
                }
            }.collect {
                it?.also {
                    val (renderInfo, info2) = it
                    val paramName = info2.paramName
                    // The "alpha" parameter drives the mix amount through setMixedParam. Any other
                    // name is set as a filter parameter of the effect.
                    if (info2.paramName == "alpha") {
                        effectRender?.setMixedParam(info2.curValue)
                    } else {
                        effectRender?.setFilterParams(TAG, paramName, info2.curValue, renderInfo.effectInfo)
                    }
                }
            }
        }
        return job
    }

    fun holdOnRender(holdOn: Boolean) {
        BeautyLog.logInfo(TAG, "[holdOnRender] holdOn:$holdOn")
        // Has no effect before the first render or after release.
        effectRender?.holdOn(holdOn)
    }

    /**
     * Pairs the parameter name the effect was loaded under with the EffectInfo that createEffect
     * returned.
     */
    data class RenderInfo(val paramName: String, val effectInfo: EffectInfo) {
        fun describe(): String = "RenderInfo(paramName=$paramName, effectId=${effectInfo.renderId}, "
    }

    companion object {
        private const val TAG = "BeautyEffectRender"
    }
}
