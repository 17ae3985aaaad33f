/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) page history: keeps the last
 * pages the app recorded and whether an activity is started, for the crash and ANR reports.
 */
package com.yy.sdk.crashreport

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

object ActivityHistory : Application.ActivityLifecycleCallbacks {
    private const val MAX_RECORDS = 20
    private val records = LinkedList<String>()
    private var startedCount = 0
    /** Whether an activity event came since watching began. */
    private var eventSeen = false

    @JvmStatic
    fun addRecord(name: String) {
        synchronized(records) {
            if (records.size >= MAX_RECORDS) records.removeFirst()
            records.add(name)
        }
    }

    fun isForeground(): Boolean = startedCount > 0

    fun history(): String = synchronized(records) { records.joinToString(",") }

    /**
     * An activity started before this is not told again: the app's foreground state as it is now
     * counts as one started activity.
     */
    fun watch(app: Application) {
        val process = ActivityManager.RunningAppProcessInfo().also { ActivityManager.getMyMemoryState(it) }
        if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) startedCount = 1
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A creation before any other event: watching began at the app's start, before any
        // activity (a started one pauses before another is created).
        if (!eventSeen) startedCount = 0
        eventSeen = true
        addRecord(activity.javaClass.simpleName)
    }

    override fun onActivityStarted(activity: Activity) {
        eventSeen = true
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
    }

    override fun onActivityPaused(activity: Activity) {
        eventSeen = true
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
