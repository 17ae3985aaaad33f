/*
 * Runs as a coroutine block that collects the given Boolean flow into a new
 * ShowIntelligentShapeTipCollector for the fragment.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects the intelligent shape tip flow for FaceAdjustEffectFragment.
 */
class ShowIntelligentShapeTipStarted(
    private val flow: Flow<Boolean>,
    private val fragment: FaceAdjustEffectFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends in the caller's coroutine until the flow completes or that coroutine is
        // cancelled.
        flow.collect(
            ShowIntelligentShapeTipCollector(fragment)
        )
    }
}
