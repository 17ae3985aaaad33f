package app.beauty.panel.display

import android.content.Context
import android.content.res.Configuration
import app.beauty.style.DeviceUtils
import app.beauty.util.BeautyInjects
import app.http.util.RuntimeInfo
import app.beauty.util.ContextAccess
import app.ui.isRtlLayout

class DisplayInfoProvider : DisplayInfo {

    override fun getScreenInfo(): ContextAccess {
        return BeautyInjects.getSafeContextWrapper()
    }

    override fun isLandscape(): Boolean {
        val providedWrapper = BeautyInjects.getSafeContextWrapper()
        // Missing resources or configuration gives false, and so does every orientation except
        // landscape, undefined included.
        val resources = providedWrapper.getResources2() ?: return false
        val configuration = resources.configuration ?: return false
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * What the beauty helpers read through getAppRuntime(): the wrapper, the injected context and
     * the layout direction.
     */
    fun getContextProvider(): ContextAccess = getScreenInfo()

    fun getAppContext(): Context = RuntimeInfo.getAppContext() ?: BeautyInjects.getAppContext()

    fun isRtl(): Boolean = isRtlLayout()

    /**
     * The beauty panels run inside the mobile live room, whose root view may sit below the status
     * bar; popups placed against the root subtract its origin.
     */
    val isMobileLive: Boolean
        get() = true

    fun isRootViewShifted(): Boolean = isMobileLive

    /**
     * The live room shows its panels full screen, so dialogs hide the system bars too.
     */
    fun isImmersiveEnabled(): Boolean = true

    /**
     * The orientation under the names the panels ask for it; all read the current configuration.
     */
    val isLandscape: Boolean
        @JvmName("isLandscapeNow") get() = isLandscape()

    val isLandScape: Boolean
        @JvmName("isLandScapeNow") get() = isLandscape()

    val isLandscapeInitial: Boolean
        get() = isLandscape()

    val isTwistedScreen: Boolean
        get() = isLandscape()

    fun isLandScape(): Boolean = isLandscape()

    fun isLand(): Boolean = isLandscape()

    fun isBeautyLandscape(): Boolean = isLandscape()

    fun isPortrait(): Boolean = !isLandscape()

    fun isScreenPortrait(): Boolean = !isLandscape()

    /**
     * A tablet by the smallest screen width, as DeviceUtils decides it.
     */
    fun isTablet(): Boolean = DeviceUtils.isPad(getAppContext())

    fun isPad(): Boolean = isTablet()

    /**
     * The landscape panel is a narrow side sheet: its lists use fewer columns, its grid cells take
     * their span rather than a fixed width, and the face list is always expanded.
     */
    fun isCompactMode(): Boolean = isLandscape()

    fun useFixedItemWidth(): Boolean = !isLandscape()

    fun isToggleAdjustForced(): Boolean = isLandscape()

    /**
     * This app is not the uni app: seek bar titles keep their own order.
     */
    val isUniApp: Boolean
        get() = false

    /**
     * The panel features this app turns on: tabbed filter sliders and face shaping.
     */
    fun isEnabled(): Boolean = true

    fun isFaceEffectEnabled(): Boolean = true

    /**
     * The context lookups, under the names other callers use.
     */
    val environment: ContextAccess
        get() = getScreenInfo()

    val context: Context
        get() = getAppContext()
}
