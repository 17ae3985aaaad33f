package com.yy.mshowpro.live.number

import android.widget.EditText
import app.live.nav.room.LiveRoomFragmentArgs
import com.yy.mshowpro.R
import com.yy.mshowpro.ScreensTestStart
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
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The number screen asks the program server (the environment's web server, here a local one) for
 * the six digits: a number it does not know gets the "not found" dialog, a known one leads into the
 * live room with the room the server named.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the program client is built once per process, for the first server.
@Config(application = android.app.Application::class, instrumentedPackages = ["com.yy.mshowpro.live.number"])
class EnterNumberTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/v1/account/register" -> MockResponse().setBody("""{"user_id": 9001, "region": "cn"}""")
                "/v1/account/login" -> MockResponse().setBody("""{"status": 0, "msg": "ok", "token": "tok-1"}""")
                "/v1/qrcode_cid/123456" -> MockResponse().setBody("""{"code": 0, "message": "ok", "data": {"program_id": 777, "roomid": 888}}""")
                "/v1/qrcode_cid/654321" -> MockResponse().setBody("""{"code": 1003, "message": "no such program"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        ScreensTestStart.startApp(server.url("/").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aKnownNumberLeadsIntoTheRoomAndAnUnknownOneIsRefused() {
        val activity = ScreensTestStart.startMainActivity()
        val dialogs = ScreensTestStart.navHost(activity).childFragmentManager
        // The user agrees the policy; the app then signs in.
        dialogs.find<TitleContentConfirmDialogFragment>()?.click(R.id.base_common_dialog_confirm)
        ScreensTestStart.waitUntil { Account.uid != 0L }

        val home = ScreensTestStart.current(activity)
        home.click(R.id.home_policy_icon)
        home.click(R.id.home_enter_live_number)
        val number = ScreensTestStart.current(activity) as EnterNumberFragment

        number.viewOf<EditText>(R.id.live_number_input).setText("654321")
        number.click(R.id.live_number_enter)
        ScreensTestStart.waitUntil { dialogs.find<ContentConfirmDialogFragment>()?.view != null }
        val refused = dialogs.find<ContentConfirmDialogFragment>()!!
        assertEquals(activity.getString(R.string.live_enter_num_program_not_found), refused.textOf(R.id.base_common_dialog_content))
        refused.click(R.id.base_common_dialog_confirm)

        number.viewOf<EditText>(R.id.live_number_input).setText("123456")
        number.click(R.id.live_number_enter)
        val nav = ScreensTestStart.navController(activity)
        ScreensTestStart.waitUntil { nav.currentDestination?.id == R.id.live_room }
        val args = LiveRoomFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!)
        assertEquals(
            JoinLiveInfo(777, 777, 888, EntryFromEnterNumber, ConnectLiveRoomRepositoryType.INTENT),
            args.joinLiveInfo
        )
        assertTrue(ScreensTestStart.current(activity).javaClass == androidx.fragment.app.Fragment::class.java)
    }
}
