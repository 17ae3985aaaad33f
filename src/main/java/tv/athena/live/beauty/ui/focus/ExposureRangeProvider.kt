/*
 * Supplies the exposure range as a (min, max) pair: the full 0 to 1 for brands or models
 * DeviceUtils flags, otherwise the narrower 0.2 to 0.8, logging each result.
 */
package tv.athena.live.beauty.ui.focus

import app.beauty.style.DeviceUtils
import app.beauty.util.BeautyLog

/**
 * 曝光范围（min, max）。
 */
internal object ExposureRangeProvider : () -> Pair<Float, Float> {
    override fun invoke(): Pair<Float, Float> {
        val range = if (DeviceUtils.isFullExposureRangeBrand() || DeviceUtils.isFullExposureRangeModel()) {
            0f to 1f
        } else {
            0.2f to 0.8f
        }
        BeautyLog.logInfo("EntShowLiveCameraFocusFragment", "get exposure  min value=${range.first} , max value=${range.second}")
        return range
    }
}
