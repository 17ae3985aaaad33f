package live.config2

import android.os.Looper
import android.os.SystemClock
import android.util.Printer
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.yy.mshowpro.R
import com.yy.mshowpro.app.MainActivity
import com.yy.mshowpro.framework.dialog.TitleContentConfirmDialogFragment
import com.yy.mshowpro.TestWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import webserver.WebServer

/**
 * Agreeing the policy at the start starts crash reporting, which watches the main looper: a
 * dispatch that blocks past the check interval is reported as an ANR to the ANR server (the web
 * servers' stand-in that the web host setting points at).
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: crash reporting starts once per process.
@Config(instrumentedPackages = ["com.yy.sdk.crashreport"])
class AnrReportTest {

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
    fun aFirstAnrAfterTheStartIsReported() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        host.childFragmentManager.fragments.filterIsInstance<TitleContentConfirmDialogFragment>().single()
            .requireView().findViewById<View>(R.id.base_common_dialog_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The host's part: the main looper tells its printer of each dispatch (Robolectric's does not).
        val printer = ReflectionHelpers.getField<Printer>(Looper.getMainLooper(), "mLogging")
        printer.println(">>>>> Dispatching to Handler (android.view.Choreographer\$FrameHandler) {1} null: 0")
        SystemClock.sleep(6_000)
        val end = System.currentTimeMillis() + 30_000
        while ("POST /anr/reporting" !in server.requests && System.currentTimeMillis() < end) Thread.sleep(20)
        printer.println("<<<<< Finished to Handler (android.view.Choreographer\$FrameHandler) {1} null")

        assertTrue(server.requests.toString(), "POST /anr/reporting" in server.requests)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheWebServer() = TestWebServer.pointTheAppAtIt()
    }
}
