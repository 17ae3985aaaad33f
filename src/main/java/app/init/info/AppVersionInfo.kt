/*
 * Answers the AppInfo queries from the package manager's entry for this app, read once, and from
 * string resources for the key and channel.
 */
package app.init.info

import android.content.pm.PackageInfo
import app.annotation.DependencyHolder
import app.config.model.AppInfo
import com.yy.mshowpro.R

/**
 * The app's version as the package manager gives it, with its key and channel from the settings.
 */
object AppVersionInfo : AppInfo {

    private val app get() = DependencyHolder.getApplication()

    /**
     * Lazy: the lookup runs on first use, so the application must be available by then.
     */
    private val packageInfo: PackageInfo by lazy {
        app.packageManager.getPackageInfo(app.packageName, 0)
    }

    @Suppress("DEPRECATION")
    override fun getVersionCode(): Int = packageInfo.versionCode

    override fun getVersion(): String = packageInfo.versionName ?: ""

    /**
     * Build code and build number are both the version code as text, e.g. 1203 gives "1203".
     */
    override fun getBuildCode(): String = getVersionCode().toString()

    override fun getBuildNumber(): String = getVersionCode().toString()

    override fun getAppKey(): String = app.getString(R.string.found_app_key)

    override fun getChannel(): String = app.getString(R.string.found_channel)
}
