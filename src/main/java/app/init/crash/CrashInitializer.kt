package app.init.crash

import app.annotation.DependencyHolder
import app.core.service.ServiceLocator
import app.init.info.AppVersionInfo
import app.monitor.DeviceInfo
import tv.athena.crash.api.ICrashService
import tv.athena.klog.api.KLog

/**
 * Starts crash and ANR reporting through the crash service, under the app's key and this
 * device's id; runs once the policy is agreed.
 */
class CrashInitializer {

    fun startCrashReporting() {
        val service = ServiceLocator.getService(ICrashService::class.java) ?: return
        val guid = DeviceInfo.obtainUniqueId(DependencyHolder.getApplication())
        service.config().setVersion(AppVersionInfo.getVersion())
        service.start(AppVersionInfo.getAppKey(), guid)
        KLog.i(TAG, "startCrashReporting: guid=$guid")
    }

    companion object {
        private const val TAG = "CrashInitializer"
    }
}
