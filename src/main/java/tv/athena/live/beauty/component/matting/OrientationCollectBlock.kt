/*
 * Suspends while collecting the given orientation flow, passing each value to a new
 * OrientationCollector bound to the view model.
 */
package tv.athena.live.beauty.component.matting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class OrientationCollectBlock(
    private val flow: Flow<Any?>,
    private val viewModel: MattingComponentViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(OrientationCollector(viewModel))
    }
}
