package tv.athena.live.beauty.component.effect

import tv.athena.live.beauty.ui.business.effect.kind.EmojiEffectRepository

/**
 * 特效渲染启动器：协程环境下收集当前表情特效流并触发渲染更新。
 * 作用：监听仓库中“当前特效”变化，驱动渲染器确保/销毁动画；
 * 数据流：EmojiEffectRepository.currentEmojiEffect → EmojiRenderCollector.emit；
 */
class EmojiRenderLauncher(
    /** 表情特效仓库（提供当前特效流） */
    private val emojiEffectRepo: EmojiEffectRepository,
    /** 所属的 ViewModel 实例，用于获取渲染器 */
    private val viewModel: EffectComponentViewModel
) {
    /**
     * 启动收集“当前特效”流并处理变更：
     * - 若为 null：请求渲染器销毁动画；
     * - 若非 null：请求渲染器加载准备动画并开始播放；
     */
    suspend fun collectEmojiRender() {
        // Follows only the repository given at construction, for as long as the calling coroutine
        // runs.
        emojiEffectRepo.currentEmojiEffect.collect(EmojiRenderCollector(viewModel))
    }
}
