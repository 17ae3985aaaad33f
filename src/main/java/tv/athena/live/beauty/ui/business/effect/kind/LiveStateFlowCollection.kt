/*
 * Collects LiveState values through a LiveStateCollector, suspending until the flow completes.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import app.beauty.live.LiveState
import kotlinx.coroutines.flow.Flow

suspend fun Flow<LiveState>.collectLiveState(repository: StickerRenderRepository) = collect(LiveStateCollector(repository))
