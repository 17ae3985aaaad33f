package com.yy.mshowpro.live.number

import android.app.Application
import app.annotation.AppDependencies
import app.annotation.DependencyHolder
import app.annotation.NotProvided
import app.config.model.EnvConfig
import app.config.model.UserSession
import app.init.info.AppVersionInfo
import app.live.nav.number.QueryProgramError
import app.live.nav.number.QueryProgramIdle
import app.live.nav.number.QueryProgramSuccess
import com.yy.mshowpro.app.base.info.device.Device
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The number screen's program query, against a server on this machine that the environment
 * config points at.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProgramRepositoryTest {

    @Before
    fun setUp() {
        val app: Application = RuntimeEnvironment.getApplication()
        val env = object : EnvConfig {
            override fun getApiUrl() = server.url("/").toString()
            override fun getWebUrl() = server.url("/").toString()
            override fun isDebuggable() = true
        }
        val session = object : UserSession {
            override fun getUid() = 1L
            override fun getToken() = "session-token"
            override fun getRegion() = "cn"
        }
        // The start's part: the app, its environment, the signed-in user, locale and version.
        DependencyHolder.setProvider(object : AppDependencies by NotProvided {
            override fun getApplication() = app
            override fun getUrlConfig() = env
            override fun getConfigProvider() = session
            override fun getLocaleInfo() = Device
            override fun getAppInfo() = AppVersionInfo
        })
    }

    @Test
    fun programNumberGivesTheProgramAndItsRoom() {
        server.enqueue(MockResponse().setBody("""{"code": 0, "message": "ok", "data": {"program_id": 42, "roomid": 7}}"""))

        val state = runBlocking { ProgramRepository().queryProgram("8848") }

        val request = server.takeRequest()
        assertEquals("/v1/qrcode_cid/8848", request.path)
        // The account's own token wins over the session's once it has logged in.
        assertTrue(request.getHeader("Authorization").isNullOrBlank().not())
        assertTrue(state is QueryProgramSuccess)
        val program = (state as QueryProgramSuccess).program
        assertEquals(42L, program.begin)
        assertEquals(7L, program.end)
    }

    @Test
    fun idleEmptyRefusedAndFailedQueriesMapToTheirStates() {
        server.enqueue(MockResponse().setBody("""{"code": 1003, "message": "idle"}"""))
        server.enqueue(MockResponse().setBody("""{"code": 0, "message": "ok"}"""))
        server.enqueue(MockResponse().setBody("""{"code": 4001, "message": "no such program"}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        val repository = ProgramRepository()

        val states = runBlocking { (1..4).map { repository.queryProgram("n$it") } }

        assertEquals(QueryProgramIdle, states[0])
        assertEquals(QueryProgramError("-3"), states[1])
        assertEquals(QueryProgramError("4001"), states[2])
        assertEquals(QueryProgramError("-2"), states[3])
    }

    companion object {
        // One server for the class: the repository builds its client once, on first use.
        private val server = MockWebServer().apply { start() }
    }
}
