/*
 * Collects the edit-item flow into an EditEffectItemCollector for the fragment; run suspends until
 * the flow ends or is cancelled.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import app.beauty.sticker.property.EditEffectItem
import kotlinx.coroutines.flow.Flow

internal class EditEffectItemFlowCollect(
    private val flow: Flow<EditEffectItem?>,
    private val fragment: FaceAdjustEffectFragment
) {
    suspend fun run() {
        flow.collect(EditEffectItemCollector(fragment = fragment))
    }
}
