/*
 * Collects LiveRepository values into a collector bound to the repository, suspending until the
 * flow completes.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import app.beauty.live.LiveRepository
import kotlinx.coroutines.flow.Flow

suspend fun Flow<LiveRepository>.collectLiveRepository(repository: StickerRenderRepository) = collect(LiveRepositoryCollector(repository))
