/*
 * Applies crash reporter settings: each setter passes its value to CrashReport or ReportUtils and
 * returns this same object so calls can be chained.
 */
package live.config2

import com.yy.sdk.crashreport.CrashReport
import com.yy.sdk.crashreport.ReportUtils
import tv.athena.crash.api.ICrashCallback
import tv.athena.crash.api.ICrashConfig

internal object CrashConfig : ICrashConfig {
    override fun addExtInfo(extInfo: Map<String, String?>): ICrashConfig {
        CrashReport.addExtInfo(extInfo)
        return this
    }

    override fun setAppId(appId: String): ICrashConfig {
        ReportUtils.setAppId(appId)
        return this
    }

    override fun setCrashCallback(callback: ICrashCallback): ICrashConfig {
        // Stored in CrashCallbackAdapter, which CrashService.start registers with CrashReport,
        // rather than passed to CrashReport directly.
        CrashCallbackAdapter.setCallback(callback)
        return this
    }

    override fun setDynamicExtInfo(dynamicExtInfo: Map<String, String>): ICrashConfig {
        // The provider returns the same map instance on every call, so it reports that map's
        // contents at the time it is asked.
        CrashReport.setDynamicExtInfoProvider(object : CrashReport.DynamicExtInfoProvider {
            override fun getExtInfo(): Map<String, String> {
                return dynamicExtInfo
            }
        })
        return this
    }

    override fun setExtInfo(extInfo: Map<String, String?>): ICrashConfig {
        CrashReport.setExtInfo(extInfo)
        return this
    }

    override fun setGUid(guid: String): ICrashConfig {
        ReportUtils.setGUid(guid)
        return this
    }

    override fun setMainTheadCheckInterval(interval: Long): ICrashConfig {
        // The main-thread check interval is applied as CrashReport's ANR check interval.
        CrashReport.setANRCheckInterval(interval)
        return this
    }

    override fun setUserLogList(list: List<String?>): ICrashConfig {
        CrashReport.setUserLogList(list)
        return this
    }

    override fun setVersion(version: String): ICrashConfig {
        ReportUtils.setVersion(version)
        return this
    }
}
