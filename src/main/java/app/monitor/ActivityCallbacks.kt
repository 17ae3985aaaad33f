/*
 * Tracks whether the whole app is in the foreground or background by counting started activities,
 * and keeps the shared state in AppForeBackground up to date. On each start the activity's hash
 * code moves from the stopped list to the started list and the count rises. On each stop it moves
 * back and the count falls. Registered listeners are told when the state flips either way.
 */
package app.monitor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.log4.LogFacade

internal class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        activity ?: return
        AppForeBackground.stoppedActivityIds.remove(activity.hashCode())
        AppForeBackground.startedActivityIds.add(activity.hashCode())
        AppForeBackground.activeActivityCount++
        if (AppForeBackground.isBackground() || !AppForeBackground.started) {
            LogFacade.info(AppForeBackground.logTag, "getActivityLifecycleCallbacks onActivityStarted, APP background -> foreground $activity")
            AppForeBackground.started = true
            AppForeBackground.setAppOnBackground(false)
            // The state flip above has already happened when the listener list is still null.
            // Iterating a copy lets a listener call addListener during its callback without
            // disturbing the loop.
            val arrayList = ArrayList(AppForeBackground.listeners ?: return)
            for (listener in arrayList) {
                try {
                    listener.onEnterForeground()
                } catch (throwable: Exception) {
                    LogFacade.error(AppForeBackground.logTag, "getActivityLifecycleCallbacks ${throwable.message}")
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        activity ?: return
        // Only activities recorded as started decrement the count, so a stop with no matching
        // start leaves the count unchanged.
        if (AppForeBackground.startedActivityIds.contains(activity.hashCode())) {
            AppForeBackground.stoppedActivityIds.add(activity.hashCode())
            AppForeBackground.startedActivityIds.remove(activity.hashCode())
            AppForeBackground.activeActivityCount--
            if (!AppForeBackground.isBackground()) {
                // With two activities started the count is 2: stopping the first leaves 1 and the
                // app stays in the foreground, and stopping the second gives 0 and switches it to
                // the background.
                val isBackground = AppForeBackground.activeActivityCount <= 0
                LogFacade.debug(AppForeBackground.logTag, "onActivityStopped====by count $isBackground")
                AppForeBackground.setAppOnBackground(isBackground)
                if (isBackground) {
                    val listeners = AppForeBackground.listeners
                    if (listeners != null) {
                        val clone = ArrayList(listeners)
                        for (listener in clone) {
                            try {
                                listener.onEnterBackground()
                            } catch (throwable: Exception) {
                                LogFacade.error(AppForeBackground.logTag, "getActivityLifecycleCallbacks ${throwable.message}")
                            }
                        }
                    }
                    LogFacade.infof(AppForeBackground.logTag, "onActivityStopped, APP foreground -> background", activity)
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Dropping the id here makes isActivityStopped return false for an activity once it has
        // been destroyed.
        activity ?: return
        AppForeBackground.stoppedActivityIds.remove(activity.hashCode())
    }
}
