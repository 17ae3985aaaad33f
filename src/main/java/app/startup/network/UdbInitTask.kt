/*
 * Builds the sign-in parameters and passes them, with the application, to the IAuthSDK that
 * ServiceLocator returns, then logs the result.
 */
package app.startup.network

import app.annotation.DependencyHolder
import app.core.service.ServiceLocator
import app.init.config.AppConfigHolder
import app.init.info.AppVersionInfo
import com.yy.udbauth.AuthParam
import com.yy.udbauth.IAuthSDK
import tv.athena.klog.api.KLog

/**
 * Starts the sign-in SDK under the app's id and key, with anonymous sign-in allowed.
 */
class UdbInitTask {

    fun initUdb() {
        val param = AuthParam().apply {
            appId = AppConfigHolder().getAppId().appId.toString()
            appKey = AppVersionInfo.getAppKey()
            enableAnonymousLogin = true
        }
        // When the locator has no IAuthSDK, init is not called, ok is null, and the log line shows
        // null.
        val ok = ServiceLocator.getService(IAuthSDK::class.java)?.init(DependencyHolder.getApplication(), param)
        KLog.i(TAG, "initUdb: $ok")
    }

    companion object {
        private const val TAG = "UdbInitTask"
    }
}
