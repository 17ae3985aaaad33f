/*
 * Compresses a string with Snappy and returns it as Base64 text, and reports through isSupport
 * whether a Snappy instance could be constructed; that check runs once, on first access.
 */
package tv.athena.live.beauty.component.common.perf

import android.util.Base64
import com.wellato.snappy.Snappy
import app.beauty.util.BeautyLog

class SnappyHelper {
    private val supportLazy = lazy {
        return@lazy try {
            Snappy()
            true
        } catch (e: Error) {
            BeautyLog.logError(TAG, "Not supprt wellato zip, missing snappy")
            false
        }
    }

    val isSupport
        get() = supportLazy.value

    fun compress(data: String?): String {
        if (data.isNullOrEmpty())
            return ""
        // Flag 0 is Base64.DEFAULT, so long output is wrapped with line breaks.
        return Base64.encodeToString(Snappy.compress(data), 0)
    }

    companion object {
        private const val TAG = "SnappyHelper"
    }
}
