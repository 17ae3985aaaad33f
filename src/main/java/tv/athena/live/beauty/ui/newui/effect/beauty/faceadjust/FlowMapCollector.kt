/*
 * Restarts the fragment's per-topic jobs whenever a new topic map arrives: the old jobs are
 * cancelled and dropped, then one job is launched for each entry's flow.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import app.ui.viewLifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FlowMapCollector(
    private val fragment: FaceAdjustEffectFragment,
) : FlowCollector<Map<String, Flow<Any>>?> {
    override suspend fun emit(value: Map<String, Flow<Any>>?) {
        // Cancelling comes before clearing so that no job from the previous map keeps running once
        // it is forgotten; a null map leaves no topic jobs at all.
        FaceAdjustEffectFragment.getTopicJobs(fragment).forEach { it.cancel() }
        FaceAdjustEffectFragment.getTopicJobs(fragment).clear()

        // Entry keys are not used, only each value flow, and every new job is recorded in both the
        // topic jobs and the launched jobs.
        value?.forEach {
            FaceAdjustEffectFragment.getTopicJobs(fragment).add(
                fragment.viewLifecycleScope.launchWhenStarted((it.value.flowTopicBlock(fragment)))
                    .also { job ->
                        FaceAdjustEffectFragment.getLaunchedJobs(fragment).add(job)
                    }
            )
        }
    }
}
