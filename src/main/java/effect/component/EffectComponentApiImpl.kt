/*
 * Exposes the effect component to callers by forwarding each call to the shared
 * EffectComponentViewModel, which holds all the state. Emoji queries read the current value of the
 * view model's emoji repository flow, take its current emoji effect and inspect that effect's
 * expandJson or makeup flag, so each answer reflects the moment of the call. Flows are handed out
 * as the view model's own instances, so collectors see its updates directly.
 */
package effect.component

import androidx.fragment.app.Fragment
import app.beauty.panel.params.PanelShowParams
import app.beauty.util.BeautyLog
import component.base.Event
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import tv.athena.live.beauty.component.effect.EffectComponentViewModel
import tv.athena.live.beauty.component.effect.api.IEffectComponentApi
import tv.athena.live.beauty.component.effect.api.inner.IInnerEffectComponentApi
import tv.athena.live.beauty.ui.api.IExternalEffectHandler
import tv.athena.live.beauty.ui.business.effect.kind.EmojiEffectRepository
import tv.athena.live.beauty.ui.newui.effect.preview.EffectPreviewFragment

class EffectComponentApiImpl(private val viewModel: EffectComponentViewModel) : IEffectComponentApi,
    IInnerEffectComponentApi {

    companion object {
        private const val TAG = "EffectComponentApiImpl"
    }

    override fun handleEvent(event: Event): Boolean {
        return viewModel.handleEvent(event)
    }

    override fun reset() {
        viewModel.reset()
    }

    override fun getEffectTipFragment(): Fragment {
        // Builds a new preview fragment on every call; the config is null when the view model has
        // no component.
        return EffectPreviewFragment(viewModel.getComponent()?.getConfig(), viewModel)
    }

    override fun getExternalEffectHandler(): IExternalEffectHandler? {
        return viewModel.externalEffectHandler
    }


    override fun isCommonEmojiFlow(): StateFlow<Boolean> {
        return viewModel.isCommonEmojiFlow
    }

    /**
     * Reports a touch screen effect as current exactly when the view model says the focus view is
     * disabled.
     */
    override fun isCurTouchScreenEffect(): Boolean {
        return viewModel.isFocusViewDisabled()
    }

    override fun getCurEmojiExpandJson(): String? {
        val curEmojiEffect =
            (viewModel.emojiRepositoryFlow.value as EmojiEffectRepository?)?.currentEmojiEffect
        val effect = curEmojiEffect?.value
        BeautyLog.logInfo(TAG, "[getCurEmojiExpandJson] curEmojiEffect:${effect}")
        return effect?.expandJson
    }

    override fun isCurThreeDimenEffectWorking(): Boolean {
        val curEmojiEffect =
            (viewModel.emojiRepositoryFlow.value as EmojiEffectRepository?)?.currentEmojiEffect
        val expandJson = curEmojiEffect?.value?.expandJson
        // Missing or empty expandJson, an absent key and unparseable JSON all give false; for
        // example {"is3Deffect":true} gives true.
        val is3Deffect = try {
            expandJson?.takeIf { it.isNotEmpty() }?.let { JSONObject(it).optBoolean("is3Deffect") }
                ?: false
        } catch (e: Exception) {
            BeautyLog.logError("isCurThreeDimenEffectWorking" , "parse expandJson json error")
            false
        }
        BeautyLog.logInfo(
            TAG,
            "[isCurThreeDimenEffectWorking] is3Deffect:${is3Deffect} curEmojiEffect:${curEmojiEffect}"
        )
        return is3Deffect
    }

    override fun hasMakeUpEmoji(): Boolean {
        val curEmojiEffect = (viewModel.emojiRepositoryFlow.value as EmojiEffectRepository?)?.currentEmojiEffect
        val isMakeUp = curEmojiEffect?.value?.isMakeUp
        BeautyLog.logInfo(TAG, "[hasMakeUpEmoji] isMakeUp emoji:${isMakeUp}")
        // A null flag, from no repository or no current effect, counts as false.
        return isMakeUp == true
    }

    override fun holdOnRender(holdOn: Boolean) {
        BeautyLog.logInfo(TAG, "[holdOnRender] holdOn:${holdOn}")
        // The flag is passed unchanged as the render-enabled value.
        viewModel.setEffectRenderEnabled(holdOn)
    }

    override fun getCurTouchScreenEffectTipShownFlow(): StateFlow<Boolean> {
        return viewModel.getCommonEmojiFlow()
    }

    /**
     * Does nothing when no emoji repository is set.
     */
    override suspend fun clearEmojiEffect() {
        BeautyLog.logInfo(TAG, "[clearEmojiEffect]")
        (viewModel.emojiRepositoryFlow.value as EmojiEffectRepository?)?.clearEmojiEffect()
    }

    override fun showPanel(params : PanelShowParams): Boolean {
        return viewModel.showPanel(params)
    }
}
