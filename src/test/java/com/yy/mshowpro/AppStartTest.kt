package com.yy.mshowpro

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.yy.mshowpro.app.MainActivity
import com.yy.mshowpro.homepage.HomepageFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startShowsHome() {
        assertTrue(RuntimeEnvironment.getApplication() is MshowProApplication)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        val home = host.childFragmentManager.primaryNavigationFragment
        assertTrue(home is HomepageFragment)
        assertTrue(home!!.requireView().isShown)
    }
}
