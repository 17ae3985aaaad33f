/*
 * Reacts to each new current emoji effect: runs the view model's matting and style-up checks,
 * logging any that return true, then has the renderer from emojiRenderOf() destroy its effect on
 * null or render the new one.
 */
package tv.athena.live.beauty.component.effect

import app.beauty.sticker.property.EmojiEffect
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * 当前特效流的收集处理器：根据特效是否为 null，确保渲染器加载或销毁动画资源。
 */
class EmojiRenderCollector(private val viewModel: EffectComponentViewModel) :
    FlowCollector<EmojiEffect?> {
    /**
     * 收集特效变化。
     * 行为：
     * - 若特效为 null，或渲染器不存在：请求渲染器销毁动画；
     * - 否则：请求渲染器确保动画加载并开始播放；
     * @param emojiEffect 当前选中的特效
     */
    override suspend fun emit(emojiEffect: EmojiEffect?) {
        BeautyLog.logInfo("EffectComponentViewModel", "collectEmojiRender: effect=$emojiEffect")
        // Both checks run on every emission, null included, before the renderer changes.
        if (viewModel.checkMattingWhenCoverEffectFinish(emojiEffect)) {
            BeautyLog.logInfo("EffectComponentViewModel", "collectEmojiRender: effect=$emojiEffect checkMattingWhenCoverEffectFinish true")
        }
        if (viewModel.checkStyleUpWhenLockedEffectFinish(emojiEffect)) {
            BeautyLog.logInfo("EffectComponentViewModel", "collectEmojiRender: effect=$emojiEffect checkStyleUpWhenLockedEffectFinish true")
        }
        when (emojiEffect) {
            null -> viewModel.emojiRenderOf()?.destroyEffect()
            else -> {
                // The fallback looks the renderer up again when the first chain yields null; if
                // that lookup is still null, nothing happens.
                viewModel.emojiRenderOf()?.ensureEmojiRender(emojiEffect)
                    ?: viewModel.emojiRenderOf()?.destroyEffect()
            }
        }
    }
}
