package com.yy.mshowpro.app.auth

import android.app.Application
import app.annotation.AppDependencies
import app.annotation.DependencyHolder
import app.annotation.NotProvided
import app.config.model.EnvConfig
import app.config.model.LoggedIn
import app.config.model.LoggedOut
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val env = object : EnvConfig {
            override fun getApiUrl() = server.url("/").toString()
            override fun getWebUrl() = server.url("/").toString()
            override fun isDebuggable() = true
        }
        // The start's part: the app and its environment.
        DependencyHolder.setProvider(object : AppDependencies by NotProvided {
            override fun getApplication() = app
            override fun getUrlConfig() = env
        })
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun firstLoginRegistersTheDeviceThenLogsIn() {
        server.enqueue(MockResponse().setBody("""{"user_id": 9001, "region": "cn"}"""))
        server.enqueue(MockResponse().setBody("""{"status": 0, "msg": "ok", "token": "tok-1"}"""))

        runBlocking { Account.autoLogin() }
        ShadowLooper.idleMainLooper()

        val register = JSONObject(server.takeRequest().body.readUtf8())
        val login = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals(register.getString("passcode"), login.getString("passcode"))
        assertTrue(login.getString("hash").length == 64)
        assertEquals(9001L, Account.uid)
        assertEquals("cn", Account.getRegion())
        assertEquals("tok-1", Account.token)
        val state = Account.observeLoginState().value as LoggedIn
        assertEquals("tok-1", state.token)
    }

    @Test
    fun refusedLoginLeavesTheAccountLoggedOut() {
        server.enqueue(MockResponse().setBody("""{"user_id": 9002, "region": null}"""))
        server.enqueue(MockResponse().setBody("""{"status": 403, "msg": "bad hash", "token": ""}"""))

        runBlocking { Account.autoLogin() }
        ShadowLooper.idleMainLooper()

        assertNull(Account.token)
        assertEquals(LoggedOut, Account.observeLoginState().value)
    }
}
