package app.beauty.style

import android.content.Context
import android.content.res.Configuration
import android.os.Build

/**
 * Device checks of the beauty panels: which vendor navigation-bar settings a ROM has, tablets, and
 * the devices whose camera takes the full exposure range.
 */
object DeviceUtils {

    private val brand: String
        get() = (Build.BRAND ?: "").lowercase()

    private val manufacturer: String
        get() = (Build.MANUFACTURER ?: "").lowercase()

    private fun isBrand(vararg names: String): Boolean =
        names.any { brand.contains(it) || manufacturer.contains(it) }

    /** Huawei/Honor ROMs keep "navigationbar_is_min" for a hidden navigation bar. */
    fun hasNavBarMinSetting(): Boolean = isBrand("huawei", "honor")

    /** Xiaomi ROMs keep "force_fsg_nav_bar" for full-screen gestures. */
    fun hasForceFsgNavBarSetting(): Boolean = isBrand("xiaomi", "redmi")

    /** Vivo ROMs keep "navigation_gesture_on" for gesture navigation. */
    fun hasNavGestureSetting(): Boolean = isBrand("vivo")

    fun isPad(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    /** Brands and models whose exposure compensation spans the whole range; none are known yet. */
    private val fullExposureRangeBrands = emptySet<String>()
    private val fullExposureRangeModels = emptySet<String>()

    fun isFullExposureRangeBrand(): Boolean = brand in fullExposureRangeBrands

    fun isFullExposureRangeModel(): Boolean = (Build.MODEL ?: "").lowercase() in fullExposureRangeModels
}
