/*
 * Collects the repository's current background effect flow and hands each emission to a collector
 * that renders or clears it.
 */
package tv.athena.live.beauty.component.matting

import tv.athena.live.beauty.component.matting.repository.MattingEffectRepository

internal class CollectMattingBgEffectRender(
    private val repository: MattingEffectRepository,
    private val viewModel: MattingComponentViewModel
) {
    /**
     * Suspends for as long as the flow keeps emitting.
     */
    suspend fun collect(){
        repository.curMattingBgEffect.collect(CollectMattingBgEffectRenderCollector(viewModel))
    }
}
