/*
 * Collects the green matting repository's switch-info flow into a GreenMattingCollector, which
 * also receives the given scope and the repository.
 */
package tv.athena.live.beauty.component.matting

import kotlinx.coroutines.CoroutineScope
import tv.athena.live.beauty.component.matting.repository.GreenMattingRepository

internal class GreenMattingCollectBlock(
    private val repository: GreenMattingRepository?,
    private val viewModel: MattingComponentViewModel
){
    suspend operator fun invoke(scope: CoroutineScope) {
        // With no repository, returns at once and collects nothing.
        val switchInfoFlow = repository?.switchInfoFlow ?: return
        switchInfoFlow.collect(GreenMattingCollector(viewModel, scope, repository))
    }
}
