/*
 * Collects opacity state flows with an OpacityTopicCollector, which keeps its current job in ref
 * and replaces it on each emission.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun Flow<MutableStateFlow<Int?>?>.collectOpacityTopic(
    ref: Ref.ObjectRef<Job?>,
    fragment: FaceAdjustEffectFragment,
) {
    collect(OpacityTopicCollector(ref, fragment))
}
