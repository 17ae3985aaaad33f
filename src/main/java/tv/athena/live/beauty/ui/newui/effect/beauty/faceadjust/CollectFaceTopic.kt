package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import kotlinx.coroutines.flow.Flow
import app.beauty.sticker.property.FaceEffect

/**
 * Collects the current face effect of the topic.
 */
internal suspend fun collectFaceTopic(
    faceTopicEffectFlow: Flow<FaceEffect?>,
    fragment: FaceAdjustEffectFragment
) {
    // This suspends until the flow completes or the calling coroutine is cancelled.
    faceTopicEffectFlow.collect(FaceTopicCollector(fragment))
}
