package com.yy.mshowpro.live.service

import android.app.Application
import android.os.Looper
import app.annotation.DependencyHolder
import app.svc.request.UnpackCallback
import com.bratevik.api.jni.YYSdkNative
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.ForbidUserAudioNotify
import com.yy.mshowpro.app.InjectsProvider
import com.yy.lpfm2.smart.book.domain.pb.nano.Lpfm2ClientSmartbook
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.service.launch.startSignalService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.athena.live.streambase.services.core.Unpack

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceChannelTest {

    /**
     * A PB request of the room sent through the service channel reaches the signal SDK (the
     * stand-in answers a service call with the frame and body it carried) and comes back decoded.
     */
    private fun startSignal() {
        DependencyHolder.setProvider(InjectsProvider)
        InjectsProvider.setApplication(RuntimeEnvironment.getApplication())
        startSignalService()
    }

    @Test
    fun pbRequestIsAnsweredThroughTheServiceChannel() {
        startSignal()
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

    /**
     * A mic command the server broadcasts (the room's "forbid this user's audio", max 1022 min 3)
     * reaches the service channel's subscriber as the room registers it, and no longer once the
     * channel has dropped its listeners.
     */
    @Test
    fun micCommandBroadcastReachesTheChannelsSubscriber() {
        startSignal()
        val got = LinkedBlockingQueue<ForbidUserAudioNotify>()
        ServiceChannel.register(object : UnpackCallback {
            override fun onUnpack(unpack: Unpack?) {
                got.add(MessageNano.mergeFrom(ForbidUserAudioNotify(), unpack!!.toArray()))
            }

            override fun serviceType() = SERVICE_TYPE

            override fun majorType() = 1022

            override fun minorType() = 3
        })
        val sent = ForbidUserAudioNotify().apply {
            uid = 77
            forbid = true
        }

        push(MessageNano.toByteArray(sent))
        val first = got.poll(5, TimeUnit.SECONDS)
        ServiceChannel.clearBroadcastListeners()
        push(MessageNano.toByteArray(sent))

        assertEquals(77L, first!!.uid)
        assertTrue(first.forbid)
        assertNull(got.poll(300, TimeUnit.MILLISECONDS))
    }

    // The server's untagged frame of a mic command: max, min, empty tag, body with a 16-bit length.
    private fun push(body: ByteArray) {
        val frame = ByteBuffer.allocate(12 + body.size).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(1022).putInt(3).putShort(0).putShort(body.size.toShort()).put(body).array()
        YYSdkNative.push(4, 1, YYSdkNative.servicePayload(SERVICE_TYPE, frame, ByteArray(0)))
    }

    private companion object {
        const val SERVICE_TYPE = 15065
    }
}
