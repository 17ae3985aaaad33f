/*
 * Fills RuntimeInfo with the application, package name, process name and debuggable flag, then
 * registers the fixed service map with ServiceLocator by class name. initialize sets the
 * RuntimeInfo values before registerServices runs.
 */
package app.init

import android.app.Application
import android.os.Build
import app.annotation.DependencyHolder
import app.core.service.ServiceLocator
import app.http.util.RuntimeInfo

/**
 * The first step of the start: the runtime facts every module reads (RuntimeInfo), and the
 * services that have no `$$AxisBinder` class registered with ServiceLocator.
 */
class AppInitializer {

    fun initialize() {
        val app = DependencyHolder.getApplication()
        RuntimeInfo.setAppContext(app)
            .setPackageName(app.packageName)
            .setProcessName(processName(app))
            .setDebuggable(DependencyHolder.getUrlConfig().isDebuggable)
        // registerServices is public, so it can also be called on its own, without RuntimeInfo
        // being set.
        registerServices()
    }

    fun registerServices() {
        SERVICES.forEach { (serviceInterface, implementation) ->
            ServiceLocator.register(serviceInterface, implementation)
        }
    }

    /**
     * Before Android P no process name is read, so every process gets the package name, and
     * LogUtils.isTestMode then treats each process of a debuggable build as the main one.
     */
    private fun processName(app: Application): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else app.packageName

    companion object {
        /** Service interface -> the implementation marked @ServiceRegister for it. */
        val SERVICES = mapOf(
            "tv.athena.klog.api.ILogService" to "app.log.impl.LogService",
            "tv.athena.live.streambase.api.IAuthApi" to "app.auth.AuthServiceImpl",
            "tv.athena.live.streambase.api.IEnvApi" to "app.env2.EnvAppIdApi",
            "tv.athena.live.streambase.api.ISMWellatoReportApi" to "app.wellato.WellatoReportService",
            "tv.athena.filetransfer.api.IFileTransferService" to "app.filetransfer.service.DownloadTransferService",
            "app.beauty.api.BeautyServiceProvider" to "tv.athena.live.beauty.tool.impl.BeautyTestServiceImpl",
            "app.beauty.api.BeautyServiceLegacy" to "tv.athena.live.beauty.tool.impl.BeautyTestServiceV2Impl"
        )
    }
}
