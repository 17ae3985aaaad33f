package tv.athena.live.beauty.component.sticker

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.beauty.panel.params.PanelShowParams
import app.filetransfer.bindFileTransferProcess
import app.service.launch.startSignalService
import com.yy.mshowpro.R
import com.yy.mshowpro.TestWebServer
import java.time.Duration
import m.thunder.core.LivePlatformSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sticker.edit.model.StickerCheckResult
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.api.LivePlatformConfig
import tv.athena.live.beauty.api.ILiveBeautyService
import tv.athena.live.beauty.component.withPreviewingService
import tv.athena.live.beauty.component.sticker.api.IStickerComponentApi
import tv.athena.live.beauty.ui.newui.effect.dialog.CommonConfirmDialogFragment
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.StickerInputDialogFragment

@RunWith(RobolectricTestRunner::class)
class StickerComponentFactoryTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /**
     * A service configured with the sticker component, for the room the app builds (over the signal
     * service, which the program's start begins), over the camera's running preview, with the
     * effect server's stickers (the web servers' stand-in): its API opens the sticker panel and
     * [use] gets the panel's list of the server's sticker group (a star, then a text sticker).
     */
    private fun withStickerPanel(use: (FragmentActivity, ILiveBeautyService, RecyclerView) -> Unit) {
        val server = TestWebServer.start()
        // The host's part: the file transfer process that the downloads and image uploads use.
        bindFileTransferProcess()
        startSignalService()
        LivePlatformSdk.getInstance().init(LivePlatformConfig().apply { setApplicationContext(RuntimeEnvironment.getApplication()) })
        val room = LivePlatformSdk.getInstance().createRoom(IAthLiveRoom.AthLiveRoomInitParams().apply {
            componentConfig = ComponentConfig.Builder()
                .addComponent(IYYLiveComponentApi::class.java)
                .addComponent(IRoomInfoComponentApi::class.java)
                .build()
        })
        try {
            withPreviewingService(IStickerComponentApi::class.java, room) { service ->
                val api = service.getBeautyComponentApi(IStickerComponentApi::class.java)
                assertNotNull(api)
                val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                api!!.showPanel(PanelShowParams(activity.supportFragmentManager, false))
                var list: RecyclerView? = null
                idleUntil {
                    val panel = activity.supportFragmentManager.findFragmentByTag("StickerEffectViewPageDialogFragment")
                    list = panel?.childFragmentManager?.fragments
                        ?.firstOrNull { it.javaClass.simpleName == "StickerEffectListFragment" }
                        ?.view?.findViewById(R.id.ent_sticker_effect_list)
                    (list?.adapter?.itemCount ?: 0) > 0
                }
                list!!.measure(0, 0)
                list!!.layout(0, 0, 1080, 600)
                use(activity, service, list!!)
            }
        } finally {
            room.destroy()
            server.close()
        }
    }

    /**
     * An image sticker tapped in the panel is downloaded, drawn, and recorded with the size its pack
     * gives (its picture, 160x120): the sticker positions the service publishes carry it, and the
     * list shows it selected.
     */
    @Test
    fun aTappedImageStickerIsRecordedWithTheSizeItsPackGives() = withStickerPanel { _, service, list ->
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        idleUntil { service.getStickerPositions().value.stickerPositions.any { it.name == "51" } }
        val star = service.getStickerPositions().value.stickerPositions.single { it.name == "51" }
        assertEquals(160, star.width)
        assertEquals(120, star.height)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 600)
        assertNotNull(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ent_sticker_layout).background)
    }

    /**
     * A text sticker tapped in the panel opens the text editor; the text sent from it is audited
     * over the signal service (the room's screen text API) and reaches, with the audit's text id,
     * the text sticker that the component adds (drawn from its pack's effect file).
     */
    @Test
    fun aTextStickersEditorOpensAndItsTextReachesTheSticker() = withStickerPanel { activity, service, list ->
        // The caller's part: the layout where its stickers are edited, whose size the text's
        // sticker picture is drawn to.
        val editLayout = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(editLayout)
        service.getBeautyComponentApi(IStickerComponentApi::class.java)!!.setEffectEditLayout(editLayout, activity.supportFragmentManager)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        var editor: StickerInputDialogFragment? = null
        idleUntil {
            editor = activity.supportFragmentManager.findFragmentByTag("StickerInputDialogFragment") as StickerInputDialogFragment?
            editor?.view?.findViewById<EditText>(R.id.ent_sticker_edit_input) != null
        }
        val view = editor!!.requireView()
        view.findViewById<EditText>(R.id.ent_sticker_edit_input).setText("hi")
        view.findViewById<View>(R.id.ent_sticker_input_send).performClick()

        val repository = StickerInputDialogFragment.getComponentViewModel(editor!!)!!.renderRepoStateFlow.value!!
        idleUntil { repository.getTextStickers().items.value.any { it.effectId == 52 } }
        val sticker = repository.getTextStickers().items.value.single { it.effectId == 52 }
        assertEquals("hi", sticker.stickerText)
        // The screen text service's answer: the text shown, so its audit is active, by its id.
        val audit = repository.contentAuditRepo.auditResult.value
        assertTrue("audit: $audit", audit is StickerCheckResult.StickerCheckingState.ActiveCheck)
        assertTrue(sticker.auditId.isNotEmpty())
        assertEquals(audit!!.textId, sticker.auditId)
    }

    /**
     * Leaving the text editor unsent asks first: the confirm dialog's title is drawn in a visible
     * colour (the host's icon resource, none here, is no colour).
     */
    @Test
    fun leavingTheTextEditorUnsentAsksWithAVisibleTitle() = withStickerPanel { activity, _, list ->
        val editor = openTextEditor(activity, list)
        editor.requireDialog().cancel()

        var title: TextView? = null
        idleUntil {
            title = activity.supportFragmentManager.fragments.filterIsInstance<CommonConfirmDialogFragment>()
                .firstOrNull()?.view?.findViewById(R.id.homepage_template_dialog_title)
            title != null
        }
        assertEquals(editor.getString(R.string.bui_sticker_text_sticker_edit_exit_dialog_title), title!!.text.toString())
        assertTrue(Color.alpha(title!!.currentTextColor) > 0)
    }

    /**
     * A screen turn clears the sticker panel's remembered scroll widths, which the old orientation
     * no longer fits.
     */
    @Test
    fun aScreenTurnClearsThePanelsScrollWidths() = withStickerPanel { activity, service, list ->
        val cache = StickerInputDialogFragment.getComponentViewModel(openTextEditor(activity, list))!!.panelDialogCache
        cache.setScrollWidth("group", 120)

        service.setScreenLandScape(true)
        idleUntil { cache.getScrollWidth("group") == 0 }
        assertEquals(0, cache.getScrollWidth("group"))
    }

    /** Taps the panel's text sticker and waits for its editor's view. */
    private fun openTextEditor(activity: FragmentActivity, list: RecyclerView): StickerInputDialogFragment {
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        var editor: StickerInputDialogFragment? = null
        idleUntil {
            editor = activity.supportFragmentManager.findFragmentByTag("StickerInputDialogFragment") as StickerInputDialogFragment?
            editor?.view != null
        }
        return editor!!
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheWebServer() = TestWebServer.pointTheAppAtIt()
    }
}
