/*
 * Routes service logging through a new ServiceLogOutput on each getLog call, with logcat off and
 * an empty log path.
 */
package app.service.log

import com.yy.platform.baseservice.profile.LogProfile

class ServiceLogProfile : LogProfile {
    override fun getLog(): LogProfile.ILog {
        return ServiceLogOutput()
    }

    override fun isLogCat(): Boolean {
        return false
    }

    override fun logPath(): String {
        return ""
    }

}
