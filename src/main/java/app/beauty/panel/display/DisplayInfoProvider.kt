package app.beauty.panel.display

import android.content.Context
import android.content.res.Configuration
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
}
