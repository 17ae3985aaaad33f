/*
 * Suspends while collecting the given live-state flow, handing each state to a new
 * LiveStateCollector bound to the view model.
 */
package tv.athena.live.beauty.component.effect

import app.beauty.live.LiveState
import kotlinx.coroutines.flow.Flow

/**
 * 协程环境下启动直播状态流收集的小类。
 */
class LiveStateCollectLauncher(
    private val liveStateFlow: Flow<LiveState?>,
    private val viewModel: EffectComponentViewModel
) {
    /**
     * 启动收集直播状态流，交由 LiveStateCollector 处理。
     */
    suspend fun collectLiveState() {
        liveStateFlow.collect(LiveStateCollector(viewModel))
    }
}
