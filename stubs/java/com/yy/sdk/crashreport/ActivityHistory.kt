/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) page history: keeps the last
 * pages the app recorded and whether an activity is started, for the crash and ANR reports.
 */
package com.yy.sdk.crashreport

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

object ActivityHistory : Application.ActivityLifecycleCallbacks {
    private const val MAX_RECORDS = 20
    private val records = LinkedList<String>()
    private var startedCount = 0

    @JvmStatic
    fun addRecord(name: String) {
        synchronized(records) {
            if (records.size >= MAX_RECORDS) records.removeFirst()
            records.add(name)
        }
    }

    fun isForeground(): Boolean = startedCount > 0

    fun history(): String = synchronized(records) { records.joinToString(",") }

    fun watch(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        addRecord(activity.javaClass.simpleName)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
