/*
 * Suspends while collecting the orientation flow, handing each value to a new
 * OrientationChangeCollector bound to the view model.
 */
package tv.athena.live.beauty.component.effect

import kotlinx.coroutines.flow.Flow

/**
 * 启动屏幕方向变化收集的小类。
 */
class OrientationChangeLauncher(
    private val orientationFlow: Flow<Boolean?>,
    private val viewModel: EffectComponentViewModel
) {
    /**
     * 启动收集方向变化流，交由 OrientationChangeCollector 处理。
     */
    suspend fun collectOrientationChanged() {
        orientationFlow.collect(OrientationChangeCollector(viewModel))
    }
}
