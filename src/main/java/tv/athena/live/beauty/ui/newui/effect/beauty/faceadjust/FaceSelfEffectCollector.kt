/*
 * Logs each emitted face effect and adds the adapter's face-self row when the effect is non-null,
 * removing it when the emitted value is null.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import app.beauty.sticker.property.FaceEffect
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

internal class FaceSelfEffectCollector(
    private val fragment: FaceAdjustEffectFragment
) : FlowCollector<FaceEffect?> {
    override suspend fun emit(value: FaceEffect?) {
        BeautyLog.logInfo(
            "FaceAdjustEffectFragment",
            "[setFaceTopicList][selfFaceEffect] face effect:$value"
        )
        fragment.adapter.addOrRemoveSelfItem(value != null)
    }
}
