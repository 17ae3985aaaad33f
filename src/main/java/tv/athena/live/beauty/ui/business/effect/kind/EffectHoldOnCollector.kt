/*
 * Forwards sticker hold-on events from a flow to the sticker history repository.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import app.beauty.live.EffectHoldOn
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.core.api.bean.EffectType

internal class EffectHoldOnCollector(private val repository: StickerRenderRepository) : FlowCollector<EffectHoldOn?> {

    override suspend fun emit(value: EffectHoldOn?) {
        // Null values and effect types other than Sticker are dropped, and for stickers the
        // isHoldOn flag goes straight to getHistoryText.
        if (value != null && value.getEffectType() == EffectType.Sticker) {
            BeautyLog.logInfo("StickerRenderRepository", "listenerEffectHoldOn: $value")
            repository.historyRepository.getHistoryText(value.isHoldOn)
        }
    }
}
