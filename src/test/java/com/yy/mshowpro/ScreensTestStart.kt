package com.yy.mshowpro

import android.os.Looper
import java.time.Duration
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.yy.mshowpro.app.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The screen tests' start: MainActivity on the app's own application (MshowProApplication).
 */
object ScreensTestStart {

    /**
     * Starts MainActivity. The live room is another part's screen: the navigation reaches its
     * destination, where a plain fragment stands in for it.
     */
    fun startMainActivity(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == LIVE_ROOM) Fragment() else super.instantiate(classLoader, className)
        }
        controller.start().resume().visible()
        idle()
        return controller.get()
    }

    const val LIVE_ROOM = "com.yy.mshowpro.live.room.LiveRoomFragment"

    fun navHost(activity: MainActivity): NavHostFragment =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment

    fun navController(activity: MainActivity): NavController = navHost(activity).navController

    /** The fragment of the current destination. */
    fun current(activity: MainActivity): Fragment = navHost(activity).childFragmentManager.fragments
        .last { it !is androidx.fragment.app.DialogFragment }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs the main looper, its clock going with the real one, until [done] holds; work on other
     * threads runs meanwhile.
     */
    fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    fun <T : android.view.View> Fragment.viewOf(id: Int): T = requireView().findViewById<T>(id)!!

    fun Fragment.click(id: Int) {
        viewOf<android.view.View>(id).performClick()
        idle()
    }

    fun Fragment.textOf(id: Int): String = viewOf<android.widget.TextView>(id).text.toString()

    inline fun <reified T : Fragment> FragmentManager.find(): T? = fragments.filterIsInstance<T>().lastOrNull()
}
