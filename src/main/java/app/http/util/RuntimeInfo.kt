/*
 * Process-wide holder for runtime facts about the app: process name, package name, context, debug
 * flag and channel. These are set at startup through setters that write the shared field and
 * return the object, so calls can be chained. setAppContext must run before appContext,
 * sAppContext or DisplayDensity is read.
 */
package app.http.util

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object RuntimeInfo {
    @JvmField
    var processName: String? = ""
    @JvmField
    var packageName = ""
    @JvmStatic
    lateinit var sAppContext: Context
        /**
         * Only setAppContext assigns the context, so other code can read it but cannot replace it.
         */
        private set
    @JvmField
    var debuggable = false
    @JvmField
    var channel: String? = ""

    /** Java callers reach this object as RuntimeInfo.instance. */
    @JvmField
    val instance: RuntimeInfo = this

    /**
     * Mirrors debuggable, which also gates the channel lookup in AppChannelInfo.
     */
    val isDebug: Boolean
        get() = debuggable

    /** The application context; reading it before setAppContext throws. */
    val appContext: Context
        @JvmName("appContext") get() = sAppContext

    /** The application context, or null before setAppContext. */
    @JvmStatic
    fun getAppContext(): Context? = if (::sAppContext.isInitialized) sAppContext else null

    fun setProcessName(processName: String): RuntimeInfo {
        RuntimeInfo.processName = processName
        return this
    }

    fun setPackageName(packageName: String): RuntimeInfo {
        RuntimeInfo.packageName = packageName
        return this
    }

    fun setAppContext(appContext: Context): RuntimeInfo {
        RuntimeInfo.sAppContext = appContext
        return this
    }

    fun setDebuggable(debuggable: Boolean): RuntimeInfo {
        RuntimeInfo.debuggable = debuggable
        return this
    }

    /**
     * Ignores its argument and only returns the object.
     */
    fun setTestMode(ignoredTestMode: Boolean): RuntimeInfo {
        return this
    }
}
