package app.cache

import android.content.Context
import java.io.File
import tv.athena.klog.api.KLog

/**
 * Empties the app's cache folder at start, keeping the log folder that feedback uploads.
 */
class CacheManager(private val context: Context) {

    fun clearCache() {
        val files = context.cacheDir.listFiles() ?: return
        var removed = 0
        files.filter { it.name != KEEP }.forEach { if (it.deleteRecursively()) removed++ }
        KLog.i(TAG, "clearCache: removed $removed of ${files.size} entries in ${context.cacheDir}")
    }

    companion object {
        private const val TAG = "CacheManager"
        private const val KEEP = "logs"
    }
}
