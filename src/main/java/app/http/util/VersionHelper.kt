package app.http.util

import android.content.Context

/**
 * Reads the app's version name from the package manager.
 */
class VersionHelper private constructor(private val packageName: String) {

    /**
     * The installed version name, or "" when the package manager has none.
     */
    fun readVersion(context: Context): String =
        context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""

    companion object {
        @JvmStatic
        fun create(context: Context) = VersionHelper(context.packageName)
    }
}
