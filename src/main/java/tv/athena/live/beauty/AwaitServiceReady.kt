package tv.athena.live.beauty

import kotlinx.coroutines.flow.first

// Suspends until the service status flow reports true.
internal suspend fun LiveBeautyService.awaitServiceReady(): Boolean {
    // Returns only true; if the flow completes first, first throws NoSuchElementException.
    return LiveBeautyService.commonServiceOf(this).serviceStatusFlow()
        .first { it }
}
