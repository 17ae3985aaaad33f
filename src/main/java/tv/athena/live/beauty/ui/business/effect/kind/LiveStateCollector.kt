/*
 * Reacts only to LiveEndedState values by calling onLiveEnded, and ignores all other states and
 * null.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import app.beauty.live.LiveState
import kotlinx.coroutines.flow.FlowCollector

internal class LiveStateCollector(private val repository: StickerRenderRepository) : FlowCollector<LiveState?> {

    override suspend fun emit(value: LiveState?) {
        if (value != null && value is LiveState.LiveEndedState) {
            repository.onLiveEnded()
        }
    }
}
