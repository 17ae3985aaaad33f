/*
 * Passes the total sticker size from each emitted config to the repository's render size.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import app.beauty.model.StickerConfig
import kotlinx.coroutines.flow.FlowCollector

internal class RenderSizeCollector(private val repository: StickerRenderRepository) : FlowCollector<StickerConfig> {

    override suspend fun emit(value: StickerConfig) {
        // A null allStickerSize falls back to 5.
        repository.setRenderSize(value.allStickerSize ?: 5)
    }
}
