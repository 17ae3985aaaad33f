/*
 * Extension helpers that turn callback-based effect creation into suspend calls, push mixed and
 * filter values into a render, and map a model number to a duration. Both createEffect variants
 * return null at once when no file is given. Otherwise they suspend until the
 * PreloadResultCallback's onResult resumes the coroutine with the resulting EffectInfo. Preload
 * scoring and preload effect lookups go to the optional lambdas, falling back to the base callback
 * when a lambda is null. The multi-render variant updates an existing effect when the tag is known
 * to the render, and otherwise adds a new one.
 */
package effect.render

import app.beauty.util.BeautyLog
import app.effect2.EffectFile
import app.effect2.RenderParams
import sdk.video.live.effect.impl.callback.PreloadResultCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.live.beauty.utils.ContinuationHolder
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.render.IMultiVideoEffectRender
import tv.athena.live.videoeffect.api.render.IVideoEffectRender

// region Render
internal suspend fun IVideoEffectRender.createEffect(
    effectFile: EffectFile?,
    renderParams: RenderParams?,
    preloadScore: ((EffectInfo, EffectInfo.MixedConfig?) -> Float?)? = null,
    preloadEffects: ((EffectInfo) -> MutableList<EffectInfo.ParamInfo>?)? = null
) = if (effectFile == null) null
else suspendCancellableCoroutine<EffectInfo?> {
    // onResult resumes through the holder's continuation with a null-safe call, so nothing is
    // resumed when the holder yields null.
    val holder = ContinuationHolder(it)
    // Params are set on the render before the effect is requested; a null renderParams leaves the
    // render's current params as they are.
    renderParams?.run { setRenderParams(renderParams) }
    createEffect(
        effectFile,
        object : PreloadResultCallback() {
            // A non-null preloadScore lambda fully replaces the base scoring, even when it returns
            // null; only a null lambda falls back to super.
            override fun getPreloadScore(
                preloadEffectInfo: EffectInfo,
                mixedConfig: EffectInfo.MixedConfig?
            ): Float? = if (preloadScore != null) preloadScore.invoke(preloadEffectInfo, mixedConfig)
            else super.getPreloadScore(
                preloadEffectInfo,
                mixedConfig
            )

            override fun getPreloadEffects(preloadEffectInfo: EffectInfo)
                    : List<EffectInfo.ParamInfo>? =
                if (preloadEffects != null) preloadEffects.invoke(preloadEffectInfo)
                else super.getPreloadEffects(preloadEffectInfo)

            // The coroutine resumes with whatever info arrives, null included, so callers see null
            // both for a missing file and for a null result.
            override fun onResult(info: EffectInfo?) {
                BeautyLog.logDebug("EffectRenderUtil", "[onResult] info=$info")
                holder.continuation?.resume(info)
            }
        }
    )
}

/**
 * Does nothing when the effect has no mixedConfig; otherwise the whole config object and the value
 * go to setMixedParam, and tag is used only for logging.
 */
internal fun IVideoEffectRender.setMixedValue(
    tag: String,
    effectInfo: EffectInfo,
    value: Float
) {
    effectInfo.mixedConfig?.run {
        BeautyLog.logInfo(tag, "[setMixedValue] set mixedValue value=$value")
        this@setMixedValue.setMixedParam(this, value)
    }
}

/**
 * For every filter, the first param whose name matches is updated in the EffectInfo and sent to
 * the render by paramIndex and name, so two filters sharing the name are both set; filters without
 * params or a match are skipped.
 */
internal fun IVideoEffectRender.setFilterParams(
    tag: String,
    paramName: String,
    value: Float,
    effectInfo: EffectInfo
) {
    effectInfo.filterList?.forEach { efFilter ->
        efFilter.filterParams?.find { it.name == paramName }?.apply {
            this.`val` = value
            BeautyLog.logInfo(
                tag,
                "[setFilterParams] set filter params filterIndex=$paramIndex, value=$value , param =$this"
            )
            this@setFilterParams.setFilterParam(paramIndex, name, value)
        }
    }
}
// endregion

// region Multi
internal suspend fun IMultiVideoEffectRender.createEffect(
    TAG: String? = null,
    effectFile: EffectFile?,
    renderParams: RenderParams?,
    preloadScore: ((EffectInfo, EffectInfo.MixedConfig?) -> Float?)? = null,
    preloadEffects: ((EffectInfo) -> MutableList<EffectInfo.ParamInfo>?)? = null
) = if (effectFile == null) null
else suspendCancellableCoroutine<EffectInfo?> {
    val holder = ContinuationHolder(it)
    // The receiver is captured under a name because inside the apply block below, this is the
    // callback.
    val renderId = this@createEffect
    object : PreloadResultCallback() {
        override fun getPreloadScore(
            preloadEffectInfo: EffectInfo,
            mixedConfig: EffectInfo.MixedConfig?
        ): Float? = if (preloadScore != null) preloadScore.invoke(preloadEffectInfo, mixedConfig)
        else super.getPreloadScore(
            preloadEffectInfo,
            mixedConfig
        )

        override fun getPreloadEffects(preloadEffectInfo: EffectInfo)
                : List<EffectInfo.ParamInfo>? =
            if (preloadEffects != null) preloadEffects.invoke(preloadEffectInfo)
            else super.getPreloadEffects(preloadEffectInfo)

        override fun onResult(info: EffectInfo?) {
            BeautyLog.logDebug("EffectRenderUtil", "[onResult] info=$info")
            holder.continuation?.resume(info)
        }
    }.apply {
        // The update path needs a non-null TAG that the render reports as existing; renderParams
        // reach the render only on the add path.
        if (TAG != null && renderId.checkRenderIdExist(TAG)) renderId.updateEffect(
            TAG,
            effectFile,
            this
        )
        else renderId.addEffect(effectFile, renderParams, this)
    }
}
// endregion

// region Beauty
@JvmName("durationMsOf")
internal fun Int.getDurationMs(): Int = getDurationMs(this)

/**
 * Maps a model number to milliseconds, e.g. 1 gives 400 and 4 gives 600; any other value, such as
 * 0 or 5, gives 1100, the same as 2.
 */
internal fun getDurationMs(model: Int): Int = when (model) {
    1 -> 400
    2 -> 1100
    3 -> 1200
    4 -> 600
    else -> 1100
}
// endregion
