package com.yy.mshowpro.live.service

import android.app.Application
import android.os.Looper
import app.annotation.DependencyHolder
import app.core.log.backend.writer.LogWriter
import app.core.service.ServiceLocator
import app.init.AppInfo
import app.service.launch.ServiceManager
import app.service.launch.ServiceParamsBuilder
import app.svc.request.ServiceRequestBase
import com.bratevik.api.IProtoMgr
import com.yy.mshowpro.app.InjectsProvider
import com.yy.lpfm2.smart.book.domain.pb.nano.Lpfm2ClientSmartbook
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceChannelTest {

    /**
     * A PB request of the room sent through the service channel reaches the signal SDK (the
     * stand-in answers a service call with the frame and body it carried) and comes back decoded.
     */
    @Test
    fun pbRequestIsAnsweredThroughTheServiceChannel() {
        DependencyHolder.setProvider(InjectsProvider)
        InjectsProvider.setApplication(RuntimeEnvironment.getApplication())
        LogWriter.open(Files.createTempDirectory("signal2-test").toFile(), "logs")
        ServiceLocator.getService(IProtoMgr::class.java)!!
            .init(RuntimeEnvironment.getApplication(), AppInfo().apply { nativeLibDir = "" })
        ServiceManager.getInstance().initServiceBuilder(ServiceParamsBuilder())
        val deadline = System.currentTimeMillis() + 5000
        while (!ServiceRequestBase.isServiceReady() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        assertTrue(ServiceRequestBase.isServiceReady())

        val req = Lpfm2ClientSmartbook.LowQualityReq().apply { isBlur = 1 }
        val answers = LinkedBlockingQueue<Any>()
        CoroutineScope(Dispatchers.Default).launch {
            answers.add(ServiceChannel.requestPB(req, "lowQualityReq", 1022, 30, "77") {
                Lpfm2ClientSmartbook.LowQualityReq()
            } ?: "no answer")
        }
        // The answer comes back on the main looper.
        var rsp: Any? = null
        val answerBy = System.currentTimeMillis() + 5000
        while (rsp == null && System.currentTimeMillis() < answerBy) {
            shadowOf(Looper.getMainLooper()).idle()
            rsp = answers.poll(20, TimeUnit.MILLISECONDS)
        }
        assertEquals(1, (rsp as Lpfm2ClientSmartbook.LowQualityReq).isBlur)
    }
}
