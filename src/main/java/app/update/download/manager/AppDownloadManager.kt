package app.update.download.manager

import android.content.Context

/**
 * Keeps the application context that the update's downloads run in.
 */
class AppDownloadManager private constructor() {
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    companion object {
        private val instance = AppDownloadManager()

        @JvmStatic
        fun getInstance(): AppDownloadManager = instance
    }
}
