package app.service.launch

import android.app.Application
import android.os.Looper
import app.svc.request.OperationListener
import app.svc.request.UnpackCallback
import com.bratevik.api.jni.YYSdkNative
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.athena.live.streambase.services.base.Operation
import tv.athena.live.streambase.services.core.Pack
import tv.athena.live.streambase.services.core.Unpack

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceManagerTest {

    private val service: ServiceManager
        get() = ServiceManager.getInstance()

    @Before
    fun setUp() {
        startSignalService()
    }

    /** A service call goes out framed and its answer comes back to the caller's listener. */
    @Test
    fun callIsAnsweredToItsListener() {
        val body = "query".toByteArray()
        val results = LinkedBlockingQueue<Pair<Int, ByteArray>>()
        service.launch(object : Operation() {
            override fun serviceType() = 31
            override fun getOpId() = 1022
            override fun getResponseNumber() = 10
            override fun getPackSize(pack: Pack): Long {
                pack.pushNoTag(body)
                return 0L
            }

            override fun onResponse(opId: Int, unpack: Unpack) {}
            override fun getListener(): Channel2? = null
            override fun getPackType() = PackType.Normal
        }, object : OperationListener() {
            override fun onResult(opId: Int, minorType: Int, unpack: Unpack) {
                results.add(minorType to unpack.toArray())
            }
        })

        val (minor, answer) = awaitOnMain(results)!!
        assertEquals(10, minor)
        assertArrayEquals(body, answer)
    }

    /** A broadcast of the server reaches the subscriber of its service, max and min type only. */
    @Test
    fun broadcastReachesItsSubscriber() {
        val got = LinkedBlockingQueue<ByteArray>()
        val subscriber = subscriber(20, got)
        val other = LinkedBlockingQueue<ByteArray>()
        service.registerBroadcast(subscriber)
        service.registerBroadcast(subscriber(21, other))

        YYSdkNative.push(4, 1, YYSdkNative.servicePayload(31, broadcast(1022, 20, "notify".toByteArray()), ByteArray(0)))

        assertArrayEquals("notify".toByteArray(), got.poll(5, TimeUnit.SECONDS))
        assertNull(other.poll(200, TimeUnit.MILLISECONDS))
        service.unregisterBroadcast(subscriber)
    }

    private fun subscriber(minor: Int, into: LinkedBlockingQueue<ByteArray>) = object : UnpackCallback {
        override fun serviceType() = 31
        override fun majorType() = 1022
        override fun minorType() = minor
        override fun onUnpack(unpack: Unpack) {
            into.add(unpack.toArray())
        }
    }

    // An untagged frame: max, min, empty tag, body with a 16-bit length.
    private fun broadcast(max: Int, min: Int, body: ByteArray): ByteArray =
        ByteBuffer.allocate(12 + body.size).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(max).putInt(min).putShort(0).putShort(body.size.toShort()).put(body).array()

    private fun <T> awaitOnMain(queue: LinkedBlockingQueue<T>): T? {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            queue.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return null
    }
}
