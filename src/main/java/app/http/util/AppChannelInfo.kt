/*
 * Reads two build facts from the running app: a distribution channel through PackerNg and an
 * integer build number from manifest metadata. Both methods catch and log any exception and fall
 * back to a default, so callers get a value even with a null context.
 */
package app.http.util

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.mcxiaoke.packer.helper.PackerNg

object AppChannelInfo {

    @JvmStatic
    fun getChannel(context: Context?): String {
        var channel: String? = null
        try {
            // Debuggable builds skip PackerNg, so they report "official".
            if (null != context && !RuntimeInfo.debuggable) {
                channel = PackerNg.getChannel(context)
            }
        } catch (e: Exception) {
            Log.e("", e.toString())
        }
        return channel ?: "official"
    }

    @JvmStatic
    fun getBuildVersion(context: Context?): Int {
        try {
            if (null != context) {
                val packageName = context.packageName
                val appInfo = context.packageManager
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                // A missing metadata bundle throws here and the catch returns 0; a bundle without
                // the key also gives 0.
                return appInfo.metaData.getInt("SvnBuildVersion")
            }
        } catch (e: Exception) {
            Log.e("", e.toString())
        }
        return 0
    }
}
