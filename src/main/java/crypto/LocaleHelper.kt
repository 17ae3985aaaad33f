/*
 * Reads the country code of the app's primary locale and logs it, returning an empty string if the
 * lookup throws.
 */
package crypto

import android.os.Build
import app.http.util.RuntimeInfo
import tv.athena.klog.api.KLog

object LocaleHelper {



    fun getCountry() : String {
        return try {
            // From API 24 the configuration holds a locale list, and index 0 is the preferred
            // locale. Older versions only have the single locale field.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                RuntimeInfo.sAppContext.resources.configuration.locales[0]
            } else {
                RuntimeInfo.sAppContext.resources.configuration.locale
            }
            locale.country.also {
                KLog.i("feedback_FeedbackData.Builder", "country=$it")
            }
        } catch (ex : Exception) {
            KLog.w("feedback_FeedbackData.Builder", ex.message ?: "")
            ""
        }
    }

}
