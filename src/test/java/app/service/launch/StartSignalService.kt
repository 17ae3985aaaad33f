package app.service.launch

import app.core.log.backend.writer.LogWriter
import app.core.service.ServiceLocator
import app.init.AppInfo
import app.svc.request.ServiceRequestBase
import com.bratevik.api.IProtoMgr
import java.nio.file.Files
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment

/**
 * Starts the signal SDK's stand-in through IProtoMgr and the service layer over it, and waits (5 s
 * at most) until the service channel is ready.
 */
fun startSignalService() {
    LogWriter.open(Files.createTempDirectory("signal-test").toFile(), "logs")
    ServiceLocator.getService(IProtoMgr::class.java)!!
        .init(RuntimeEnvironment.getApplication(), AppInfo().apply { nativeLibDir = "" })
    ServiceManager.getInstance().initServiceBuilder(ServiceParamsBuilder())
    val deadline = System.currentTimeMillis() + 5000
    while (!ServiceRequestBase.isServiceReady() && System.currentTimeMillis() < deadline) {
        Thread.sleep(10)
    }
    assertTrue(ServiceRequestBase.isServiceReady())
}
