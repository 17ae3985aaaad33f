/*
 * Locks the activity to portrait or landscape and switches when the device's tilt enters a range.
 * A sensor listener, enabled at construction, compares each angle with currentOrientation and
 * calls setCurrentOrientation; release disables it.
 */
package app.live.nav.room

import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration
import android.hardware.SensorManager
import android.view.OrientationEventListener
import androidx.fragment.app.FragmentActivity
import app.annotation.DependencyHolder
import tv.athena.klog.api.KLog

/**
 * @description 横竖屏切换
 */
internal class OrientationController {
    val application: Application get() = DependencyHolder.application
    val activity: FragmentActivity get() = DependencyHolder.activity
    /**
     * Seeded once from the application configuration; afterwards only setCurrentOrientation
     * changes it.
     */
    private var currentOrientation = application.resources.configuration.orientation

    private val listener: OrientationEventListener

    init {
        listener = object : OrientationEventListener(application, SensorManager.SENSOR_DELAY_NORMAL) {
            @SuppressLint("SourceLockedOrientationActivity")
            override fun onOrientationChanged(orientation: Int) {
                // Angles 240 to 300 switch to landscape, e.g. 270; the unknown value -1 matches
                // neither range.
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    // 自动旋转到横屏
                    if (240 <= orientation && orientation < 301) {
                        setCurrentOrientation(Configuration.ORIENTATION_LANDSCAPE)
                    }
                } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 自动旋转到竖屏
                    if ((330 <= orientation && orientation < 361) || (orientation in 0..30)) {
                        // Portrait returns only at 330 to 360 or 0 to 30, e.g. 10; angles 31 to
                        // 239 change nothing.
                        setCurrentOrientation(Configuration.ORIENTATION_PORTRAIT)
                    }
                }
            }
        }.apply { enable() }
    }

    companion object;

    /** Stops following the sensor; the room calls it when it closes. */
    fun release() = listener.disable()

    /**
     * 指定横竖屏
     * @param orientation 横竖屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun setCurrentOrientation(orientation: Int) {
        // It is stored before the request so the next sensor callback tests the new mode. Other
        // values are stored without any request, and then neither sensor branch matches.
        currentOrientation = orientation
        KLog.i("Orientation", "set current orientation: $orientation")
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                activity.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                activity.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
            }
            else -> Unit
        }
    }
}
