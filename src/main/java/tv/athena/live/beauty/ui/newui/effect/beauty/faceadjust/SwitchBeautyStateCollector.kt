/*
 * Decides which effect-data flow the fragment collects, each time a switch value arrives. First it
 * cancels the fragment's stored state job and every job in its launched list, then empties that
 * list. Next it uses launchWhenStarted in the view-lifecycle scope to collect the new-beauty flow
 * when the value is true, or the legacy flow when it is false. Finally it stores the new job on
 * the fragment.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import app.ui.getViewLifecycleScope
import app.beauty.util.BeautyLog

internal class SwitchBeautyStateCollector(
    private val fragment: FaceAdjustEffectFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(switch: Boolean) {
        BeautyLog.logInfo("FaceAdjustEffectFragment", "[switchNewBeautyStateFlow] switch:$switch")

        // Cancelling before launching keeps the old and new flows from being collected at the same
        // time.
        fragment.getStateJob()?.cancel()
        fragment.getLaunchedJobs().forEach { job -> job.cancel() }
        fragment.getLaunchedJobs().clear()
        val stateJob: Job? = if (switch) {
            val newBeautyEffectDataFlow = fragment.getViewModel()?.getNewBeautyFaceAdjustEffectDataFlow()
            newBeautyEffectDataFlow?.let { flow ->
                fragment.getViewLifecycleScope().launchWhenStarted {
                    flow.collectNewBeautyFlow(fragment)
                }
            }
        } else {
            val effectDataFlow = fragment.getViewModel()?.getFaceAdjustEffectDataFlow()
            effectDataFlow?.let { flow ->
                fragment.getViewLifecycleScope().launchWhenStarted {
                    flow.collectLegacyFlow(fragment)
                }
            }
        }
        // When the view model or the chosen flow is null, the stored job becomes null.
        fragment.setStateJob(stateJob)
    }
}
