/*
 * Keeps at most one opacity job alive through the shared ref: each emission logs whether the new
 * state flow is null, cancels the previous job and, for a non-null flow, launches a new one on the
 * view lifecycle scope.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import app.ui.viewLifecycleScope
import app.beauty.util.BeautyLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class OpacityTopicCollector(
    private val ref: Ref.ObjectRef<Job?>,
    private val fragment: FaceAdjustEffectFragment,
) : FlowCollector<MutableStateFlow<Int?>?> {
    override suspend fun emit(value: MutableStateFlow<Int?>?) {
        BeautyLog.logInfo(
            "FaceAdjustEffectFragment",
            "[setFaceTopicList]opacityTopic.value==null:${value == null}"
        )
        // A null emission still cancels the old job and sets ref to null, so no opacity job runs
        // until a non-null flow arrives.
        ref.element?.cancel()
        ref.element = value
            ?.let { fragment.viewLifecycleScope.launchWhenStarted(opacityTopicBlock(it, fragment)) }
            ?.also { job ->
                FaceAdjustEffectFragment.getLaunchedJobs(fragment).add(job)
            }
    }
}
