package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import kotlinx.coroutines.flow.FlowCollector
import app.beauty.sticker.property.FaceEffect
import app.beauty.util.BeautyLog

/**
 * 收集器：收集设置用户选中的脸部特效信息
 */
internal class FaceTopicCollector(
    private val fragment: FaceAdjustEffectFragment
) : FlowCollector<FaceEffect?> {

    override suspend fun emit(value: FaceEffect?) {
        // Log the current face effect.
        BeautyLog.logInfo("FaceAdjustEffectFragment", "[setFaceTopicList][curFaceEffect] face effect:$value")
        // A null effect is logged and then ignored, and the adapter keeps its previous face state.
        if (value == null) {
            return
        }

        // When the topic is active, lock and hide the face selection.
        if (FaceAdjustEffectFragment.getViewModelOf(fragment)?.isFaceEffectTopicActive == true) {
            // While the topic is active, the effect is not cached and no face id is set.
            FaceAdjustEffectFragment.topicAdapterOf(fragment).setFaceLocked(true)
            FaceAdjustEffectFragment.topicAdapterOf(fragment).setFaceHidden(true)
        } else {
            // Cache the current effect in the view model.
            FaceAdjustEffectFragment.getViewModelOf(fragment)?.cacheEffect(value)
            // Update adapter with current effect and mark it as selected.
            FaceAdjustEffectFragment.topicAdapterOf(fragment).setFaceId(value.ovoId)
            // The same ovoId sets both the face id and the selection, so the two stay in step.
            FaceAdjustEffectFragment.topicAdapterOf(fragment).setFaceSelected(value.ovoId)
        }
    }
}
