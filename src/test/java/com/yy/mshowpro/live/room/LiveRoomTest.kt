package com.yy.mshowpro.live.room

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.service.ServiceLocator
import app.mic.message.SessEvents
import com.bratevik.api.mobile.IYYHandlerMgr
import com.yy.mshowpro.R
import com.yy.mshowpro.TestWebServer
import com.yy.mshowpro.focus.BeautyComponentVirtualManager
import tv.athena.live.beauty.ui.matting.view.MattingEffectListFragment
import tv.athena.live.beauty.ui.matting.view.MattingEffectViewPageDialogFragment
import androidx.fragment.app.FragmentActivity
import app.filetransfer.bindFileTransferProcess
import app.live.definition.Definition1080P
import app.live.definition.IdleChoice
import com.pelmezo.livesdk.ThunderEngine
import com.pelmezo.livesdk.video.ThunderPreviewView
import com.yy.mshowpro.app.InjectsProvider
import com.yy.mshowpro.app.auth.Account
import com.yy.mshowpro.live.data.ConnectLiveRoomRepositoryType
import com.yy.mshowpro.live.data.JoinLiveInfo
import com.yy.mshowpro.live.room.type.EntryFromEnterNumber
import com.yy.mshowpro.live.room.view.LiveConfigChangeFragment
import com.yy.mshowpro.live.room.view.LiveRoomMoreBottomDialog
import com.yy.mshowpro.live.room.view.LiveRoomBeautyBottomDialog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import webserver.WebServer

/**
 * The live room entered with a program answer, as the number screen enters it, against the web
 * servers' stand-in that the web host setting points at.
 */
@RunWith(RobolectricTestRunner::class)
class LiveRoomTest {

    private lateinit var controller: ActivityController<FragmentActivity>
    private lateinit var server: WebServer

    @Before
    fun setUp() {
        server = TestWebServer.start()
        // The host's part: the file transfer process, which the room's effect downloads go through.
        bindFileTransferProcess()
    }

    @After
    fun tearDown() {
        if (::controller.isInitialized) {
            controller.pause().stop().destroy()
        }
        ShadowLooper.idleMainLooper()
        server.close()
    }

    private fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < end) {
            // Lets the main looper's clock run, so delays on the main thread come due.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    /**
     * Enters the room as the number screen does with a program answer (program 42 in room 7),
     * once the account has logged in.
     */
    private fun enterRoom(programId: Long = 42L): LiveRoomFragment {
        val joinLiveInfo = JoinLiveInfo(
            cid = programId,
            programId = programId,
            hummerRoomId = 7L,
            entryType = EntryFromEnterNumber,
            connectType = ConnectLiveRoomRepositoryType.INTENT,
        )
        runBlocking { Account.autoLogin() }

        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        InjectsProvider.setActivity(activity)
        val fragment = LiveRoomFragment().apply {
            arguments = Bundle().apply { putSerializable("joinLiveInfo", joinLiveInfo) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idleUntil { fragment.viewModel.getPublishStateLive().value == IdleChoice }
        return fragment
    }

    /**
     * The program answer gives the room; once the account has logged in, the room joins the
     * engine's room for the program and publishes, and the engine's join answer reaches the view
     * model as the publishing state, with the live timer running.
     */
    @Test
    fun enteringFromAProgramStartsTheLive() {
        val fragment = enterRoom()

        assertEquals(IdleChoice, fragment.viewModel.getPublishStateLive().value)
        val engine = ThunderEngine.getCurrentEngine()
        assertNotNull(engine)
        idleUntil { (fragment.viewModel.getLiveDurationLive().value ?: 0L) >= 1L }
        assertTrue((fragment.viewModel.getLiveDurationLive().value ?: 0L) >= 1L)
        idleUntil { "GET /v1/programs/42/channel_info" in server.requests }
        assertTrue("GET /v1/programs/42/channel_info" in server.requests)
    }

    /** A chat text of the room's channel shows in the room's chat with its sender's name. */
    @Test
    fun aChatMessageIsShown() {
        val fragment = enterRoom()

        val text = SessEvents.SessInfoRes().apply {
            nick = "Ann"
            this.text = "<m><txt data=\"hello\"/></m>"
        }
        ServiceLocator.getService(IYYHandlerMgr::class.java)!!.dispatch(text)

        val chat = fragment.childFragmentManager.findFragmentById(R.id.live_room_chat_container)!!.requireView() as RecyclerView
        idleUntil { chat.childCount > 0 }
        assertEquals("Ann: hello", (chat.getChildAt(0) as TextView).text.toString())
    }

    /**
     * The room's "more" button opens its bottom sheet, whose quality button opens the quality
     * sheet; picking 1080P there is kept as the live's definition.
     */
    @Test
    fun theMoreSheetOpensTheQualityChoice() {
        val fragment = enterRoom()

        fragment.requireView().findViewById<View>(R.id.live_room_more).performClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("LiveRoomMoreBottomDialog")?.view != null }
        val more = fragment.childFragmentManager.findFragmentByTag("LiveRoomMoreBottomDialog") as LiveRoomMoreBottomDialog
        more.requireView().findViewById<View>(R.id.live_config_change).performClick()
        idleUntil { more.childFragmentManager.findFragmentByTag("LiveConfigChangeFragment")?.view != null }
        val quality = more.childFragmentManager.findFragmentByTag("LiveConfigChangeFragment") as LiveConfigChangeFragment
        quality.requireView().findViewById<View>(R.id.high_config).performClick()

        idleUntil { runBlocking { LiveRoomViewModel.configRepository().configFlow.first() } == Definition1080P }
        assertEquals(Definition1080P, runBlocking { LiveRoomViewModel.configRepository().configFlow.first() })
    }

    /**
     * The room's matting button opens the beauty SDK's matting panel, which has a page for the
     * effect server's background group (the stand-in's data) with its one background, and hides
     * the room's controls while it is open; they come back once it closes.
     */
    @Test
    fun theMattingButtonOpensTheMattingPanel() {
        val fragment = enterRoom()
        idleUntil { BeautyComponentVirtualManager.liveBeautyService != null }

        val matting = fragment.requireView().findViewById<View>(R.id.live_room_matting)
        matting.performClick()
        val tag = "MattingEffectViewPageDialogFragment"
        idleUntil { fragment.childFragmentManager.findFragmentByTag(tag)?.view != null }
        val panel = fragment.childFragmentManager.findFragmentByTag(tag) as MattingEffectViewPageDialogFragment
        assertEquals(View.GONE, matting.visibility)
        // After the follow and "mine" pages, the user turns to the server's group.
        val pages = panel.requireView().findViewById<ViewPager2>(R.id.ent_matting_effect_vp)
        idleUntil { (pages.adapter?.itemCount ?: 0) == 3 }
        pages.currentItem = 2
        val backgrounds = {
            panel.childFragmentManager.fragments.filterIsInstance<MattingEffectListFragment>().lastOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.ent_matting_list)?.childCount
        }
        idleUntil { backgrounds() == 1 }
        assertEquals(1, backgrounds())

        panel.dismiss()
        idleUntil { matting.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, matting.visibility)
    }

    /**
     * With the program on air, its mix (here one picture: this user's own) shows in the program
     * view once the room is switched to the live canvas from the quick popup.
     */
    @Test
    fun theProgramMixShowsOnTheLiveCanvas() {
        val fragment = enterRoom(programId = 43L)

        fragment.requireView().findViewById<View>(R.id.live_room_more).performLongClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("LiveRoomMorePopupDialogFragment")?.view != null }
        val popup = fragment.childFragmentManager.findFragmentByTag("LiveRoomMorePopupDialogFragment")!!
        popup.requireView().findViewById<View>(R.id.live_room_more_function_switch_canvas).performClick()

        val program = fragment.childFragmentManager.findFragmentById(R.id.live_room_program_container)!!
        val layout = program.requireView().findViewById<ViewGroup>(R.id.program_layout)
        idleUntil { layout.findViewWithTag<View>("9001") != null }
        assertTrue(layout.findViewWithTag<View>("9001") is ThunderPreviewView)
    }

    /**
     * The room binds the beauty SDK to its camera; once the beauty service runs, the beauty button
     * opens the SDK's effect panel in the room's bottom sheet.
     */
    @Test
    fun theBeautyButtonOpensTheBeautySdkPanel() {
        val fragment = enterRoom()
        idleUntil { BeautyComponentVirtualManager.liveBeautyService != null }

        fragment.requireView().findViewById<View>(R.id.live_room_beauty_effect).performClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("LiveRoomBeautyBottomDialog")?.view != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag("LiveRoomBeautyBottomDialog") as LiveRoomBeautyBottomDialog
        idleUntil { sheet.childFragmentManager.findFragmentById(R.id.beauty_container) != null }
        assertNotNull(sheet.childFragmentManager.findFragmentById(R.id.beauty_container))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheWebServer() = TestWebServer.pointTheAppAtIt()
    }
}
