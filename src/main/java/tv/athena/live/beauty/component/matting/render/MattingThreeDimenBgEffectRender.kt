/*
 * Renders a 3D matting background through one multi-effect render that is created lazily from
 * IVideoEffectService. renderEffect first clears what was shown before. It then creates an
 * EffectInfo at a fixed index for each file of a MattingEffect and records the result as the
 * current render info and effect. On an orientation change, all effects are removed. When the
 * change is to landscape, a 3D background may also be dropped from the repository. The last effect
 * is then rebuilt. No rendering happens while the effect manager's sytaToFlow flag is true.
 */
package tv.athena.live.beauty.component.matting.render

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.beauty.matting.params.MattingRenderInfo
import app.beauty.room.effectManager
import effect.render.createEffect
import app.matting.effect.MattingEffect
import app.beauty.util.BeautyLog
import app.effect2.EffectFile
import app.effect2.RenderParams
import tv.athena.live.beauty.component.matting.MattingComponent
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.core.api.IOrientationChanged
import tv.athena.live.beauty.ui.matting.model.MattingResType
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.render.IMultiVideoEffectRender

/**
 * 3D虚拟背景 render
 */
private const val TAG = "MattingThreeDimenBgEffectRender"

//render渲染优先级
private const val RENDER_INDEX = 900

class MattingThreeDimenBgEffectRender(
    private val scope: CoroutineScope,
    private val videoEffectService: IVideoEffectService,
    private val viewModel: MattingComponentViewModel?
) : IOrientationChanged {

    /**
     * Resolved once at construction. It is null when viewModel is null or its component is not a
     * MattingComponent; the check in createEffectRender then sees null, not true, and never blocks
     * rendering.
     */
    private val landscapeSupport = (viewModel?.component as? MattingComponent)?.liveBeautyContext?.commonService?.effectManager
    private val coreEffectBizApi = (viewModel?.component as? MattingComponent)?.liveBeautyContext?.coreEffectDataApi
    /**
     * Created on the first render and reused afterwards; every effect of this class is added to
     * and removed from it.
     */
    private var effectRender: IMultiVideoEffectRender? = null
    /**
     * Set only after a render pass finishes; destroyEffect uses it to decide whether anything
     * needs removing.
     */
    private var curRenderInfo: MattingRenderInfo? = null
    /**
     * Last effect rendered, kept across orientation changes so it can be rebuilt; destroyEffect
     * clears it.
     */
    private var curEffect: MattingEffect? = null

    /**
     * 屏幕方向改变
     */
    override fun onOrientationChanged(isLandscape: Boolean) {
        BeautyLog.logInfo(TAG, "[onOrientationChanged] isLandscape = $isLandscape")

        //方向变化时先销毁特效
        effectRender?.removeAllEffect()

        //更新素材包有效性，移除可能存在的不支持的3D背景
        if (curEffect != null && isLandscape) {
            scope.launch {
                // Only a current background whose type is THREED_EFFECT is cleared; other resource
                // types stay selected.
                viewModel?.mattingEffectRepositoryFlow?.value?.let { mattingEffectRepository ->
                    (mattingEffectRepository.curMattingBgRes.value as MattingEffect?)?.let { mattingEffect ->
                        if (mattingEffect.resType == MattingResType.THREED_EFFECT) {
                            mattingEffectRepository.updateCurMattingThreeDimenBgEffect(null)
                        }
                    }
                }
            }
        }
        //重建3D背景
        curEffect?.let { effect ->
            scope.launch {
                // The rebuild runs in its own coroutine, separate from the repository update
                // above, and goes through the same landscape check as any render.
                renderEffect(effect)
            }
        }
    }

    /**
     * 渲染特效
     */
    suspend fun renderEffect(effect: MattingEffect) {
        BeautyLog.logInfo(TAG, "[renderEffect] " + " effect=$effect")
        createEffectRender(effect)
    }

    private suspend fun createEffectRender(effect: MattingEffect) {
        // While this flag is true nothing is created and no state changes, so effects removed on
        // rotation stay removed but curEffect is kept for a later attempt.
        if (landscapeSupport?.sytaToFlow?.value == true) {
            BeautyLog.logInfo(TAG, "createEffectRender but not support landscape effect: ${effect}")
            return
        }
        //1. 初始化 effectRender
        if (effectRender == null) {
            effectRender = videoEffectService.createMultiEffectRender("3D抠图背景特效")
        }
        //2. 先销毁effect
        destroyEffect()
        BeautyLog.logInfo(
            TAG,
            "[createRender]" + " effect=" + effect + ", " +
                    "renderIndex=${RENDER_INDEX} " +
                    ", curRenderInfo=" + curRenderInfo +
                    ", mCurEffectRender=" + effectRender
        )
        //3. 遍历创建effect列表
        val renderIndex = RENDER_INDEX
        val effectInfoList = mutableListOf<EffectInfo>()
        // Files whose effect comes back null are logged and skipped, so with three files and one
        // failure the list, and the render info, holds two entries.
        handleEffectFileList(renderIndex, effect.effectFileList, effectInfoList)

        //4.更新当前数据
        curRenderInfo = MattingRenderInfo(effect.id, renderIndex, effectInfoList, effect.resType)
        curEffect = effect

        BeautyLog.logInfo(TAG, "[createRender] success , curRenderInfo=$curRenderInfo")
    }

    private suspend fun handleEffectFileList(renderIndex: Int, effectFile: List<EffectFile>?, effectInfoList: MutableList<EffectInfo>) {
        effectFile?.let {
            for (effectFile in it) {
                // Without a render every file yields null and is reported as a failure.
                val effectInfo = effectRender?.let { render ->
                    render.createEffect(null, effectFile, RenderParams(renderIndex))
                }
                if (effectInfo != null) {
                    effectInfoList.add(effectInfo)
                } else {
                    BeautyLog.logError(
                        TAG,
                        "[createRender] fail , effectFile=$effectFile , effectInfo is null "
                    )
                }
            }
        }
    }

    //移除最近一次添加的Effect
    fun destroyEffect() {
        // removeAllEffect runs only when render info exists, but curEffect is cleared in every
        // case, so a later rotation rebuilds nothing.
        if (curRenderInfo != null) {
            BeautyLog.logInfo(TAG, "[destroyEffect] " + " curRenderInfo=$curRenderInfo")
            effectRender?.removeAllEffect()
            curRenderInfo = null
        }
        curEffect = null
    }

    fun holdOn(holdOn: Boolean) {
        BeautyLog.logInfo(TAG, "[holdOn] $holdOn")
        // Applies to every effect on the render and does nothing before the first render exists.
        effectRender?.holdOnAll(holdOn)
    }

}
