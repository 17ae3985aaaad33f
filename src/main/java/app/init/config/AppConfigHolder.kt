package app.init.config

import app.annotation.DependencyHolder
import app.time.ServerTimeSource
import com.yy.mshowpro.R

/**
 * The app id from the settings, and the time that requests are stamped with.
 */
class AppConfigHolder {

    fun getAppId(): ServerTimeSource = object : ServerTimeSource {
        override val appId: Long = DependencyHolder.getApplication().resources.getInteger(R.integer.found_app_id).toLong()

        override fun getServerTime(): Long = System.currentTimeMillis()
    }
}
