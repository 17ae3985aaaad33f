/*
 * Suspends while collecting the flow, handing each value to NeedCameraFocusCollector.
 */
package tv.athena.live.beauty.ui.focus

import kotlinx.coroutines.flow.Flow

internal suspend fun collectNeedCameraFocus(flow: Flow<Boolean>, fragment: EntShowLiveCameraFocusFragment) {
    flow.collect(NeedCameraFocusCollector(fragment))
}
