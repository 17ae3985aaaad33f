package app.update

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.TextView
import app.update.util.UrlBuilder
import com.duowan.appupdatelib.defaultimp.DownloadService
import com.yy.mshowpro.R
import com.yy.mshowpro.ScreensTestStart
import com.yy.mshowpro.TestWebServer
import com.yy.mshowpro.ScreensTestStart.click
import com.yy.mshowpro.ScreensTestStart.find
import com.yy.mshowpro.ScreensTestStart.textOf
import com.yy.mshowpro.ScreensTestStart.viewOf
import com.yy.mshowpro.flavor.update.UpdateDialog
import com.yy.mshowpro.framework.dialog.TitleContentConfirmDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import updateserver.UpdateServer

/**
 * Once the policy is agreed and the network is there, the app asks the update server (the
 * stand-in on this machine, through the update host setting) for a newer version, reads the
 * config it points to, and shows the update dialog for it; updating downloads the package and
 * reports the result.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the update starts once per process.
@Config(instrumentedPackages = ["com.yy.mshowpro.flavor.update"])
// Text is measured as drawn, so the dialog's layout can be read.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpdateCheckTest {

    private val server = UpdateServer("2.0.0", ByteArray(4096) { it.toByte() }, "Faster preview", false)

    @Before
    fun setUp() {
        server.start()
        // The host's setting: the update server is this machine's.
        System.setProperty(UrlBuilder.UPDATE_HOST_SETTING, server.host)
    }

    @After
    fun tearDown() {
        server.close()
    }

    @Test
    fun aNewerVersionShowsTheUpdateDialog() {
        val activity = ScreensTestStart.startMainActivity()
        val dialogs = ScreensTestStart.navHost(activity).childFragmentManager
        dialogs.find<TitleContentConfirmDialogFragment>()?.click(R.id.base_common_dialog_confirm)
        // The system tells of the network.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))

        val home = ScreensTestStart.current(activity)
        ScreensTestStart.waitUntil { home.childFragmentManager.findFragmentByTag("update")?.view != null }
        val dialog = home.childFragmentManager.findFragmentByTag("update") as UpdateDialog
        assertEquals(activity.getString(R.string.app_update_title_format, "2.0.0"), dialog.textOf(R.id.app_update_title))
        assertEquals("Faster preview", dialog.textOf(R.id.app_update_content))
        // The dialog is wide enough for its texts: each is laid out whole on one line.
        for (id in listOf(R.id.app_update_title, R.id.app_update_content, R.id.app_update_update)) {
            val text = dialog.viewOf<TextView>(id)
            assertTrue("${text.text}: ${text.lineCount} lines", text.lineCount == 1 && text.layout.getLineWidth(0) <= text.layout.width)
        }
        val requests = server.requests
        assertTrue(requests.any { it.startsWith("GET /api/check/MshowPro-android/check4update?") && "sourceVersion=0.0." in it })
        assertTrue(requests.any { it == "GET /config/update-2.0.0.xml" })

        // Updating downloads the package (the host's part: the download service's binder, handed
        // when the app binds it); its result report carries the check's signature and timestamp.
        val intent = Intent(activity, DownloadService::class.java)
        val downloads = Robolectric.buildService(DownloadService::class.java, intent).create().get()
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(activity, DownloadService::class.java), downloads.DownloadBinder())
        dialog.click(R.id.app_update_update)
        ScreensTestStart.waitUntil { server.requests.any { it.startsWith("GET /api/result/") } }
        val report = server.requests.first { it.startsWith("GET /api/result/") }
        val (n, timestamp) = Regex("[?&]n=([^&]*)&timestamp=([^&]*)").find(report)!!.destructured
        assertTrue(report, "&state=4" in report && n.isNotEmpty() && timestamp.isNotEmpty())
    }

    companion object {
        /** The host's part, before the app starts: the JVM trusts the server on this machine. */
        @JvmStatic
        @BeforeClass
        fun trustTheServer() = TestWebServer.trustTheServers()
    }
}
