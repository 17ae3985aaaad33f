/*
 * Sets up and drives a partial brightening effect on a video effect render. Construction launches
 * renderEffect, which resolves the effect file path, gets a render (new or reset), parses the
 * config and creates an effect from its first entry. On success, collectChange joins three streams
 * to that effect: opacity from the skin repository, the in-use parameter map and the edited
 * parameter from the part light repository. Opacity and in-use values go to the render through
 * setFilterParams. Edits are written back into the repository state through updateParamValue.
 */
package tv.athena.live.beauty.ui.business.effect.render

import app.beauty.effect.BeautyEffectRepo
import app.beauty.panel.util.isFaceBeautyKey
import app.beauty.panel.util.isFoldOrEyebagKey
import app.beauty.sticker.property.EditEffectItem
import app.beauty.sticker.property.EffectParam
import effect.render.createEffect
import app.beauty.util.BeautyLog
import app.effect2.RenderParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import tv.athena.live.beauty.ui.business.effect.kind.BeautyEffectRepository
import tv.athena.live.beauty.ui.business.effect.kind.PartLightEffectRepository
import tv.athena.live.beauty.utils.memberFlowAsStateFlow
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.render.IVideoEffectRender

class PartLightEffectNewRender(
    private val mScope: CoroutineScope,
    private val videoEffectApi: IVideoEffectService,
    private val partLightEffectRepoFlow: StateFlow<PartLightEffectRepository?>,
    skinEffectRepoFlow: StateFlow<BeautyEffectRepository?>,
    private val effectResource: BeautyEffectRepo?,
) {
    companion object {
        private const val TAG = "PartLightEffectNewRender"
        private const val PART_LIGHT_IDENTITY = "局部提亮"
        private const val PART_LIGHT_EFFECT_TYPE = "partiallyLight"
    }

    /**
     * Created on the first renderEffect call and set back to null by release; every later call on
     * it is null-safe, so it does nothing after release.
     */
    private var effectRender: IVideoEffectRender? = null

    /**
     * Assigned only after createEffect succeeds; until then checkToResetPartLightParams returns
     * without doing anything.
     */
    private var currentRenderInfo: RenderInfo? = null

    // Only edits that target the part light effect are of interest here
    private val mCurEditPartLightParam: Flow<EditEffectItem.Param?> =
        memberFlowAsStateFlow(partLightEffectRepoFlow, mScope) {
            curEditEffectParam
        }
            .filter { it?.effectType == PART_LIGHT_EFFECT_TYPE }

    /**
     * Maps parameter names to their current values; collectChange keeps only the face beauty keys
     * of this map.
     */
    private val mCurUsePartLightParamsFlow: StateFlow<Map<String, EffectParam>?> =
        memberFlowAsStateFlow(partLightEffectRepoFlow, mScope) {
            curFaceEffectUseParams
        }
    /**
     * Each emission is itself a flow of opacity values, so collectChange has to collect two levels
     * deep.
     */
    private val mOpacityTopic = memberFlowAsStateFlow(skinEffectRepoFlow, mScope) {
        usingOpacityFlow
    }

    init {
        mScope.launch {
            renderEffect()
        }
    }

    /**
     * Holds the collectors started for the current inner opacity flow, so they can be cancelled
     * when mOpacityTopic emits a replacement.
     */
    private val jobs = ArrayList<Job>()

    private suspend fun renderEffect() {
        val fileFullPath = getPartLightEffectFilePath()
        BeautyLog.logInfo(TAG, "[renderEffect] path:$fileFullPath")

        // A render that already exists is kept and only its effect is destroyed, so a second call
        // reuses the same render instance.
        if (effectRender == null) {
            effectRender = videoEffectApi.createEffectRender(PART_LIGHT_IDENTITY)
        } else {
            effectRender?.destroyEffect()
        }

        effectRender?.setRenderParams(RenderParams(200))

        // A null or empty parse result ends the call here, so collectChange never runs and no
        // parameters are ever applied.
        val effectInfoList = videoEffectApi.parseEffectConfig(fileFullPath, "提亮")
            ?: return

        val effectInfo = effectInfoList.getOrNull(0) ?: return

        // Only the first parsed entry is used; any further entries are ignored.
        val createdEffectInfo = effectRender?.createEffect(effectInfo, RenderParams(200))

        if (createdEffectInfo != null) {

            val renderInfo = RenderInfo(effectInfo = createdEffectInfo)

            // collectChange runs before currentRenderInfo is assigned; it only launches
            // coroutines, so it returns at once.
            collectChange(createdEffectInfo)
            BeautyLog.logInfo(TAG, "[renderEffect] success：$renderInfo ")
            currentRenderInfo = renderInfo
        } else {
            BeautyLog.logInfo(TAG, "[renderEffect] fail ")
        }
    }

    private fun collectChange(info: EffectInfo) {
        mScope.launch {
            mOpacityTopic.collect { beautyEffect ->
                BeautyLog.logDebug(TAG, "[collectChange] beautyEffect:${beautyEffect?.value}")
                // Restart the collectors that belong to the previous opacity flow
                jobs.forEach { it.cancel() }
                jobs.clear()
                // The first job copies every opacity value straight onto the "BrightenNoise"
                // filter parameter.
                jobs += mScope.launch {
                    beautyEffect?.collect {
                        setFilterParams(info, "BrightenNoise", it.curValue)
                    }
                }

                beautyEffect?.let {
                    jobs += mScope.launch {
                        // The combined value is null while the in-use map is null; the let on the
                        // next lines skips those emissions.
                        combine(it, mCurUsePartLightParamsFlow) { opacityBeauty, usedParams ->
                            usedParams?.let { opacityBeauty.curValue to it }
                        }.collect { effect ->
                            BeautyLog.logDebug(TAG, "[collectChange] opacity,useParams combine:$effect")
                            effect?.let { (opacityValue, usedParams) ->
                                val faceEffects =
                                    usedParams.filterKeys { it.isFaceBeautyKey() }.takeIf { it.isNotEmpty() }
                                if (faceEffects != null) {
                                    BeautyLog.logInfo(
                                        TAG,
                                        "[collectChange] collect set filter part light params: $faceEffects"
                                    )
                                    faceEffects.values.forEach { value ->
                                        if (value.paramName.isFoldOrEyebagKey()) {
                                            // Fold and eyebag parameters are scaled by opacity: a
                                            // curValue of 0.6 with opacity 0.5 gives 0.3, while
                                            // every other face key is sent unscaled.
                                            val percent = value.curValue * opacityValue
                                            BeautyLog.logInfo(
                                                TAG,
                                                "[collectChange] set part light params(withOpacity), name=${value.paramName} ,value=${value.curValue} , opacityValue=${opacityValue}, percent=$percent"
                                            )
                                            setFilterParams(info, value.paramName, percent)
                                        } else {
                                            BeautyLog.logInfo(
                                                TAG,
                                                "[collectChange] set part light params, name=${value.paramName} ,value=${value.curValue}"
                                            )
                                            setFilterParams(info, value.paramName, value.curValue)
                                        }
                                    }
                                } else {
                                    BeautyLog.logInfo(TAG, "[collectChange] collect check to reset part light params")
                                    // If no face beauty keys are in use, every face parameter
                                    // still set on the render is cleared to zero.
                                    checkToResetPartLightParams()
                                }
                            }
                        }
                    }
                }
            }
        }
        // This edit collector is not stored in jobs, so an opacity change never cancels it; it
        // lasts as long as mScope.
        mScope.launch {
            mCurEditPartLightParam.collect { param ->
                param?.let {
                    updateParamValue(info, it.paramName, it.curPercent)
                }
            }
        }
    }


    /**
     * In each filter, only the first parameter with a matching name is used. The render is called
     * only when the value differs, so emitting the same value again is cheap. The warning is
     * logged once for each filter that lacks the name.
     */
    private fun setFilterParams(info: EffectInfo, paramName: String, value: Float) {
        val filterList = info.filterList ?: return
        filterList.forEach { item ->
            val param = item.filterParams?.firstOrNull { it.name == paramName }
            if (param != null) {
                if (param.`val` != value) {
                    param.`val` = value
                    BeautyLog.logInfo(TAG, "[setFilterParams] set filter params, param =$param")
                    effectRender?.apply {
                        setFilterParam(param.paramIndex, param.name, param.`val`)
                    }
                }
            } else {
                BeautyLog.logWarn(TAG, "[setFilterParams] set filter params fail!!  not found param: $paramName")
            }
        }
    }

    /**
     * Does not touch the render; it hands the matched parameter and the new value to the
     * repository's face effect state. Filters that lack the name are skipped, and a null
     * repository or state makes the call a no-op.
     */
    private suspend fun updateParamValue(info: EffectInfo, paramName: String, value: Float) {
        val filterList = info.filterList ?: return
        filterList.forEach { item ->
            val param = item.filterParams?.firstOrNull { it.name == paramName } ?: return@forEach
            BeautyLog.logInfo(TAG, "[updateParamValue]  paramName=$paramName , value =$param")
            partLightEffectRepoFlow.value?.faceEffectState?.value?.updateParamValue(value, param, PART_LIGHT_EFFECT_TYPE)
        }
    }


    /**
     * Sets every face beauty parameter that is non-zero back to 0 and pushes it to the render;
     * parameters already at zero are left alone.
     */
    private fun checkToResetPartLightParams() {
        val effectInfo = currentRenderInfo?.effectInfo ?: return
        val filterList = effectInfo.filterList ?: return
        filterList.forEach { item ->
            item.filterParams?.forEach { param ->
                if (param.name.isFaceBeautyKey() && param.`val` != 0F) {
                    param.`val` = 0F
                    BeautyLog.logInfo(TAG, "[checkToResetPartLightParams] set filter params,  param=$param ")
                    effectRender?.apply {
                        setFilterParam(param.paramIndex, param.name, param.`val`)
                    }
                }
            }
        }
    }


    /**
     * Returns the current name at once if it is set, and otherwise suspends until
     * currentEffectName emits its first non-null value. If effectResource or currentEffectName is
     * null, it returns an empty string.
     */
    suspend fun getPartLightEffectFilePath(): String {
        return effectResource?.let { resource ->
            resource.currentEffectName?.let { cur ->
                cur.value ?: cur.first { it != null }
            }
        } ?: ""
    }

    /**
     * Passes the hold flag to the render; does nothing once release has run.
     */
    fun holdOn(isHold: Boolean) {
        effectRender?.holdOn(isHold)
    }


    /**
     * Releases the render and drops the reference; the coroutines started in mScope keep running.
     */
    fun release() {
        effectRender?.release()
        effectRender = null
    }

    /**
     * Wraps the EffectInfo returned by createEffect, whose filter parameters are updated in place
     * as values are applied.
     */
    data class RenderInfo(
        val effectInfo: EffectInfo,
    )
}
