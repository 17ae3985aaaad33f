/*
 * Maps pinch gestures and gear taps to camera zoom values, and publishes the enabled state, the
 * selected gear, gear-bar visibility and the applied zoom as state flows for the UI. At
 * construction it starts collecting preview, camera and PK state. Whenever those change, zoom is
 * enabled or disabled and forced back to 1.0 while preview runs. Gesture callbacks and gear taps
 * both go through performCameraZoom, which rounds the value, sets it on the camera and updates
 * currentZoom, the gear and the scale flow only when the camera accepts it. Every zoom attempt
 * shows the gear bar and restarts a five-second hide timer.
 */
package tv.athena.live.beauty.ui.zoom

import android.view.ScaleGestureDetector
import app.beauty.live.BeautyLiveState
import app.beauty.live.PkState
import app.beauty.live.StreamController
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.focus.FocusComponentViewModel
import tv.athena.live.streamanagerchor.api.IYLKCameraApi
import java.util.Locale
import app.beauty.room.beautyLiveState
import app.beauty.room.cameraApi

class CameraZoomRepository(
    private val beautyContext: LiveBeautyContext,
    private val componentVH: FocusComponentViewModel,
    private val mScope: CoroutineScope
) {
    companion object {
        private const val TAG = "CameraZoomRepository"
        /**
         * Milliseconds the gear bar stays visible after the last show or zoom attempt.
         */
        private const val DelayHideGearTime = 5000L
        /**
         * Hard ceiling checked after rounding, independent of the camera's reported maximum.
         */
        private const val MAX_SURPORT_ZOOM = 10.0f
    }

    /**
     * gear is the zoom value a tap applies, and gearName is its display label.
     */
    enum class ZoomGear(val gear: Float, val gearName: String) {
        GEAR1(1f, "1"),
        GEAR2(3f, "3"),
        GEAR3(5f, "5")
    }

    val zoomEnabled = MutableStateFlow(false)

    private val previewState: StreamController
        get() = beautyContext.commonService.streamController

    private val cameraControl: BeautyLiveState
        get() = beautyContext.commonService.beautyLiveState

    val zoomSupport: Boolean = true
    val isZoomSupported: Boolean get() = zoomSupport
    val gearFlow = MutableStateFlow(ZoomGear.GEAR1)
    private var currentZoom = 1.0f
    private var pendingZoom: Float? = null
    private var hideJob: Job? = null

    private var lastScale = 1.0f

    val zoomScaleFlow = MutableStateFlow<Float>(1.0f)

    /**
     * Starts visible, so the gear bar shows before the first hide timer runs.
     */
    val gearVisible = MutableStateFlow(true)

    // The names CameraZoomViewModel reads the flows above under.
    val zoomEnabledFlow get() = zoomEnabled
    val zoomGearFlow get() = gearFlow
    val gearVisibleFlow get() = gearVisible

    private val cameraApi3: IYLKCameraApi?
        get() = beautyContext.commonService.cameraApi

    /**
     * Falls back to 1.0 when no camera API is available, so pinch-in clamps every increase to 1.0.
     */
    private val maxZoom: Float
        get() = cameraApi3?.getMaxZoom() ?: 1.0f

    init {
        listenCameraStatus()
    }

    private fun listenCameraStatus() {
        mScope.launch {
            // Zoom is disabled when preview is not running, when the live-events flow reports
            // true, or when the PK state is JoyPk. Each combined emission re-runs
            // handleZoomDisableStatus, even when the flag is unchanged.
            combine(
                previewState.getRunningFlow(),
                previewState.getLiveEventsFlow(),
                cameraControl.perfFlow
            ) { isPreview, isFrontCamera, pkState ->
                val disable =
                    (!isPreview || isFrontCamera || pkState == PkState.JoyPk)
                BeautyLog.logInfo(
                    TAG,
                    "listenerCameraStatus: isPreview=$isPreview, " +
                            "isFrontCamera=$isFrontCamera, pkState=$pkState"
                )
                disable
            }.collect { disable ->
                handleZoomDisableStatus(disable)
            }
        }
    }

    private fun printCameraInfo() {
        BeautyLog.logInfo(
            TAG, "printCameraInfo: " +
                    "isZoomSupport=$zoomSupport, " +
                    "min.maxZoom=[${1.0f}, $maxZoom], " +
                    "zoomGear=${gearFlow.value.gearName}, " +
                    "isFrontCamera=${previewState.cameraApi?.isFrontCamera()}"
        )
    }

    // 缩放手势结束时，上报相对于手势开始时的放大方向和当前放大值。
    private fun notifyZoomChanged() {
        // pendingZoom is set in onScaleBegin, so nothing is reported for a gesture that never
        // began. The first argument is true when zoom ended above its value at gesture start.
        pendingZoom?.let {
            componentVH.previewHelper?.reportCameraZoomScaleGestureStop(currentZoom > it, currentZoom)

        }
    }

    fun resetZoomState() {
        resetZoom()
    }

    private fun resetZoom() {
        // Only clears internal state and does not call the camera. The camera is reset through
        // performCameraZoom(1f, true) in handleZoomDisableStatus.
        lastScale = 1.0f
        currentZoom = 1.0f
    }

    private fun setCameraZoom(value: Float): Boolean {
        var isSuc = false
        cameraApi3?.let {
            val returnValue = it.setZoom(value)
            // A negative return from setZoom counts as failure. A missing camera API also yields
            // false.
            isSuc = returnValue >= 0
            if (!isSuc) {
                BeautyLog.logInfo(
                    TAG, "setCameraZoom: " +
                            "setValue=$value, returnValue=$returnValue, isSuc=$isSuc"
                )
            }
        }
        return isSuc
    }

    fun showZoomGearView(show: Boolean) {
        BeautyLog.logInfo(TAG, "showZoomGearView: $show")
        if (show) {
            // Showing always restarts the hide timer, while hiding cancels it so a pending timer
            // cannot fire later.
            gearVisible.tryEmit(true)
            delayHideZoomGearView()
        } else {
            hideJob?.cancel()
            hideJob = null
            gearVisible.tryEmit(false)
        }
    }

    /**
     * 根据缩放手势比例的变化调整相机放大值。
     */
    private fun handleCameraZoom(scale: Float) {
        if (scale == lastScale) {
            BeautyLog.logInfo(TAG, "handleCameraZoom: ignore the same scale value $scale")
            return
        }
        val result: Boolean
        // The scale change is multiplied by 5. For example, with lastScale 1.0, scale 1.2 and
        // currentZoom 1.0, newZoom is 2.0 before clamping to maxZoom.
        if (lastScale < scale) {
            val increaseScale = scale - lastScale
            var newZoom = currentZoom + increaseScale * 5

            // 不能高于最大放大值。
            if (newZoom > maxZoom) {
                newZoom = maxZoom
            }
            result = performCameraZoom(newZoom)
        } else {
            val decreaseScale = lastScale - scale
            var newZoom = currentZoom - decreaseScale * 5

            // 不能低于最小的1.0f的放大值。
            if (newZoom < 1.0f) {
                newZoom = 1.0f
            }
            result = performCameraZoom(newZoom)
        }

        // 如果放大功能成功，"lastScale" 只会被取代。
        if (result) {
            // On failure or rejection lastScale stays put, so the next event's difference includes
            // the unapplied change.
            lastScale = scale
        }
    }

    /**
     * 返回“true”，设置合适的变焦，否则就是“false”。
     * [force]为true时，即使与当前放大值相同也重新设置。
     */
    private fun performCameraZoom(zoomScale: Float, force: Boolean = false): Boolean {
        // The bar is shown before any check, so even a rejected value restarts the hide timer.
        showZoomGearView(true)
        // Rounds to one decimal with Locale.US, so the dot separator parses back: 2.46 becomes
        // "2.5", then 2.5. This also makes tiny pinch steps collapse onto currentZoom and be
        // ignored.
        val set = (String.format(Locale.US, "%.1f", zoomScale)).toFloatOrNull() ?: 1.0f
        // 防止无穷大
        if (set > MAX_SURPORT_ZOOM) {
            BeautyLog.logInfo(
                TAG, "performCameraZoom: " +
                        "ignore, outOf max[$MAX_SURPORT_ZOOM], set=$set"
            )
            return false
        }
        // 防外部和内部相等
        if (set == currentZoom && !force) {
            BeautyLog.logInfo(
                TAG, "performCameraZoom: " +
                        "ignore, hitOutside[${1.0f}, $maxZoom], set=$set"
            )
            return false
        }
        val ret = setCameraZoom(set)
        BeautyLog.logInfo(TAG, "performCameraZoom: zoomScale=$set, ret=$ret")
        if (!ret) {
            return false
        }
        // 根据放大值更新档位
        if (set < ZoomGear.GEAR2.gear) {
            gearFlow.tryEmit(ZoomGear.GEAR1)
        } else if (set >= ZoomGear.GEAR1.gear && set < ZoomGear.GEAR3.gear) {
            gearFlow.tryEmit(ZoomGear.GEAR2)
        } else {
            gearFlow.tryEmit(ZoomGear.GEAR3)
        }
        // currentZoom and zoomScaleFlow change only after the camera accepts the value.
        currentZoom = set
        zoomScaleFlow.tryEmit(set)
        return ret
    }

    // 根据相机状态启用或禁用放大功能
    private fun handleZoomDisableStatus(disableValue: Boolean) {
        BeautyLog.logInfo(TAG, "handleCameraZoomDisableStatue: disable=$disableValue")
        zoomEnabled.tryEmit(!disableValue)
        // Resets the camera to 1.0 only while preview is running, whether zoom is being enabled or
        // disabled.
        if (previewState.getRunningFlow().value) {
            performCameraZoom(1f, true)
        }
        showZoomGearView(!disableValue)
        if (disableValue) {
            resetZoom()
        } else {
            printCameraInfo()
        }
    }

    fun setCameraZoomGear(gear: ZoomGear) {
        BeautyLog.logInfo(TAG, "setCameraZoomGear: $gear")
        // The tapped gear is emitted before the zoom attempt, so it stays selected even if the
        // camera rejects the value. The tap is reported in either case.
        gearFlow.tryEmit(gear)
        performCameraZoom(gear.gear)
        componentVH.previewHelper?.reportCameraZoomGearClick(gear.gear)
    }

    /**
     * 延迟隐藏放大栅板。
     */
    private fun delayHideZoomGearView() {
        // Cancelling first keeps at most one hide timer alive.
        hideJob?.cancel()
        hideJob = mScope.launch {
            delay(DelayHideGearTime)
            BeautyLog.logInfo(TAG, "delayHideZoomGearView: done")
            gearVisible.tryEmit(false)
        }
    }

    val scaleListener:ScaleGestureDetector.SimpleOnScaleGestureListener
    get() = scaleListenerLazy.value

    /**
     * The listener is built on first access and the same instance is returned afterwards.
     */
    private val scaleListenerLazy = lazy {
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {

            override fun onScale(detector: ScaleGestureDetector?): Boolean {
                detector?.apply {
                    val scale = this.scaleFactor
                    handleCameraZoom(scale)
                }
                return super.onScale(detector)

            }

            override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
                BeautyLog.logInfo(TAG, "--- onScaleBegin: ${detector?.scaleFactor}")
                // Each gesture measures its scale changes from 1.0, independent of the previous
                // gesture.
                lastScale = 1.0f
                // 一开始就保存当前放大值；结束的时候参照这个值。
                pendingZoom = currentZoom
                return super.onScaleBegin(detector)
            }

            override fun onScaleEnd(detector: ScaleGestureDetector?) {
                BeautyLog.logInfo(TAG, "--- onScaleEnd: ${detector?.scaleFactor}")
                notifyZoomChanged()
                super.onScaleEnd(detector)
            }
        }
    }
}
