package app.support

import android.app.Activity
import android.content.Intent
import android.net.Uri
import tv.athena.klog.api.KLog

/**
 * Opens this app's page in the app market so the user can rate it.
 */
object RateMeHelper {

    fun rateApp(activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            // No market app can open it
            KLog.e("RateMeHelper", "no app market", e)
        }
    }
}
