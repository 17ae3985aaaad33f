package com.yy.mshowpro.feedback

import android.widget.EditText
import com.yy.mshowpro.R
import com.yy.mshowpro.ScreensTestStart
import com.yy.mshowpro.TestWebServer
import com.yy.mshowpro.ScreensTestStart.click
import com.yy.mshowpro.ScreensTestStart.textOf
import com.yy.mshowpro.ScreensTestStart.viewOf
import com.yy.mshowpro.framework.dialog.TitleContentConfirmDialogFragment
import com.yy.mshowpro.homepage.HomepageFragment
import android.os.Environment
import app.core.log.backend.writer.LogWriter
import java.io.File
import org.junit.After
import org.robolectric.shadows.ShadowStatFs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import webserver.WebServer

/**
 * Feedback from home: a bad email is refused with a dialog; a good one hands the message and the
 * contact to the feedback service, which uploads it with the logs to the feedback server (here the
 * web servers' stand-in that the web host setting points at, which keeps it), and returns home.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackSubmitTest {

    private lateinit var server: WebServer

    @Before
    fun setUp() {
        server = TestWebServer.start()
        // The host's part: free storage for the zip.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000)
    }

    @After
    fun tearDown() {
        LogWriter.close()
        server.close()
    }

    @Test
    fun aFeedbackIsUploadedWithTheLogsAndABadEmailIsRefused() {
        val activity = ScreensTestStart.startMainActivity()
        val dialogs = ScreensTestStart.navHost(activity).childFragmentManager
        ScreensTestStart.current(activity).click(R.id.home_feedback)
        val feedback = ScreensTestStart.current(activity) as FeedbackFragment

        feedback.viewOf<EditText>(R.id.home_feedback_input).setText("The preview froze")
        // No dot after the '@', then no '@' at all.
        for (bad in listOf("me@mail", "me.mail.example")) {
            feedback.viewOf<EditText>(R.id.home_feedback_email_input).setText(bad)
            feedback.click(R.id.home_feedback_submit)
            val refused = dialogs.fragments.filterIsInstance<TitleContentConfirmDialogFragment>()
                .last { it.textOf(R.id.base_common_dialog_title) == activity.getString(R.string.home_feedback_failure_title) }
            assertEquals(activity.getString(R.string.home_feedback_email_format_failure_content), refused.textOf(R.id.base_common_dialog_content))
            refused.click(R.id.base_common_dialog_confirm)
            assertEquals(emptyList<String>(), server.requests)
        }

        feedback.viewOf<EditText>(R.id.home_feedback_email_input).setText("me@mail.example")
        feedback.click(R.id.home_feedback_submit)
        ScreensTestStart.waitUntil { ScreensTestStart.current(activity) is HomepageFragment }
        ScreensTestStart.waitUntil { "POST /feedback/reporting" in server.requests }
        val upload = File(TestWebServer.keep, "feedback").listFiles()!!.single()
        val description = File(upload, "nyy").readText()
        assertTrue(description.contains("The preview froze"))
        assertTrue(description.contains("me@mail.example"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheWebServer() = TestWebServer.pointTheAppAtIt()
    }
}
