package app.startup.network

import app.annotation.DependencyHolder
import app.init.config.AppConfigHolder
import app.monitor.DeviceInfo
import com.renvaza.Hydra
import tv.athena.klog.api.KLog

/**
 * Loads the long-connection library and starts its service under the app id and this device's id.
 */
class HydraInitTask {

    fun initHydra() {
        val app = DependencyHolder.getApplication()
        Hydra.loadLib(app)
        val param = Hydra.SvcInitExtendParam().apply {
            appFaction = AppConfigHolder().getAppId().appId
            gslbAppId = appFaction.toString()
            deviceId = DeviceInfo.obtainUniqueId(app)
        }
        val result = Hydra.initSvc(app, "", app.packageName, param)
        KLog.i(TAG, "initHydra: result=$result, state=${Hydra.getState()}")
    }

    companion object {
        private const val TAG = "HydraInitTask"
    }
}
