/*
 * Handles each live state: non-null states report the current effect with an on-air flag. Any
 * state other than LiveOnAirState then clears the repository's current effect and destroys the
 * renderer's effect.
 */
package tv.athena.live.beauty.component.effect

import app.beauty.live.LiveState
import app.beauty.util.BeautyLog
import m.a.n.i.f.f.effectreport.reportEffect
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.ui.business.effect.kind.EmojiEffectRepository
import app.beauty.room.resourceManager

/**
 * 直播状态流收集器：处理直播阶段变化时的特效上报与清理。
 * 说明：
 * - 每次收到非空状态时，上报当前特效，并注明是否处于 LiveOnAir 状态；
 * - 非 LiveOnAir 时，清空仓库中的当前特效并请求渲染器销毁动画；
 */
class LiveStateCollector(private val viewModel: EffectComponentViewModel) :
    FlowCollector<LiveState?> {
    /**
     * 收集直播状态流的回调。
     * @param liveState 直播状态；
     */
    override suspend fun emit(liveState: LiveState?) {
        BeautyLog.logInfo("EffectComponentViewModel", "[collectLiveState] liveStage:$liveState")
        // Null states are only logged: no report and no clearing.
        if (liveState == null) return
        val repo: EmojiEffectRepository? = viewModel.emojiRepositoryFlow.value
        val isLiveOnAir = (liveState is LiveState.LiveOnAirState)
        // 上报当前特效（附带是否开播）
        reportEffect(viewModel.resourceManager, repo?.currentEmojiEffect?.value, isLiveOnAir, true)
        if (isLiveOnAir) return
        // 非开播态：清空当前特效并请求销毁
        viewModel.emojiRepositoryFlow.value?.updateEmojiEffect(null)
        viewModel.emojiRenderOf()?.destroyEffect()
    }
}
