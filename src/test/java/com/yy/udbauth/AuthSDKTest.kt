/*
 * Initialises the auth SDK through the registered services, once with anonymous login and once
 * without. Each test then checks the anonymous uid, the web token, the cookies and the login
 * results that the watcher collected. init must run before the SDK getters are called. tearDown
 * resets the native layer and the init flag so each test starts with an uninitialised SDK.
 */
package com.yy.udbauth

import android.app.Application
import app.core.service.ServiceLocator
import app.init.AppInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.athena.live.streambase.api.IAuthApi
import tv.athena.live.streambase.api.IAuthOnLoginListener

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthSDKTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time.
     */
    private val loginResults = mutableListOf<Boolean>()
    private lateinit var authApi: IAuthApi

    @After
    fun tearDown() {
        // Both the native state and the sInitOK flag are reset so the next test's init starts from
        // an uninitialised SDK.
        AuthJNI.instance().deInit()
        AuthSDK.sInitOK = false
    }

    private fun init(enableAnony: Boolean): Boolean {
        AppInitializer().registerServices()
        authApi = ServiceLocator.getService(IAuthApi::class.java)!!
        // The watcher is attached before AuthSDK.init because the first test expects the login
        // result to be recorded by the time init returns.
        authApi.watchLogin(object : IAuthOnLoginListener {
            override fun onLoginResult(isSuccess: Boolean) {
                loginResults.add(isSuccess)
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
        assertEquals(listOf(true), loginResults)
        assertTrue(authApi.hasAuthLogined())
    }

    @Test
    fun withoutAnonymousLoginThereIsNoUidOrToken() {
        assertTrue(init(false))

        assertEquals(0L, AuthSDK.getAnonyUid())
        assertNull(AuthSDK.getWebToken())
        assertTrue(!AuthSDK.isLoginOK())
        assertTrue(loginResults.isEmpty())
        assertTrue(!authApi.hasAuthLogined())
    }
}
