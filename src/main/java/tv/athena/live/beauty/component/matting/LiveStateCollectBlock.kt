/*
 * Suspends while collecting the given flow, passing each value to a new LiveStateCollector bound
 * to the view model.
 */
package tv.athena.live.beauty.component.matting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class LiveStateCollectBlock(
    private val flow: Flow<Any?>,
    private val viewModel: MattingComponentViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(LiveStateCollector(viewModel))
    }
}
