/*
 * Checks the annotation-driven HTTP service against a mock server. setUp maps the name local to
 * the server's root and builds an EchoApi from the interface. Each call then resolves its path
 * against that mapping, sends it and reads the JSON answer into Echo. The tests cover a GET with a
 * query and a header, two form POSTs answered with JSON and with 503, and a query added to a path
 * that already has one.
 */
package tv.athena.http

import app.core.service.ServiceLocator
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParamMap
import tv.athena.http.api.annotations.Query

class Echo {
    var name: String? = null
    var count: Int = 0
}

interface EchoApi {
    @Get(baseUrlMapping = "local", url = "/v1/echo")
    fun echo(@Query("q") q: String, @Header("X-Trace") trace: String): IRequest<Echo>

    @Get(baseUrlMapping = "local", url = "/v1/echo?x=1")
    fun echoWithQuery(@Query("q") q: String): IRequest<Echo>

    /**
     * Returns a Deferred rather than an IRequest. The map becomes the form body, so the pair a to
     * 1 is sent as a=1.
     */
    @Post(baseUrlMapping = "local", url = "/v1/form")
    fun form(@PostParamMap fields: Map<String, String>): Deferred<Echo>
}

/**
 * The declarative HTTP service as the service locator hands it out, against a local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HttpServiceTest {

    private val server = MockWebServer()
    private lateinit var api: EchoApi

    @Before
    fun setUp() {
        server.start()
        val service = ServiceLocator.getService(IHttpService::class.java)!!
            .config()
            .putBaseUrlMapping("local", server.url("/").toString().trimEnd('/'))
            .apply()
        api = service.create(EchoApi::class.java)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun annotatedCallIsSentAndItsJsonAnswerRead() {
        server.enqueue(MockResponse().setBody("""{"name": "mshow", "count": 3}"""))

        val response = api.echo("hello world", "t-1").execute()!!

        val request = server.takeRequest()
        assertEquals("GET", request.method)
        // queryParameter decodes the value, so the space must survive its encoding on the way.
        assertEquals("hello world", request.requestUrl!!.queryParameter("q"))
        assertEquals("t-1", request.getHeader("X-Trace"))
        assertEquals(200, response.getStatusCode())
        assertEquals("mshow", response.getResult()!!.name)
        assertEquals(3, response.getResult()!!.count)
    }

    @Test
    fun deferredCallPostsItsFormAndFailsOnAnErrorStatus() {
        server.enqueue(MockResponse().setBody("""{"name": "posted", "count": 1}"""))
        server.enqueue(MockResponse().setResponseCode(503))

        val posted = runBlocking { api.form(mapOf("a" to "1")).await() }
        // The second call gets the queued 503. runCatching turns its failure into a Result so the
        // message can be checked.
        val failed = runBlocking { runCatching { api.form(mapOf("a" to "2")).await() } }

        assertEquals("a=1", server.takeRequest().body.readUtf8())
        assertEquals("posted", posted.name)
        assertTrue(failed.exceptionOrNull()!!.message!!.contains("503"))
    }

    @Test
    fun queryParameterIsJoinedToAQueryAlreadyInThePath() {
        server.enqueue(MockResponse().setBody("""{"name": "mshow", "count": 1}"""))

        api.echoWithQuery("hi").execute()

        val url = server.takeRequest().requestUrl!!
        assertEquals("1", url.queryParameter("x"))
        assertEquals("hi", url.queryParameter("q"))
    }
}
