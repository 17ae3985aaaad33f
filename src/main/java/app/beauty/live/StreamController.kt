/*
 * Declares the live stream channel: an optional camera API, started and running StateFlows, live
 * and stop event SharedFlows, elapsed time and teardown. Preview visibility reads the running
 * flow.
 */
package app.beauty.live

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.streamanagerchor.api.IYLKCameraApi

/**
 * 直播通道实现接口
 */
interface StreamController {
    val cameraApi: IYLKCameraApi?

    fun getLiveStartedFlow(): StateFlow<Boolean>

    fun getLiveEventsFlow(): SharedFlow<Boolean>

    fun getElapsedTime(): Long

    fun getRunningFlow(): StateFlow<Boolean>

    /** Whether the camera preview shows. */
    val previewVisibleStateFlow: StateFlow<Boolean> get() = getRunningFlow()

    fun getStopEventsFlow(): SharedFlow<Boolean>

    fun destroy()
}
