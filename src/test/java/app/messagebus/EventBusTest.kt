/*
 * Tests MessageBus with hand-written binders named after the observer class plus "$$SlyBinder".
 * Registering an observer uses its binder: messages() lists the event classes it takes, and
 * handlerMessage passes each one on to the observer. Ping goes through the main looper, while Boom
 * is handled on the posting thread. The last test checks that a handler throwing inside post
 * leaves the bus open to a later register.
 */
package app.messagebus

import android.os.Looper
import android.os.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import tv.athena.annotation.MessageBinding
import kotlin.concurrent.thread

/**
 * n lets the observer's list show which posts arrived.
 */
class Ping(val n: Int) : BusEvent

class PingObserver {
    val received = ArrayList<Int>()

    @MessageBinding
    fun onPing(ping: Ping) {
        received.add(ping.n)
    }
}

/** Shaped like the generated binders: routes Ping to PingObserver.onPing on the main thread. */
class `PingObserver$$SlyBinder`(private val target: PingObserver, dispatcher: EventBus) : EventBus.Subscriber {
    /**
     * message.obj holds the posted event; anything that is not a Ping is ignored.
     */
    override fun handlerMessage(message: Message) {
        (message.obj as? Ping)?.let { target.onPing(it) }
    }

    /**
     * Ping is delivered through the main looper, so the test must idle it before checking.
     */
    override fun messages() = arrayListOf(EventBus.MessageInfo(Ping::class.java, true, false, 0L))
}

class Boom : BusEvent

class BoomObserver {
    @MessageBinding
    fun onBoom(boom: Boom) {
        throw IllegalStateException("handler failed")
    }
}

/** Delivers Boom immediately, on the posting thread, as the binder's MessageInfo allows. */
class `BoomObserver$$SlyBinder`(private val target: BoomObserver, dispatcher: EventBus) : EventBus.Subscriber {
    override fun handlerMessage(message: Message) {
        (message.obj as? Boom)?.let { target.onBoom(it) }
    }

    override fun messages() = arrayListOf(EventBus.MessageInfo(Boom::class.java, true, true, 0L))
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventBusTest {

    @Test
    fun aPostReachesTheRegisteredObserverThroughItsBinderUntilItUnregisters() {
        val observer = PingObserver()
        assertTrue(MessageBus.register(observer))
        // A second register of the same observer is refused.
        assertFalse(MessageBus.register(observer))

        MessageBus.post(Ping(1))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), observer.received)

        // After unregister, Ping(2) is not delivered and the list stays [1].
        assertTrue(MessageBus.unregister(observer))
        MessageBus.post(Ping(2))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), observer.received)
    }

    @Test
    fun anObserverWithoutBindingsIsRefused() {
        // A plain object has no binder class, so register gives false.
        assertFalse(MessageBus.register(Any()))
    }

    @Test
    fun aThrowingImmediateHandlerDoesNotBlockALaterRegister() {
        val thrower = BoomObserver()
        assertTrue(MessageBus.register(thrower))
        // The handler's exception comes out of post itself, because Boom is handled on the posting
        // thread.
        assertTrue(runCatching { MessageBus.post(Boom()) }.isFailure)

        // On a thread of its own, so a register stuck on the bus lock fails the case instead of
        // hanging the run.
        val later = PingObserver()
        var registered = false
        val registering = thread(isDaemon = true) { registered = MessageBus.register(later) }
        // join returns after 5 seconds even if the thread is stuck, and registered then stays
        // false.
        registering.join(5_000)
        assertTrue("register still blocked after the handler threw", registered)

        // Unregistered so that later tests start without these observers on the shared bus.
        MessageBus.unregister(later)
        MessageBus.unregister(thrower)
    }
}
