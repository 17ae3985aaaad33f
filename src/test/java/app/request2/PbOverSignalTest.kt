/*
 * Starts the signal service before each test, then subscribes to titleCheckResultUnicast through
 * an API built by ApiFactory. It sends an encoded message with YYSdkNative.broadcast and waits up
 * to five seconds for it to arrive. After unregistering with the key that enqueue returned, it
 * sends the same message again and expects nothing within 300 ms. A LinkedBlockingQueue passes
 * each push from the callback to the test thread.
 */
package app.request2

import app.request.callback.UnpackCallback
import com.bratevik.api.jni.YYSdkNative
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientNotify
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import app.service.launch.startSignalService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.athena.live.pbcommon.api.INotifyRequestApi
import tv.athena.live.request.callback.SuccessBody

/**
 * A push of a request API (ApiFactory -> OldCallAdapter) sent by the signal SDK's stand-in over the
 * service channel reaching its subscriber (a call's answer: RoomInfoComponentTest).
 */
@RunWith(RobolectricTestRunner::class)
class PbOverSignalTest {

    @Before
    fun setUp() {
        startSignalService()
    }

    @Test
    fun pushReachesItsSubscriberUntilItUnregisters() {
        // The queue is thread-safe, so the test can block in poll until the callback adds a push.
        val pushes = LinkedBlockingQueue<Lpfm2ClientNotify.TitleCheckResultUnicast>()
        val api = ApiFactory.create(INotifyRequestApi::class.java)
        // enqueue returns the key that unregister needs later.
        val key = api.titleCheckResultUnicast()
            .enqueue(object : UnpackCallback<Lpfm2ClientNotify.TitleCheckResultUnicast?> {
                override fun onSuccess(body: SuccessBody<Lpfm2ClientNotify.TitleCheckResultUnicast?>) {
                    // A push with no body throws here, and nothing is added to the queue.
                    pushes.add(body.rsp!!)
                }
            })
        val sent = Lpfm2ClientNotify.TitleCheckResultUnicast().apply {
            auditCheckResult = 2
            title = "tonight"
        }

        // The PRODUCT environment serves 60035 as 15013; the unicast is max 1023, min 1001.
        YYSdkNative.broadcast(15013, 1023, 1001, MessageNano.toByteArray(sent))
        // Returns null after five seconds without a push; the check comes later so that unregister
        // still runs.
        val got = pushes.poll(5, TimeUnit.SECONDS)
        // A second call to titleCheckResultUnicast gives a handle that accepts the key from the
        // first subscription.
        api.titleCheckResultUnicast().unregister(key)
        // The same bytes sent again, now with the subscriber gone.
        YYSdkNative.broadcast(15013, 1023, 1001, MessageNano.toByteArray(sent))

        assertNotNull(got)
        assertEquals(2, got!!.auditCheckResult)
        assertEquals("tonight", got.title)
        // Nothing may arrive from the second broadcast within 300 ms.
        assertNull(pushes.poll(300, TimeUnit.MILLISECONDS))
    }
}
