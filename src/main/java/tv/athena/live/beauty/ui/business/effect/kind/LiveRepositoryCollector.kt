/*
 * Starts the repository's start-of-live sticker restore when a LiveRepository arrives.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import app.beauty.live.LiveRepository
import kotlinx.coroutines.flow.FlowCollector

internal class LiveRepositoryCollector(private val repository: StickerRenderRepository) : FlowCollector<LiveRepository?> {

    override suspend fun emit(value: LiveRepository?) {
        // Null values are ignored, and each non-null value calls the restore again, repeated
        // values included.
        if (value != null) {
            repository.initLastStickersWhenStartLiving()
        }
    }
}
