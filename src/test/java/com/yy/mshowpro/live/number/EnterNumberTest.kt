/*
 * Drives MainActivity from home to the number screen against a fresh test web server and checks
 * both outcomes of entering a number. The policy prompt is confirmed first, and the test waits for
 * a nonzero uid so the query runs with a logged-in account. An unknown number must show the
 * content dialog with the not-found text. After that dialog is dismissed, a known number must
 * navigate to the live room destination with the expected JoinLiveInfo. ScreensTestStart swaps the
 * live room fragment for a plain Fragment, so only the navigation and its arguments are checked.
 */
package com.yy.mshowpro.live.number

import android.widget.EditText
import app.live.nav.room.LiveRoomFragmentArgs
import com.yy.mshowpro.R
import com.yy.mshowpro.ScreensTestStart
import com.yy.mshowpro.TestWebServer
import com.yy.mshowpro.ScreensTestStart.click
import com.yy.mshowpro.ScreensTestStart.find
import com.yy.mshowpro.ScreensTestStart.textOf
import com.yy.mshowpro.ScreensTestStart.viewOf
import com.yy.mshowpro.app.auth.Account
import com.yy.mshowpro.framework.dialog.ContentConfirmDialogFragment
import com.yy.mshowpro.framework.dialog.TitleContentConfirmDialogFragment
import com.yy.mshowpro.live.data.ConnectLiveRoomRepositoryType
import com.yy.mshowpro.live.data.JoinLiveInfo
import com.yy.mshowpro.live.room.type.EntryFromEnterNumber
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import webserver.WebServer

/**
 * The number screen asks the program server (the environment's web server, here the web servers'
 * stand-in that the web host setting points at) for the six digits: a number it does not know gets
 * the "not found" dialog, a known one leads into the live room with the room the server named.
 */
@RunWith(RobolectricTestRunner::class)
class EnterNumberTest {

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
    fun aKnownNumberLeadsIntoTheRoomAndAnUnknownOneIsRefused() {
        val activity = ScreensTestStart.startMainActivity()
        val dialogs = ScreensTestStart.navHost(activity).childFragmentManager
        // The user agrees the policy; the app then signs in.
        dialogs.find<TitleContentConfirmDialogFragment>()?.click(R.id.base_common_dialog_confirm)
        // waitUntil throws "timed out" after its 30-second default if login never sets a uid.
        ScreensTestStart.waitUntil { Account.uid != 0L }

        val home = ScreensTestStart.current(activity)
        home.click(R.id.home_policy_icon)
        home.click(R.id.home_enter_live_number)
        val number = ScreensTestStart.current(activity) as EnterNumberFragment

        number.viewOf<EditText>(R.id.live_number_input).setText("654321")
        number.click(R.id.live_number_enter)
        // The dialog appears only after the query answers. Waiting for its view keeps its text
        // from being read before the dialog is created.
        ScreensTestStart.waitUntil { dialogs.find<ContentConfirmDialogFragment>()?.view != null }
        val refused = dialogs.find<ContentConfirmDialogFragment>()!!
        assertEquals(activity.getString(R.string.live_enter_num_program_not_found), refused.textOf(R.id.base_common_dialog_content))
        refused.click(R.id.base_common_dialog_confirm)

        number.viewOf<EditText>(R.id.live_number_input).setText("123456")
        number.click(R.id.live_number_enter)
        val nav = ScreensTestStart.navController(activity)
        // Waits on the nav controller rather than on the fragment, because the destination holds a
        // plain Fragment.
        ScreensTestStart.waitUntil { nav.currentDestination?.id == R.id.live_room }
        val args = LiveRoomFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!)
        assertEquals(
            JoinLiveInfo(777, 777, 888, EntryFromEnterNumber, ConnectLiveRoomRepositoryType.INTENT),
            args.joinLiveInfo
        )
        // A LiveRoomFragment would fail this exact class comparison, so it shows the fragment
        // factory replaced the room.
        assertTrue(ScreensTestStart.current(activity).javaClass == androidx.fragment.app.Fragment::class.java)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheWebServer() = TestWebServer.pointTheAppAtIt()
    }
}
