/*
 * Loads the Hydra library and registers a delegate that releases a latch on Connected. It then
 * starts the service with TCP only and waits up to five seconds for the connection. A login with
 * an empty anonymous token fails with code 400. A login with a non-empty token succeeds, and the
 * state becomes LoggedIn with user id 42. Result turns the Completion callbacks into a latch and a
 * stored failure.
 */
package com.renvaza

import android.app.Application
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HydraTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The latch is released on either outcome; failure stays null when the login succeeds.
     */
    private class Result : Hydra.Completion {
        val done = CountDownLatch(1)
        var failure: Code? = null
        override fun onSuccess() = done.countDown()
        override fun onFailed(code: Code) {
            failure = code
            done.countDown()
        }
    }

    @Test
    fun initConnectsAndLoginWithTokenLogsIn() {
        val connected = CountDownLatch(1)
        // Added before initSvc, so the change to Connected reaches it.
        Hydra.addDelegate(object : Hydra.Delegate {
            override fun onStateChanged(oldState: Hydra.State, curState: Hydra.State) {}
            override fun onConnectionChanged(connectionState: Hydra.ConnectionState) {
                if (connectionState == Hydra.ConnectionState.Connected) connected.countDown()
            }
            override fun onSyncServerTimestamp(timestamp_ms: Long) {}
            override fun onKickoff(code: Int, message: String) {}
            override fun onReAuth() {}
        })
        Hydra.loadLib(app)
        val param = Hydra.SvcInitExtendParam().apply {
            appFaction = 1
            linkMode = Hydra.LinkMode.TCP_ONLY
        }

        // initSvc is expected to return 0.
        assertEquals(0, Hydra.initSvc(app, "", "svc", param))
        assertTrue(connected.await(5, TimeUnit.SECONDS))

        val empty = Result()
        Hydra.login(42, Token(Token.ANONYMOUS, ByteArray(0)), empty)
        // failure is read without waiting on the latch, so this refusal must be reported before
        // login returns.
        assertEquals(400, empty.failure!!.code)

        val result = Result()
        Hydra.login(42, Token(Token.ANONYMOUS, "token".toByteArray()), result)
        // Waits up to five seconds for a callback; failure is null only if onSuccess came.
        assertTrue(result.done.await(5, TimeUnit.SECONDS))
        assertEquals(null, result.failure)
        assertEquals(Hydra.State.LoggedIn, Hydra.getState())
        assertEquals(42L, Hydra.getUserId())
    }
}
