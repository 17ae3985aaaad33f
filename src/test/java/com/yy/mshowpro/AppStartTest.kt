/*
 * Starts MainActivity under Robolectric and checks that home comes up. A second test confirms the
 * policy dialog, waits for the account to log in against the test web server, then opens the lab
 * from home and reads the copied uid from the clipboard. startHome sets up the activity, runs the
 * main looper so navigation has placed its start destination, and reads that destination from the
 * nav host. The companion's @BeforeClass hook sets the web host before any activity starts,
 * because the app reads the host as it starts.
 */
package com.yy.mshowpro

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.config.model.LoggedIn
import com.yy.mshowpro.app.MainActivity
import com.yy.mshowpro.app.auth.Account
import com.yy.mshowpro.debuglab.DLabDialogFragment
import com.yy.mshowpro.framework.dialog.TitleContentConfirmDialogFragment
import com.yy.mshowpro.homepage.HomepageFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Casting the primary navigation fragment throws ClassCastException if the start destination
     * is not home.
     */
    private fun startHome(): HomepageFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work already posted to the main looper, so the nav host has a primary fragment
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as HomepageFragment
    }

    @Test
    fun startShowsHome() {
        assertTrue(RuntimeEnvironment.getApplication() is MshowProApplication)

        assertTrue(startHome().requireView().isShown)
    }

    /**
     * This is a debug build: home shows the lab, whose button copies the user's uid: the one the
     * account server (the web servers' stand-in, whose sign-ups start at uid 9001) gave when the
     * start logged in, once the policy was agreed.
     */
    @Test
    fun theLabOpensFromHomeAndCopiesTheUid() {
        val server = TestWebServer.start()
        val home = startHome()
        // single() fails unless exactly one confirm dialog is showing, which here is the policy
        // prompt.
        home.parentFragmentManager.fragments.filterIsInstance<TitleContentConfirmDialogFragment>().single()
            .requireView().findViewById<View>(R.id.base_common_dialog_confirm).performClick()
        // Polls for up to 30 seconds. Login runs on other threads while the main looper advances
        // 50 ms at a time, so posted results and delays come due. On timeout the loop simply ends,
        // and the clipboard assertion reports the failure.
        val end = System.currentTimeMillis() + 30_000
        while (Account.observeLoginState().value !is LoggedIn && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        server.close()

        home.requireView().findViewById<View>(R.id.home_lab).performClick()
        // Commits the lab dialog before it is looked up by its "dlab" tag.
        shadowOf(Looper.getMainLooper()).idle()
        val lab = home.parentFragmentManager.findFragmentByTag("dlab") as DLabDialogFragment
        lab.requireView().findViewById<View>(R.id.d_lab_copy_uid).performClick()

        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        assertEquals("9001", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheWebServer() = TestWebServer.pointTheAppAtIt()
    }
}
