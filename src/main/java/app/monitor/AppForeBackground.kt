/*
 * Holds the app-wide foreground/background state as a singleton that ActivityCallbacks updates.
 * init registers that callback object with the Application, and isBackground reports the current
 * flag. Listeners added through addListener are notified by the callbacks, and the started and
 * stopped id lists let other code ask whether a given activity is stopped.
 */
package app.monitor

import android.app.Application
import android.content.Context
import app.log4.LogFacade

object AppForeBackground {

    fun getInstance(): AppForeBackground = this

    internal var started = false
    private var activityCallbacks: Application.ActivityLifecycleCallbacks? = null

    /**
     * This stays null until the first addListener call, and the callbacks skip notification while
     * it is null.
     */
    internal var listeners: MutableList<AppStateListener>? = null

    private var isAppOnBackground = false

    internal var activeActivityCount = 0

    internal val logTag = "YLKAppForeBackground"

    /**
     * These hold activity hash codes, not the activities themselves. An id moves between the two
     * lists as its activity starts and stops.
     */
    internal val startedActivityIds = ArrayList<Int>()

    internal val stoppedActivityIds = ArrayList<Int>()

    /**
     * A listener that is already present, judged by equals, is not added again.
     */
    fun addListener(listener: AppStateListener) {
        if (listeners == null) {
            listeners = ArrayList()
        }
        listeners?.let {
            if (!it.contains(listener)) {
                it.add(listener)
            }
        }
    }

    fun init(context: Context?) {
        if (context == null) {
            return
        }
        // Registration happens only when the application context really is an Application; any
        // exception it throws is logged and swallowed.
        val application = context.applicationContext as? Application
        if (application != null) {
            try {
                LogFacade.info(logTag, "init start")
                application.registerActivityLifecycleCallbacks(getActivityLifecycleCallbacks())
                LogFacade.info(logTag, "init over")
            } catch (e: Exception) {
                LogFacade.error(logTag, "initError " + e.message)
            }
        }
    }

    fun isBackground(): Boolean {
        return isAppOnBackground
    }

    fun getActivityLifecycleCallbacks(): Application.ActivityLifecycleCallbacks? {
        // The callback object is created lazily once and the same instance is returned on every
        // later call.
        if (activityCallbacks == null) {
            activityCallbacks = ActivityCallbacks()
        }
        return activityCallbacks
    }

    internal fun setAppOnBackground(appOnBackground: Boolean) {
        LogFacade.infof(
            logTag,
            "setAppOnBackground mIsAppOnBackground %s to -> isAppOnBackground %s",
            isAppOnBackground,
            appOnBackground
        )
        isAppOnBackground = appOnBackground
    }

    fun isActivityStopped(activityHashCode: Int): Boolean {
        return stoppedActivityIds.contains(activityHashCode)
    }

    interface AppStateListener {
        fun onEnterForeground()
        fun onEnterBackground()
    }

}
