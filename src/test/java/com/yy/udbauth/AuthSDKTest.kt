package com.yy.udbauth

import android.app.Application
import com.yy.udbauth.bratevik.base.AuthProtoEvent
import com.yy.udbauth.bratevik.base.IAuthWatcher
import com.yy.udbauth.bratevik.outlet.AuthLoginEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthSDKTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<AuthProtoEvent>()

    @After
    fun tearDown() {
        AuthJNI.instance().deInit()
        AuthSDK.sInitOK = false
    }

    private fun init(enableAnony: Boolean): Boolean {
        AuthSDK.getLogin().watch(object : IAuthWatcher {
            override fun onEvent(event: AuthProtoEvent) {
                events.add(event)
            }
        })
        return AuthSDK.init(app, "5060", "app-key", "terminal", enableAnony)
    }

    @Test
    fun anonymousLoginGivesUidWebTokenAndCookies() {
        assertTrue(init(true))

        val uid = AuthSDK.getAnonyUid()
        assertTrue(uid > 0)
        assertEquals(0L, AuthSDK.getRealUid())
        assertTrue(AuthSDK.isLoginOK())
        val webToken = AuthSDK.getWebToken()
        assertTrue(!webToken.isNullOrEmpty())
        assertTrue(String(AuthSDK.getYYCookies()).contains("yyuid=$uid"))
        val result = events.filterIsInstance<AuthLoginEvent.LoginResNGEvent>().single()
        assertEquals(200, result.uSrvResCode)
        assertEquals(uid, events.filterIsInstance<AuthLoginEvent.ETMyInfoAnonym>().single().uinfo.getUid())
    }

    @Test
    fun withoutAnonymousLoginThereIsNoUidOrToken() {
        assertTrue(init(false))

        assertEquals(0L, AuthSDK.getAnonyUid())
        assertNull(AuthSDK.getWebToken())
        assertTrue(!AuthSDK.isLoginOK())
        assertTrue(events.isEmpty())
    }
}
