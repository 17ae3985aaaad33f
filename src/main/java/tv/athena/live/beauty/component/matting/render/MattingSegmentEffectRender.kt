/*
 * Keeps at most one set of effect layers alive on a multi-effect render that is created on first
 * use. renderEffect always clears the previous set before adding the new one, and it remembers the
 * effect so that an orientation change can clear and redraw it. destroyEffect forgets the effect,
 * so no later orientation change brings it back. holdOn forwards to every layer on the render.
 */
package tv.athena.live.beauty.component.matting.render

import app.beauty.matting.params.MattingRenderInfo
import app.beauty.util.BeautyLog
import app.effect2.RenderParams
import app.matting.effect.MattingEffect
import effect.render.createEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.component.matting.repository.GreenMattingRepository
import tv.athena.live.beauty.core.api.IOrientationChanged
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.render.IMultiVideoEffectRender

/**
 * 人像分割 render: renders the segment (portrait) effect pack of the current matting background,
 * one layer per effect file, above the background layer.
 */
private const val TAG = "MattingSegmentEffectRender"

/**
 * Every layer from every file, and the stored render info, use this same index.
 */
private const val RENDER_INDEX = 850

class MattingSegmentEffectRender(
    private val scope: CoroutineScope,
    private val videoEffectService: IVideoEffectService,
    private val viewModel: MattingComponentViewModel?,
    private val repository: GreenMattingRepository?
) : IOrientationChanged {

    /**
     * Created on the first renderEffect and then reused; holdOn and onOrientationChanged do
     * nothing before that.
     */
    private var effectRender: IMultiVideoEffectRender? = null
    private var curRenderInfo: MattingRenderInfo? = null
    private var curEffect: MattingEffect? = null

    override fun onOrientationChanged(isLandscape: Boolean) {
        BeautyLog.logInfo(TAG, "[onOrientationChanged] isLandscape=$isLandscape curEffect=$curEffect")
        // Removes all layers first, then re-renders the remembered effect in a new coroutine.
        // Nothing is redrawn after destroyEffect.
        effectRender?.removeAllEffect()
        curEffect?.let { effect ->
            scope.launch {
                renderEffect(effect)
            }
        }
    }

    suspend fun renderEffect(effect: MattingEffect) {
        BeautyLog.logInfo(TAG, "[renderEffect] effect=$effect")
        if (effectRender == null) {
            effectRender = videoEffectService.createMultiEffectRender("人像分割特效")
        }
        // Clears the previous effect's layers, so layers never pile up across calls.
        destroyEffect()
        val effectInfoList = mutableListOf<EffectInfo>()
        // A null file list gives render info with no layers. A file that fails is logged and
        // skipped: with 3 files and one failure, the list holds 2.
        effect.effectFileList?.forEach { effectFile ->
            val effectInfo = effectRender?.createEffect(null, effectFile, RenderParams(RENDER_INDEX))
            if (effectInfo != null) {
                effectInfoList.add(effectInfo)
            } else {
                BeautyLog.logError(TAG, "[renderEffect] fail, effectFile=$effectFile")
            }
        }
        curRenderInfo = MattingRenderInfo(effect.id, RENDER_INDEX, effectInfoList, effect.resType)
        curEffect = effect
    }

    fun destroyEffect() {
        // Layers are removed only while render info exists, but curEffect is always cleared.
        if (curRenderInfo != null) {
            BeautyLog.logInfo(TAG, "[destroyEffect] curRenderInfo=$curRenderInfo")
            effectRender?.removeAllEffect()
            curRenderInfo = null
        }
        curEffect = null
    }

    fun holdOn(holdOn: Boolean) {
        BeautyLog.logInfo(TAG, "[holdOn] $holdOn")
        effectRender?.holdOnAll(holdOn)
    }
}
