package app.http.util

import android.os.Looper
import java.text.SimpleDateFormat
import java.util.HashMap

object DateFormats {
    /**
     * The cache is keyed by pattern string and never evicted. Only the main thread touches it, so
     * it needs no lock.
     */
    private val formatCache = HashMap<String, SimpleDateFormat>()

    // SimpleDateFormat is not thread-safe, so instances are only cached for the main thread
    @JvmStatic
    fun getDateFormat(format: String): SimpleDateFormat {

        if (Looper.myLooper() == Looper.getMainLooper()) {
            var dateFormat = formatCache[format]
            if (dateFormat == null) {
                dateFormat = SimpleDateFormat(format)
                formatCache[format] = dateFormat
            }
            return dateFormat
        }

        // Other threads get a new instance on every call.
        return SimpleDateFormat(format)
    }
}
