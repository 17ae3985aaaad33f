/*
 * Collects the repository's current background resource flow and passes each emission to a
 * collector that splits it between the plain and 3D background.
 */
package tv.athena.live.beauty.component.matting

import kotlinx.coroutines.CoroutineScope
import tv.athena.live.beauty.component.matting.repository.MattingEffectRepository

internal class CollectMattingBgRes(
    private val repository: MattingEffectRepository,
    private val viewModel: MattingComponentViewModel,
    private val userScope: CoroutineScope
) {
    /**
     * userScope is handed to the collector for the 3D background updates.
     */
    suspend fun collect(){
        repository.getCurMattingBgRes().collect(CollectMattingBgResCollector(viewModel,userScope))
    }
}
