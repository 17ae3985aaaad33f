package com.yy.mshowpro.live.room

import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.service.ServiceLocator
import app.service.launch.startSignalService
import app.transfer.client.ClientMessageManager
import com.bratevik.api.jni.YYSdkNative
import com.google.protobuf.nano.MessageNano
import com.mshow.app.config.channel.type.ChannelTypeConfig
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer
import com.yy.mshowpro.R
import com.yy.mshowpro.TestWebServer
import com.yy.mshowpro.focus.BeautyComponentVirtualManager
import com.yy.mshowpro.framework.dialog.select.view.SwitchToNdiDialog
import tv.athena.live.beauty.ui.matting.view.MattingEffectListFragment
import tv.athena.live.beauty.ui.matting.view.MattingEffectViewPageDialogFragment
import tv.athena.live.beauty.ui.newui.effect.dialog.CommonConfirmDialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.orientation.texture.EffectManager
import com.cydaria.OrangeFilter
import java.io.File
import tv.athena.live.beauty.component.common.widget.EffectSeekBar
import tv.athena.live.beauty.component.common.widget.tapAt
import tv.athena.live.beauty.LiveBeautyService
import tv.athena.live.beauty.ui.newui.effect.beauty.BeautyEffectViewPageFragment
import tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust.FaceAdjustEffectFragment
import app.filetransfer.bindFileTransferProcess
import app.live.definition.Definition1080P
import app.live.definition.IdleChoice
import androidx.lifecycle.viewModelScope
import app.modules.main.live.room.program.source.ndi.NdiPipeline
import com.yy.mshowpro.live.room.repository.ndi.NdiLiveRepository
import com.pelmezo.livesdk.ThunderEngine
import com.pelmezo.livesdk.ThunderVideoCanvas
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import com.yy.mshowpro.app.MainActivity
import org.robolectric.shadows.ShadowLog
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import tv.athena.revenue.api.IRevenueService
import tv.athena.revenue.standin.RevenueBackendStandIn
import tv.athena.revenue.standin.RevenueServiceStandIn
import webserver.WebServer

/**
 * The live room entered with a program answer, as the number screen enters it, against the web
 * servers' stand-in that the web host setting points at, once the program's start
 * (MshowProApplication) has run its tasks.
 */
@RunWith(RobolectricTestRunner::class)
// Text measured as drawn: the focus tip's width counts where the focus frame lands.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveRoomTest {

    private lateinit var controller: ActivityController<out FragmentActivity>
    private lateinit var server: WebServer

    @Before
    fun setUp() {
        server = TestWebServer.start()
        // The host's part: the file transfer process, which the room's effect downloads go through.
        bindFileTransferProcess()
        startSignalService()
    }

    @After
    fun tearDown() {
        if (::controller.isInitialized) {
            controller.pause().stop().destroy()
        }
        // The room's downloads (the face the room takes) end first: their answers come on this
        // test's main looper, and one left pending keeps its URL queued for the next test's room.
        val pending = ClientMessageManager::class.java.getDeclaredField("callbacks").apply { isAccessible = true }
        idleUntil { (pending.get(null) as Map<*, *>).isEmpty() }
        // The next test enters a new room, which binds the beauty SDK again.
        BeautyComponentVirtualManager.release()
        ShadowLooper.idleMainLooper()
        server.close()
    }

    private fun idleUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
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
    private fun enterRoom(programId: Long = 42L, activityClass: Class<out FragmentActivity> = FragmentActivity::class.java): LiveRoomFragment {
        val joinLiveInfo = JoinLiveInfo(
            cid = programId,
            programId = programId,
            hummerRoomId = 7L,
            entryType = EntryFromEnterNumber,
            connectType = ConnectLiveRoomRepositoryType.INTENT,
        )
        runBlocking { Account.autoLogin() }

        controller = Robolectric.buildActivity(activityClass).setup()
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

    /**
     * A chat text said in the room's channel, as the signal server hands it to the session, shows
     * in the room's chat with its sender's name.
     */
    @Test
    fun aChatMessageIsShown() {
        val fragment = enterRoom()

        YYSdkNative.sayInChannel(7L, "Ann", "<m><txt data=\"hello\"/></m>")

        val chat = fragment.childFragmentManager.findFragmentById(R.id.live_room_chat_container)!!.requireView() as RecyclerView
        idleUntil { chat.childCount > 0 }
        assertEquals("Ann: hello", (chat.getChildAt(0) as TextView).text.toString())
    }

    /**
     * Once the room is left, its chat lets go of the channel's texts: one said in the channel
     * afterwards fails nothing on the main thread.
     */
    @Test
    fun aChatTextAfterLeavingFailsNothing() {
        val fragment = enterRoom()
        leaveRoom(fragment)
        val failures = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> failures += e }
        try {
            YYSdkNative.sayInChannel(7L, "Ann", "<m><txt data=\"hello\"/></m>")
            idleUntil(timeoutMs = 1000) { failures.isNotEmpty() }
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), failures)
    }

    /**
     * A viewer's gift sent through the gift server shows in the room's chat as a gift row with its
     * sender and the icon the catalogue gives (its static icon when it has no "screen" one); a gift
     * the catalogue lacks shows nothing.
     */
    @Test
    fun aViewersGiftIsShown() {
        val catalogue = File.createTempFile("gifts", ".json")
        catalogue.writeText("""[{"propsId": 7, "name": "Rose", "desc": {"staticIcon": "rose.png", "screen": "rose_screen.png"}}, {"propsId": 8, "name": "Lily", "desc": {"staticIcon": "lily.png"}}]""")
        System.setProperty(RevenueBackendStandIn.CATALOGUE_SETTING, catalogue.path)
        try {
            val fragment = enterRoom()
            val revenue = ServiceLocator.getService(IRevenueService::class.java) as RevenueServiceStandIn
            idleUntil { revenue.getRevenue(2201)?.b()?.findGiftById(7, 10002) != null }

            revenue.getBackend(2201).sendViewerGift(5L, "Bob", 99, 1)
            revenue.getBackend(2201).sendViewerGift(5L, "Bob", 7, 1)
            revenue.getBackend(2201).sendViewerGift(5L, "Bob", 8, 1)

            val chat = fragment.childFragmentManager.findFragmentById(R.id.live_room_chat_container)!!.requireView() as RecyclerView
            idleUntil { chat.childCount > 1 }
            assertEquals(2, chat.childCount)
            val row = chat.getChildAt(0) as TextView
            assertTrue(row.text.startsWith("Bob sent"))
            assertEquals("rose_screen.png", row.tag)
            assertEquals("lily.png", chat.getChildAt(1).tag)
        } finally {
            System.clearProperty(RevenueBackendStandIn.CATALOGUE_SETTING)
            catalogue.delete()
        }
    }

    /**
     * The room's "more" button opens its bottom sheet, whose quality button opens the quality
     * sheet; picking 1080P there is kept as the live's definition, and the room's video stats line
     * shows the engine publishing at its size.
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
        val stats = fragment.requireView().findViewById<TextView>(R.id.live_room_video_statis)
        idleUntil { stats.text.startsWith("1080x1920") }
        assertEquals("1080x1920 24 fps 2000 kbps", stats.text.toString())
    }

    /**
     * The room's matting button opens the beauty SDK's matting panel, which has a page for the
     * effect server's background group (the stand-in's data), named in its tab strip, with its one
     * background, and hides the room's controls while it is open; they come back once it closes.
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
        // The tab strip names the pages: the server's group by its name.
        val named = ArrayList<View>()
        panel.requireView().findViewById<View>(R.id.ent_matting_effect_tabs).findViewsWithText(named, "Indoor", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, named.size)

        panel.dismiss()
        idleUntil { matting.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, matting.visibility)
    }

    /** With the matting panel open and the controls gone, the live timer stays off the stats line. */
    @Test
    fun withTheControlsGoneTheTimerStaysOffTheStatsLine() {
        val fragment = enterRoom()
        idleUntil { BeautyComponentVirtualManager.liveBeautyService != null }
        val root = fragment.requireView()

        root.findViewById<View>(R.id.live_room_matting).performClick()
        idleUntil { root.findViewById<View>(R.id.live_room_close).visibility == View.GONE }
        layOut(root)

        val bounds = { id: Int -> root.findViewById<View>(id).run { Rect(left, top, right, bottom) } }
        assertFalse(Rect.intersects(bounds(R.id.live_room_timer), bounds(R.id.live_room_video_statis)))
    }

    /**
     * Entering, the room asks the server for the user's mic state and, answered, turns the mic
     * on; the mic button asks the server to mute it, and the button follows the answer.
     */
    @Test
    fun theMicButtonFollowsTheServersAnswer() {
        val fragment = enterRoom()
        val mic = fragment.requireView().findViewById<View>(R.id.live_room_mic)
        idleUntil { mic.isSelected }
        assertTrue(mic.isSelected)

        mic.performClick()
        idleUntil { !mic.isSelected }
        assertFalse(mic.isSelected)
    }

    /**
     * The room's status, tapped in internet mode, opens the NDI switch dialog; with no NDI link to
     * be had here (the socket's wait answers no), it says so and its switch button stays disabled.
     */
    @Test
    fun theStatusOffersNdiModeAndSaysItCannotConnect() {
        val fragment = enterRoom()

        fragment.requireView().findViewById<View>(R.id.live_room_status).performClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("SwitchToNdiDialog")?.view != null }
        val dialog = fragment.childFragmentManager.findFragmentByTag("SwitchToNdiDialog") as SwitchToNdiDialog
        val message = dialog.requireView().findViewById<TextView>(R.id.state_message)
        val unable = dialog.getString(R.string.live_room_ndi_mode_unable_connect_message)
        idleUntil(timeoutMs = 5000) { message.text.toString() == unable }
        assertEquals(unable, message.text.toString())
        assertFalse(dialog.requireView().findViewById<View>(R.id.switch_btn).isEnabled)
    }

    /** Switches the room's canvas (local or live) from the quick popup beside the "more" button. */
    private fun switchCanvas(fragment: LiveRoomFragment) {
        fragment.requireView().findViewById<View>(R.id.live_room_more).performLongClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("LiveRoomMorePopupDialogFragment")?.view != null }
        val popup = fragment.childFragmentManager.findFragmentByTag("LiveRoomMorePopupDialogFragment")!!
        popup.requireView().findViewById<View>(R.id.live_room_more_function_switch_canvas).performClick()
    }

    /** The view of the engine's local canvas: the stand-in keeps the canvas it is given (it has no getter). */
    private fun engineLocalView(engine: ThunderEngine) =
        (ThunderEngine::class.java.getDeclaredField("localCanvas").apply { isAccessible = true }.get(engine) as ThunderVideoCanvas).view

    /**
     * With the program on air, its mix (here one picture: this user's own) shows in the program
     * view once the room is switched to the live canvas from the quick popup; a layout that the
     * program desk pushes for this program then changes it, one for another program is dropped.
     * Switched back to the local canvas, the engine's local canvas is the room's own preview again.
     */
    @Test
    fun theProgramMixShowsOnTheLiveCanvas() {
        val fragment = enterRoom(programId = 43L)

        switchCanvas(fragment)

        val program = fragment.childFragmentManager.findFragmentById(R.id.live_room_program_container)!!
        val layout = program.requireView().findViewById<ViewGroup>(R.id.program_layout)
        idleUntil { layout.findViewWithTag<View>("9001") != null }
        assertTrue(layout.findViewWithTag<View>("9001") is ThunderPreviewView)

        pushLayout(programId = 43L, source = 9002L)
        idleUntil { layout.findViewWithTag<View>("9002") != null }
        assertNotNull(layout.findViewWithTag<View>("9002"))
        pushLayout(programId = 44L, source = 9003L)
        idleUntil(timeoutMs = 1500) { layout.findViewWithTag<View>("9003") != null }
        assertNull(layout.findViewWithTag<View>("9003"))

        switchCanvas(fragment)
        val preview = fragment.requireView().findViewById<View>(R.id.live_room_preview)
        idleUntil { engineLocalView(ThunderEngine.getCurrentEngine()!!) === preview }
        assertTrue(engineLocalView(ThunderEngine.getCurrentEngine()!!) === preview)
    }

    /** The program desk's layout of one picture, as the server broadcasts it on the room's service. */
    private fun pushLayout(programId: Long, source: Long) {
        val notify = Lpfm2MshowServer.UpdateMixInfoNotify().apply {
            this.programId = programId
            mixinfo = Lpfm2MshowServer.MixInfo().apply {
                video = Lpfm2MshowServer.Video().apply {
                    resolution = "1280x720"
                    target = arrayOf(Lpfm2MshowServer.VideoTarget().apply {
                        this.source = source
                        alpha = 255
                        width = 1280
                        height = 720
                    })
                }
            }
        }
        YYSdkNative.broadcast(ChannelTypeConfig.serviceType(), 1022, 20, MessageNano.toByteArray(notify))
    }

    /**
     * The room binds the beauty SDK to its camera; once the beauty service runs, the beauty button
     * opens the SDK's effect panel in the room's bottom sheet, whose reset asks first; Back on the
     * sheet brings the room's controls back.
     */
    @Test
    fun theBeautyButtonOpensTheBeautySdkPanel() {
        val fragment = enterRoom()
        idleUntil { BeautyComponentVirtualManager.liveBeautyService != null }

        val page = openBeautyPage(fragment)

        page.requireView().findViewById<View>(R.id.ent_beauty_effect_reset_layout).performClick()
        idleUntil { page.childFragmentManager.fragments.any { it is CommonConfirmDialogFragment && it.view != null } }
        val confirm = page.childFragmentManager.fragments.filterIsInstance<CommonConfirmDialogFragment>().single()
        assertEquals(page.getString(R.string.bui_common_confirm_dialog_active_text),
            confirm.requireView().findViewById<TextView>(R.id.homepage_template_dialog_confirm).text.toString())

        val close = fragment.requireView().findViewById<View>(R.id.live_room_close)
        assertEquals(View.GONE, close.visibility)
        (page.requireParentFragment() as LiveRoomBeautyBottomDialog).requireDialog().onBackPressed()
        idleUntil { close.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, close.visibility)
    }

    /** The room's beauty button opens the SDK's beauty page in the room's bottom sheet. */
    private fun openBeautyPage(fragment: LiveRoomFragment): BeautyEffectViewPageFragment {
        fragment.requireView().findViewById<View>(R.id.live_room_beauty_effect).performClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("LiveRoomBeautyBottomDialog")?.view != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag("LiveRoomBeautyBottomDialog") as LiveRoomBeautyBottomDialog
        idleUntil { sheet.childFragmentManager.findFragmentById(R.id.beauty_container)?.view != null }
        return sheet.childFragmentManager.findFragmentById(R.id.beauty_container) as BeautyEffectViewPageFragment
    }

    /** The engine's focus point: the stand-in keeps what the camera is told (it has no getter). */
    private fun engineFocus(engine: ThunderEngine) =
        listOf("focusX", "focusY").map { ThunderEngine::class.java.getDeclaredField(it).apply { isAccessible = true }.getFloat(engine) }

    /**
     * With the preview started, focus is on: a double tap on the preview focuses the engine's
     * camera at the tapped point; after a long press elsewhere (another tip, drawn with real text
     * widths), the focus frame lies over the press.
     */
    @Test
    fun aDoubleTapOnThePreviewFocusesTheCamera() {
        val fragment = enterRoom()
        idleUntil { BeautyComponentVirtualManager.liveBeautyService != null }
        val engine = ThunderEngine.getCurrentEngine()!!
        val root = fragment.requireView()
        layOut(root)
        val touch = root.findViewById<ViewGroup>(R.id.camera_focus_container).getChildAt(0)
        assertNotEquals(listOf(200f, 300f), engineFocus(engine))

        val start = SystemClock.uptimeMillis()
        for ((offset, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP)) {
            touch.dispatchTouchEvent(MotionEvent.obtain(start, start + offset, action, 200f, 300f, 0))
        }
        idleUntil { engineFocus(engine) == listOf(200f, 300f) }
        assertEquals(listOf(200f, 300f), engineFocus(engine))

        // A long press elsewhere then shows the lock tip, wider than the frame and its slider.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val down = SystemClock.uptimeMillis()
        touch.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 120f, 380f, 0))
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        touch.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, 120f, 380f, 0))
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        val frame = root.findViewById<View>(R.id.ent_focus_rect_iv)
        val at = IntArray(2).also { frame.getLocationOnScreen(it) }
        val bounds = Rect(at[0], at[1], at[0] + frame.width, at[1] + frame.height)
        assertTrue("$bounds", 120 in bounds.left..bounds.right && 380 in bounds.top..bounds.bottom)
    }

    /** Lays the room's view out on a 720x1280 screen. */
    private fun layOut(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
    }

    /**
     * The focus tip goes with the focus frame: once a single tap's timer has hidden the frame, and
     * once a second long press has unlocked the focus (showing the cancel tip).
     */
    @Test
    fun theFocusTipGoesWithTheFocusFrame() {
        val fragment = enterRoom()
        idleUntil { BeautyComponentVirtualManager.liveBeautyService != null }
        val root = fragment.requireView()
        layOut(root)
        val touch = root.findViewById<ViewGroup>(R.id.camera_focus_container).getChildAt(0)
        val press = { holdMs: Long ->
            val start = SystemClock.uptimeMillis()
            touch.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 100f, 150f, 0))
            ShadowLooper.idleMainLooper(holdMs, TimeUnit.MILLISECONDS)
            touch.dispatchTouchEvent(MotionEvent.obtain(start, start + holdMs, MotionEvent.ACTION_UP, 100f, 150f, 0))
        }
        val tip = root.findViewById<View>(R.id.ent_focus_tip)

        press(50)
        idleUntil { tip.isShown }
        idleUntil { !root.findViewById<View>(R.id.ent_focus_rect_view).isShown }
        assertFalse(tip.isShown)

        press(700)
        press(700)
        idleUntil { root.findViewById<View>(R.id.ent_cancel_focus_tip).isShown }
        assertFalse(tip.isShown)
    }

    /** Leaves the room with its close button; the room pops itself off the app's navigation. */
    private fun leaveRoom(fragment: LiveRoomFragment) {
        Navigation.setViewNavController(fragment.requireView(), NavController(fragment.requireContext()))
        fragment.requireView().findViewById<View>(R.id.live_room_close).performClick()
    }

    /**
     * The room's camera hands its frames to the beauty SDK's effect engine: the face-adjust slider
     * of the room's beauty page sets the parameters of the face in use (the first one the effect
     * server lists) in the effect renderer.
     */
    @Test
    fun aFaceSliderInTheBeautyPageReachesTheEffectRenderer() {
        val fragment = enterRoom()
        idleUntil { BeautyComponentVirtualManager.liveBeautyService != null }

        val page = openBeautyPage(fragment)
        val face = { EffectManager.listEffects().firstNotNullOfOrNull { OrangeFilter.getFilterParamfDetail(it, 0, "ThinFaceIntensity") } }
        idleUntil { face() != null && page.pageViewModel?.curEditEffectItem?.value?.paramName == "Mixed_Config" }
        val before = face()?.`val`
        assertNotNull(before)

        val seekBar = page.requireView().findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)
        seekBar.tapAt(900f)
        val percent = seekBar.getProgress() / 100f
        idleUntil { face()?.`val` == percent }
        assertNotEquals(before, percent)
        assertEquals(percent, face()?.`val`)
    }

    /**
     * While the room's preview runs, the beauty SDK's camera service runs and its face
     * identification is on; leaving the room with its close button stops the engine's preview and
     * capture, and both with it.
     */
    @Test
    fun leavingTheRoomStopsThePreview() {
        val fragment = enterRoom()
        val engine = ThunderEngine.getCurrentEngine()!!
        idleUntil { BeautyComponentVirtualManager.liveBeautyService != null }
        val service = BeautyComponentVirtualManager.liveBeautyService as LiveBeautyService
        val running = LiveBeautyService.commonServiceOf(service).cameraService.getRunningFlow()
        val faces = service.getVideoEffectService()!!.getFaceIdentifier()!!
        idleUntil { faces.isEnableIdentify() }
        assertTrue(engine.isCameraOpen)
        assertTrue(running.value)
        assertTrue(faces.isEnableIdentify())

        leaveRoom(fragment)
        idleUntil { !faces.isEnableIdentify() }

        assertFalse(engine.isCameraOpen)
        assertFalse(running.value)
        assertFalse(faces.isEnableIdentify())
    }

    /** Switched to NDI mode with the mic on, the room runs the NDI pipeline; leaving the room ends it. */
    @Test
    fun leavingInNdiModeEndsTheNdiPipeline() {
        val fragment = enterRoom()
        idleUntil { fragment.requireView().findViewById<View>(R.id.live_room_mic).isSelected }
        val room = LiveRoomViewModel.getRoomRepositoryNonNull()
        runBlocking { room.switchMode(fragment.viewModel.viewModelScope, ConnectLiveRoomRepositoryType.NDI) }
        val pipeline = NdiLiveRepository::class.java.getDeclaredField("ndiPipeline").apply { isAccessible = true }.get(room.cameraController) as NdiPipeline
        assertTrue(pipeline.isStarted())

        leaveRoom(fragment)

        assertFalse(pipeline.isStarted())
    }

    /**
     * In MainActivity, a turn in the room (its landscape button, then the system's new
     * configuration) keeps the room live and on screen, and no beauty SDK fragment is restored
     * without its view model.
     */
    @Test
    fun aTurnKeepsTheRoomLive() {
        val fragment = enterRoom(activityClass = MainActivity::class.java)
        idleUntil { BeautyComponentVirtualManager.liveBeautyService != null }

        fragment.requireView().findViewById<View>(R.id.live_room_switch_landscape).performClick()
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        idleUntil(timeoutMs = 1500) { false }

        assertTrue(fragment.isResumed && fragment.requireView().isAttachedToWindow)
        assertEquals(IdleChoice, fragment.viewModel.getPublishStateLive().value)
        assertTrue(ShadowLog.getLogs().none { it.msg.endsWith("null viewModel") })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheWebServer() = TestWebServer.pointTheAppAtIt()
    }
}
