/*
 * Tests the ServiceManager singleton once the signal service is ready. In the first test an
 * Operation is launched with a listener, and the answer is awaited while the main looper is
 * pumped. In the second, broadcast subscribers are keyed by service type, major type and minor
 * type, and only the subscriber whose minor type matches receives the data. awaitOnMain alternates
 * between idling the main looper and briefly polling a queue, so callbacks posted to the main
 * thread can run while the test waits.
 */
package app.service.launch

import android.os.Looper
import app.svc.request.OperationListener
import app.svc.request.UnpackCallback
import com.bratevik.api.jni.YYSdkNative
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.UserStatusRq
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.UserStatusRs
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
import tv.athena.live.streambase.services.base.Operation
import tv.athena.live.streambase.services.core.Pack
import tv.athena.live.streambase.services.core.Unpack

@RunWith(RobolectricTestRunner::class)
class ServiceManagerTest {

    /**
     * The getter fetches the singleton on every access.
     */
    private val service: ServiceManager
        get() = ServiceManager.getInstance()

    @Before
    fun setUp() {
        startSignalService()
    }

    /**
     * A service call goes out framed and its answer (the response its protocol numbers next, for
     * the request's user) comes back to the caller's listener.
     */
    @Test
    fun callIsAnsweredToItsListener() {
        // The request body is a UserStatusRq for uid 77, encoded once and pushed into the pack.
        val body = MessageNano.toByteArray(UserStatusRq().apply { uid = 77 })
        val results = LinkedBlockingQueue<Pair<Int, ByteArray>>()
        service.launch(object : Operation() {
            override fun serviceType() = 31
            override fun getOpId() = 1022
            override fun getResponseNumber() = 10
            // The body is pushed without a tag, and the method returns 0L.
            override fun getPackSize(pack: Pack): Long {
                pack.pushNoTag(body)
                return 0L
            }

            // Both are left empty; the answer is checked only through the OperationListener.
            override fun onResponse(opId: Int, unpack: Unpack) {}
            override fun getListener(): Channel2? = null
            override fun getPackType() = PackType.Normal
        }, object : OperationListener() {
            override fun onResult(opId: Int, minorType: Int, unpack: Unpack) {
                // The minor type and a copy of the bytes go into the queue for the test thread.
                results.add(minorType to unpack.toArray())
            }
        })

        // The !! fails the test if no answer comes within awaitOnMain's 30 seconds.
        val (minor, answer) = awaitOnMain(results)!!
        // The response number was 10 and the answer arrives with minor type 11, the number after
        // it.
        assertEquals(11, minor)
        // The answer carries the uid from the request, 77, read as a Long.
        assertEquals(77L, MessageNano.mergeFrom(UserStatusRs(), answer).uid)
    }

    /** A broadcast of the server reaches the subscriber of its service, max and min type only. */
    @Test
    fun broadcastReachesItsSubscriber() {
        val got = LinkedBlockingQueue<ByteArray>()
        // Both subscribers use service 31 and major 1022; they differ only in minor type, 20 and
        // 21.
        val subscriber = subscriber(20, got)
        val other = LinkedBlockingQueue<ByteArray>()
        service.registerBroadcast(subscriber)
        service.registerBroadcast(subscriber(21, other))

        // The broadcast's service, major and minor match the first subscriber only.
        YYSdkNative.broadcast(31, 1022, 20, "notify".toByteArray())

        assertArrayEquals("notify".toByteArray(), got.poll(5, TimeUnit.SECONDS))
        // The subscriber for minor 21 receives nothing within 200 ms.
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

    private fun <T> awaitOnMain(queue: LinkedBlockingQueue<T>): T? {
        // Gives up after 30 seconds and returns null.
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Each poll waits at most 20 ms, so the main looper is idled about that often.
            queue.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return null
    }
}
