package app.request2

import android.app.Application
import android.os.Looper
import app.request.callback.ResultCallback
import app.request.callback.UnpackCallback
import com.bratevik.api.jni.YYSdkNative
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientNotify
import com.yy.lpfm2.smart.book.domain.pb.nano.Lpfm2ClientSmartbook
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import app.service.launch.startSignalService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.athena.live.pbcommon.api.INotifyRequestApi
import tv.athena.live.pbcommon.api.ISmartBookRequestApi
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.SuccessBody

/**
 * PB calls of the request APIs (ApiFactory -> OldCallAdapter) going over the service channel to
 * the signal SDK's stand-in, and their answers and pushes coming back to the callers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PbOverSignalTest {

    @Before
    fun setUp() {
        startSignalService()
    }

    @Test
    fun requestIsAnsweredToItsCallback() {
        val answers = LinkedBlockingQueue<Any>()
        val req = Lpfm2ClientSmartbook.LowQualityReq().apply { isBlur = 1 }

        ApiFactory.create(ISmartBookRequestApi::class.java).lowQualityReq(req)
            .enqueue(object : ResultCallback<Lpfm2ClientSmartbook.LowQualityRsp> {
                override fun onSuccess(body: SuccessBody<Lpfm2ClientSmartbook.LowQualityRsp>) {
                    answers.add(body.rsp!!)
                }

                override fun onFailure(body: FailureBody) {
                    answers.add(body)
                }
            })

        val answer = awaitOnMain(answers)
        assertTrue("answer: $answer", answer is Lpfm2ClientSmartbook.LowQualityRsp)
    }

    @Test
    fun pushReachesItsSubscriberUntilItUnregisters() {
        val pushes = LinkedBlockingQueue<Lpfm2ClientNotify.TitleCheckResultUnicast>()
        val api = ApiFactory.create(INotifyRequestApi::class.java)
        val key = api.titleCheckResultUnicast()
            .enqueue(object : UnpackCallback<Lpfm2ClientNotify.TitleCheckResultUnicast?> {
                override fun onSuccess(body: SuccessBody<Lpfm2ClientNotify.TitleCheckResultUnicast?>) {
                    pushes.add(body.rsp!!)
                }
            })
        val sent = Lpfm2ClientNotify.TitleCheckResultUnicast().apply {
            auditCheckResult = 2
            title = "tonight"
        }

        // The PRODUCT environment serves 60035 as 15013; the unicast is max 1023, min 1001.
        push(15013, 1023, 1001, MessageNano.toByteArray(sent))
        val got = pushes.poll(5, TimeUnit.SECONDS)
        api.titleCheckResultUnicast().unregister(key)
        push(15013, 1023, 1001, MessageNano.toByteArray(sent))

        assertNotNull(got)
        assertEquals(2, got!!.auditCheckResult)
        assertEquals("tonight", got.title)
        assertNull(pushes.poll(300, TimeUnit.MILLISECONDS))
    }

    // The server's untagged frame: max, min, empty tag, body with a 16-bit length.
    private fun push(serviceType: Int, max: Int, min: Int, body: ByteArray) {
        val frame = ByteBuffer.allocate(12 + body.size).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(max).putInt(min).putShort(0).putShort(body.size.toShort()).put(body).array()
        YYSdkNative.push(4, 1, YYSdkNative.servicePayload(serviceType, frame, ByteArray(0)))
    }

    private fun <T> awaitOnMain(queue: LinkedBlockingQueue<T>): T? {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            queue.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return null
    }
}
