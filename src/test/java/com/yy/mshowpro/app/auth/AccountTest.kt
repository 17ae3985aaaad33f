package com.yy.mshowpro.app.auth

import app.config.model.LoggedIn
import app.config.model.LoggedOut
import com.yy.mshowpro.TestWebServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import webserver.WebServer

/**
 * The app's login against the api server, here the web servers' stand-in that the web host setting
 * points at (its data: uids from 9001, region cn).
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private lateinit var server: WebServer

    @Before
    fun setUp() {
        server = TestWebServer.start()
    }

    @After
    fun tearDown() {
        server.close()
    }

    @Test
    fun firstLoginRegistersTheDeviceThenLogsIn() {
        runBlocking { Account.autoLogin() }
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("POST /v1/account/register", "POST /v1/account/login"), server.requests)
        assertEquals(9001L, Account.uid)
        assertEquals("cn", Account.getRegion())
        val state = Account.observeLoginState().value as LoggedIn
        assertEquals(Account.token, state.token)
    }

    /** A server that no longer knows the device (a fresh one) refuses its login. */
    @Test
    fun refusedLoginLeavesTheAccountLoggedOut() {
        runBlocking { Account.autoLogin() }
        server.close()
        server = TestWebServer.start()

        runBlocking { Account.autoLogin() }
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("POST /v1/account/login"), server.requests)
        assertNull(Account.token)
        assertEquals(LoggedOut, Account.observeLoginState().value)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheWebServer() = TestWebServer.pointTheAppAtIt()
    }
}
