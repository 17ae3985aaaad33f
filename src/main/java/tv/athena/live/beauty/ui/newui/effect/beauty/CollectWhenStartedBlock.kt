/*
 * Collects a Boolean flow into a SwitchStateCollector for the fragment, suspending until the flow
 * ends.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import kotlinx.coroutines.flow.Flow

class CollectWhenStartedBlock(
    private val flow: Flow<Boolean>,
    private val fragment: BeautyEffectViewPageFragment
) {

    suspend fun collect() {
        flow.collect(SwitchStateCollector(fragment))
    }
}
