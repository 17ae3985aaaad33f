/*
 * Collects the repository's current segment effect flow and hands each emission to a collector
 * that renders or destroys it.
 */
package tv.athena.live.beauty.component.matting

import tv.athena.live.beauty.component.matting.repository.MattingEffectRepository

internal class CollectMattingSegmentEffectRender(
    private val repository: MattingEffectRepository,
    private val viewModel: MattingComponentViewModel
) {
    suspend fun collect(){
        repository.getCurMattingSegmentEffect().collect(CollectMattingSegmentEffectRenderCollector(viewModel))
    }
}
