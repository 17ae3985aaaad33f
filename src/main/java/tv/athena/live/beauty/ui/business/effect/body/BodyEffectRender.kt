/*
 * Turns a BodyEffect into a live render on the video effect service. renderEffect clears the
 * current effect, then waits on the repository's effect map flow for a non-empty path under the
 * effect's key. It parses that path into an effect file and hands it to createRender, which reuses
 * or creates the single effectRender and seeds its filter parameters from the effect's stored
 * values. updateParam and updateAllParams push later value changes, but only while both
 * effectRender and effectInfo are set. release drops the render entirely, while destroyEffect only
 * clears its current effect.
 */
package tv.athena.live.beauty.ui.business.effect.body

import app.beauty.effect.BeautyEffectRepo
import app.beauty.sticker.property.BodyEffect
import app.beauty.sticker.property.EffectParam
import app.beauty.util.BeautyLog
import app.effect2.EffectFile
import app.effect2.RenderParams
import effect.render.createEffect
import effect.render.setFilterParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.render.IVideoEffectRender

class BodyEffectRender(
        mScope: CoroutineScope,
        private val videoEffectService: IVideoEffectService,
        val coreEffectDataApi: BeautyEffectRepo,
) {

    companion object {
        private const val TAG = "BodyEffectRender"
    }

    /**
     * Created lazily by createRender and kept across effects; only release sets it back to null.
     */
    private var effectRender: IVideoEffectRender? = null
    /**
     * Result of the last createRender; while null, updateParam does nothing.
     */
    private var effectInfo: EffectInfo? = null

    fun release() {
        BeautyLog.logInfo(TAG, "[release]")

        effectRender?.release()
        effectRender = null
        effectInfo = null
    }

    suspend fun renderEffect(effect: BodyEffect?) {
        BeautyLog.logInfo(TAG, "[renderEffect] effect:$effect")
        // The old effect is cleared first, so a null or unresolvable effect leaves nothing
        // rendering.
        destroyEffect()
        effectInfo = null

        if (effect == null) {
            return
        }

        // The key joins three fields with underscores, e.g. id 12, name "slim" and md5 "ab" give
        // "12_slim_ab".
        val key = "${effect.ovoId}_${effect.ovoName}_${effect.md5}"
        // firstOrNull suspends until the map holds a non-empty path for the key; if the flow
        // completes first, effectFile stays null.
        val effectFile = coreEffectDataApi.getEffectMapFlow().firstOrNull { map ->
            map?.get(key)?.isNotEmpty() == true
        }?.let { map ->
            BeautyLog.logInfo(TAG, "[renderEffect] getBodyEffectPathFlow:$map")
            map[key]?.let { path ->
                BeautyLog.logInfo(TAG, "[renderEffect] body:${effect.ovoId}_${effect.ovoName}_${effect.md5}, path:$path")
                // Only the first parsed config is used; an empty parse result yields null.
                videoEffectService.parseEffectConfig(path, effect.ovoId.toString())
                        .takeIf { it.isNotEmpty() }
                        ?.getOrNull(0)
            }
        }

        BeautyLog.logInfo(TAG, "[renderEffect] effectFile:$effectFile")
        effectInfo = if (effectFile != null) {
            createRender(effectFile, effect)
        } else {
            null
        }

        BeautyLog.logInfo(TAG, "[renderEffect] createRender finish, mEffectInfo:$effectInfo")
    }

    /**
     * Replays every stored param value onto the current render through updateParam.
     */
    fun updateAllParams(effect: BodyEffect) = effect.useParams.value.values.forEach(::updateParam)

    fun updateParam(effectParam: EffectParam) {
        BeautyLog.logInfo(TAG, "[updateParam] effectParam:$effectParam")
        effectInfo?.let { effectInfo ->
            effectRender?.let { effectRender ->
                effectRender.setFilterParams(TAG, effectParam.paramName, effectParam.curValue, effectInfo)
            }
        }
    }

    /**
     * Runs from createEffect's preload hook. Every filter param in the effect info becomes a
     * default EffectParam. Where the effect already stores a value under that name, the param is
     * overwritten with it and returned as a preset, e.g. a file value of 0.5 with a stored 0.8
     * becomes 0.8 and is preset. The map of all file params is then passed to updateUseParamsNow.
     */
    private fun setDefaultFilterParams(info: EffectInfo, effect: BodyEffect): MutableList<EffectInfo.ParamInfo> {
        //set default filter params
        val presetParamList = mutableListOf<EffectInfo.ParamInfo>()
        val useParams = mutableMapOf<String, EffectParam>()

        info.filterList?.forEach { filter ->
            filter.filterParams?.forEach { param ->
                val defaultEffectParam = EffectParam(param.name, param.`val`, "BODY")
                val useEffectParam = effect.useParams.value[param.name]
                if (useEffectParam != null) {
                    param.`val` = useEffectParam.curValue
                    defaultEffectParam.curValue = useEffectParam.curValue
                    presetParamList.add(param)
                }
                useParams[param.name] = defaultEffectParam
            }
        }
        BeautyLog.logInfo(TAG, "[setDefaultFilterParams] useParams:${useParams}")
        BeautyLog.logInfo(TAG, "[setDefaultFilterParams] presetParamList:${presetParamList}")
        effect.updateUseParamsNow(useParams)

        return presetParamList
    }

    /**
     * Reuses the existing render after destroying its current effect, or creates one the first
     * time; returns null whenever createEffect does.
     */
    private suspend fun createRender(effectFile: EffectFile, effect: BodyEffect): EffectInfo? {
        if (effectRender == null) {
            effectRender = videoEffectService.createEffectRender("身体整形")
        } else {
            effectRender?.destroyEffect()
        }

        val effectInfo = effectRender?.createEffect(
                effectFile,
                RenderParams(700),
                preloadEffects = { info ->
                    setDefaultFilterParams(info, effect)
                },
        )
        return effectInfo
    }

    /**
     * Leaves effectRender in place so createRender can reuse it.
     */
    fun destroyEffect() {
        BeautyLog.logInfo(TAG, "[destroyEffect]")

        effectRender?.destroyEffect()
    }

    /**
     * Forwarded to the render; before any render exists this does nothing.
     */
    fun holdOn(isHoldOn: Boolean) {
        BeautyLog.logInfo(TAG, "[holdOn] holdOn:$isHoldOn")
        effectRender?.holdOn(isHoldOn)
    }
}
