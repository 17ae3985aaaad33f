/*
 * Manages one multi-effect render for the selected emoji effect. createEmojiRender creates the
 * render on first use and clears earlier effects. It then creates one EffectInfo per effect file
 * and stores them in RenderInfo, together with the current effect. In landscape, the extraFiles
 * list is used when present and the portrait list otherwise; effects that lack landscape support
 * are not built at all. An orientation change removes every effect, may clear the repository's
 * emoji selection, and then rebuilds the current effect in a coroutine on mScope.
 */
package tv.athena.live.beauty.ui.business.effect.render

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import media.app.core.beauty.base.res.R
import app.beauty.sticker.property.EmojiEffect
import effect.render.createEffect as createMultiEffect
import effect.render.getDurationMs
import app.beauty.util.EffectUtils
import app.beauty.util.logError
import app.beauty.util.logInfo
import app.beauty.util.logWarn
import app.beauty.util.BeautyInjects.safeContextWrapper
import app.effect2.EffectFile
import app.effect2.RenderParams
import tv.athena.live.beauty.component.effect.EffectComponentViewModel
import tv.athena.live.beauty.core.api.IOrientationChanged
import tv.athena.live.beauty.ui.bridge.toastService
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.render.IMultiVideoEffectRender
import app.beauty.room.effectManager

class EmojiEffectRender(
    private val mScope: CoroutineScope,
    private val videoEffectApi: IVideoEffectService,
    private val componentViewModel: EffectComponentViewModel?
) : IOrientationChanged {

    companion object {
        private const val TAG = "EmojiEffectRender"
    }

    /**
     * Set by createEmojiRender and cleared by destroyEffect; sendEffectCmdJson does nothing while
     * it is null.
     */
    private var curRenderInfo: RenderInfo? = null
    /**
     * Created once by createEmojiRender and reused after that; destroyEffect removes its effects
     * but keeps the render itself.
     */
    private var curEffectRender: IMultiVideoEffectRender? = null
    private var curEffect: EmojiEffect? = null
    /**
     * The value of sytaToFlow is read as the landscape flag; when this chain is null,
     * createEmojiRender treats the screen as portrait.
     */
    private val effectFeatures = componentViewModel?.component?.beautyContext?.commonService?.effectManager

    private val landscapeSupport = componentViewModel?.component?.beautyContext
        ?.coreEffectDataApi

    override fun onOrientationChanged(isLandscape: Boolean) {
        logInfo(TAG, "[EmojiEffectRender] [onOrientationChanged] isLandscape = $isLandscape")
        curEffectRender?.removeAllEffect()

        // 横屏情况下，有的特效需要隐藏
        curEffect?.let {
            // For example, switching to landscape with an unsupported effect shows a toast and
            // clears the repository's emoji selection.
            if (isLandscape && !EffectUtils.supportsLandscape(landscapeSupport, it.id)) {
                toastService.showToast(safeContextWrapper.getString(R.string.bui_effect_unsupported_land))
                mScope.launch {
                    componentViewModel?.emojiRepositoryFlow?.value?.updateEmojiEffect(null)
                }
            }
        }

        // The rebuild is needed because all effects were removed above. createEmojiRender reads
        // its own landscape flag from sytaToFlow rather than from isLandscape.
        curEffect?.let {
            mScope.launch {
                ensureEmojiRender(it)
            }
        }
    }

    fun sendEffectCmdJson(cmd: String) {
        val render = curEffectRender
        val renderInfo = curRenderInfo
        if (render == null || renderInfo == null) {
            logWarn(TAG, "sendEffectCmdJson: ignore")
            return
        }
        for (effectInfo in renderInfo.emojiEffectInfoList) {
            logInfo(TAG, "sendEffectCmdJson: ${effectInfo.renderId}, cmd=$cmd")
            // The same command goes to every created effect, each addressed by its renderId.
            render.setEffectCompatParameter(effectInfo.renderId, cmd)
        }

    }

    suspend fun ensureEmojiRender(effect: EmojiEffect) {
        createEmojiRender(effect)
    }

    private suspend fun createEmojiRender(effect: EmojiEffect) {
        // 横屏下不支持该素材特效
        val isLandscape = effectFeatures?.sytaToFlow?.value ?: false
        // Returning here keeps the earlier effects, curEffect and curRenderInfo exactly as they
        // were.
        if (isLandscape && !EffectUtils.supportsLandscape(landscapeSupport, effect.id)) {
            logInfo(
                TAG,
                "[EmojiEffectRender] [createEmojiRender] but not support landscape effect: $effect"
            )
            return
        }

        if (curEffectRender == null) {
            curEffectRender = videoEffectApi.createMultiEffectRender(effect.effectType)
        }
        // This runs after the render exists, so the previous effects and curEffect are cleared
        // before the new files are added.
        destroyEffect()

        logInfo(TAG, "[createRender] effect=$effect, curRenderInfo=$curRenderInfo, mCurEffectRender=$curEffectRender")
        val infoList = mutableListOf<EffectInfo>()
        // In landscape with support, extraFiles is preferred, and the portrait list
        // emojiEffectFiles is the fallback.
        if (effectFeatures?.sytaToFlow?.value == true && EffectUtils.supportsLandscape(landscapeSupport, effect.id)) {
            // extraFiles不为null，说明有横屏任务
            effect.extraFiles?.let {
                handleEffectFileList(it, infoList)
            } ?: run {
                logInfo(
                    TAG,
                    "[EmojiEffectRender] [createEmojiRender] but landscapeEmojiEffectFileList == null"
                )
                // 支持横屏，但是没有横屏任务
                if (EffectUtils.supportsLandscape(landscapeSupport, effect.id)) {
                    handleEffectFileList(effect.emojiEffectFiles, infoList)
                }
            }
        } else {
            // 竖屏
            handleEffectFileList(effect.emojiEffectFiles, infoList)
        }

        // This is stored even when infoList is empty, for example when every file failed to
        // create.
        curRenderInfo = RenderInfo(effect.id, effect.isMakeUp, infoList)
        curEffect = effect
        logInfo(TAG, "[createRender] success , curRenderInfo=$curRenderInfo")
    }


    private suspend fun handleEffectFileList(
        list: List<EffectFile>,
        infoList: MutableList<EffectInfo>
    ) {
        for (effectFile in list) {
            // The file's index is turned into the render index by getDurationMs and passed in
            // RenderParams.
            val renderIndex = effectFile.index.getDurationMs()
            logInfo(TAG, "handleEffectFileList: match renderIndex: ${effectFile.effectId}->$renderIndex")
            // A null result, including the case where curEffectRender is null, is logged and
            // skipped, so infoList can be shorter than list.
            val effectInfo = curEffectRender?.createMultiEffect(
                null,
                effectFile,
                RenderParams(renderIndex)
            )
            if (effectInfo != null) {
                infoList.add(effectInfo)
            } else {
                logError(TAG, "[createRender] fail , effectFile=$effectFile , effectInfo is null ")
            }
        }
    }

    /**
     * Effects are removed only when render info exists, but curEffect is cleared in every case.
     */
    fun destroyEffect() {
        if (curRenderInfo != null) {
            logInfo(TAG, "[destroyEffect]  curRenderInfo=$curRenderInfo")
            curEffectRender?.removeAllEffect()
            curRenderInfo = null
        }
        curEffect = null
    }

    /**
     * Holds the EffectInfo list whose renderIds sendEffectCmdJson addresses.
     */
    data class RenderInfo(
        val effectId: Int, val isMakeUp: Boolean,
        val emojiEffectInfoList: List<EffectInfo>,
    ) {
        override fun toString(): String {
            // Prints only the size of the list rather than each EffectInfo.
            return "RenderInfo(effectId=$effectId, isMakeUp=$isMakeUp, emojiEffectInfoList size=${emojiEffectInfoList.size})"
        }
    }

    /** Renders the effect, or clears the render when there is none. */
    suspend fun render(effect: EmojiEffect?) {
        // A null effect removes the current effects; any other effect is rebuilt from scratch
        // through createEmojiRender.
        if (effect == null) destroyEffect() else ensureEmojiRender(effect)
    }

    fun clearEffect() = destroyEffect()

    /** A disabled render holds its effects. */
    fun setEnabled(enabled: Boolean) = holdOn(!enabled)

    fun holdOn(isHold: Boolean) {
        logInfo(TAG, "[EmojiEffectRender] [holdOn] $isHold")

        // Applies to every effect on the render; it does nothing before the first render is
        // created.
        curEffectRender?.holdOnAll(isHold)
    }
}
