/*
 * Forwards service log messages to KLog at info level under tag Service; a null message becomes an
 * empty string.
 */
package app.service.log

import com.yy.platform.baseservice.profile.LogProfile
import tv.athena.klog.api.KLog

class ServiceLogOutput : LogProfile.ILog {
    override fun outputLog(msg: String?) {
        KLog.i("Service", msg ?: "")
    }
}
