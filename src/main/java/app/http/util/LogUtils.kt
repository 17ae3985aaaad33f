package app.http.util

/**
 * Small checks used by the log and feedback code.
 */
object LogUtils {

    @JvmStatic
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()

    /**
     * Test mode is the main process of a debuggable build.
     */
    @JvmStatic
    fun isTestMode(packageName: String?, processName: String?): Boolean =
        RuntimeInfo.debuggable && !packageName.isNullOrEmpty() && packageName == processName
}
