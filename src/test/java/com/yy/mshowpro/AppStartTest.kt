package com.yy.mshowpro

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.yy.mshowpro.app.MainActivity
import com.yy.mshowpro.app.auth.Account
import com.yy.mshowpro.debuglab.DLabDialogFragment
import com.yy.mshowpro.homepage.HomepageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private fun startHome(): HomepageFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as HomepageFragment
    }

    @Test
    fun startShowsHome() {
        assertTrue(RuntimeEnvironment.getApplication() is MshowProApplication)

        assertTrue(startHome().requireView().isShown)
    }

    /** This is a debug build: home shows the lab, whose button copies the user's uid. */
    @Test
    fun theLabOpensFromHomeAndCopiesTheUid() {
        val home = startHome()

        home.requireView().findViewById<View>(R.id.home_lab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val lab = home.parentFragmentManager.findFragmentByTag("dlab") as DLabDialogFragment
        lab.requireView().findViewById<View>(R.id.d_lab_copy_uid).performClick()

        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        assertEquals(Account.getUid().toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
