package com.yy.mshowpro.feedback

import android.widget.EditText
import com.yy.mshowpro.R
import com.yy.mshowpro.ScreensTestStart
import com.yy.mshowpro.ScreensTestStart.click
import com.yy.mshowpro.ScreensTestStart.textOf
import com.yy.mshowpro.ScreensTestStart.viewOf
import com.yy.mshowpro.framework.dialog.TitleContentConfirmDialogFragment
import com.yy.mshowpro.homepage.HomepageFragment
import android.os.Environment
import app.core.log.backend.writer.LogWriter
import app.core.service.ServiceLocator
import app.startup.logging.LoggingInitTask
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.robolectric.shadows.ShadowStatFs
import tv.athena.feedback.api.IFeedbackService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Feedback from home: a bad email is refused with a dialog; a good one hands the message and the
 * contact to the feedback service (which uploads it with the logs) and returns home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedbackSubmitTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        ScreensTestStart.startApp()
        LoggingInitTask().init()
        // The host's part: free storage for the zip, and the network, which takes the upload to a
        // local server (through the client the feedback service is given).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000)
        ServiceLocator.getService(IFeedbackService::class.java)!!.setHttpClient(
            OkHttpClient.Builder().addInterceptor { chain ->
                val local = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
                chain.proceed(chain.request().newBuilder().url(local).build())
            }.build()
        )
    }

    @After
    fun tearDown() {
        ServiceLocator.getService(IFeedbackService::class.java)!!.setHttpClient(OkHttpClient())
        LogWriter.close()
        server.shutdown()
    }

    @Test
    fun aFeedbackIsUploadedWithTheLogsAndABadEmailIsRefused() {
        val activity = ScreensTestStart.startMainActivity()
        val dialogs = ScreensTestStart.navHost(activity).childFragmentManager
        ScreensTestStart.current(activity).click(R.id.home_feedback)
        val feedback = ScreensTestStart.current(activity) as FeedbackFragment

        feedback.viewOf<EditText>(R.id.home_feedback_input).setText("The preview froze")
        feedback.viewOf<EditText>(R.id.home_feedback_email_input).setText("me@mail")
        feedback.click(R.id.home_feedback_submit)
        val refused = dialogs.fragments.filterIsInstance<TitleContentConfirmDialogFragment>()
            .last { it.textOf(R.id.base_common_dialog_title) == activity.getString(R.string.home_feedback_failure_title) }
        assertEquals(activity.getString(R.string.home_feedback_email_format_failure_content), refused.textOf(R.id.base_common_dialog_content))
        refused.click(R.id.base_common_dialog_confirm)
        assertEquals(0, server.requestCount)

        feedback.viewOf<EditText>(R.id.home_feedback_email_input).setText("me@mail.example")
        feedback.click(R.id.home_feedback_submit)
        ScreensTestStart.waitUntil { ScreensTestStart.current(activity) is HomepageFragment }
        val upload = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/feedback/reporting", upload.path)
        val body = upload.body.readUtf8()
        assertTrue(body.contains("The preview froze"))
        assertTrue(body.contains("me@mail.example"))
    }
}
