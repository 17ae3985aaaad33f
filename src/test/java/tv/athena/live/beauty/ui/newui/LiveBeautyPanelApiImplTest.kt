/*
 * Checks the panel API of the service that BeautyComponentVirtualManager builds when camera focus
 * is bound. show adds an EffectBottomDialogFragment under its tag and isPanelShown turns true.
 * hide removes the fragment and isPanelShown turns false. release and a final idle end the test,
 * so the manager's service does not outlive it.
 */
package tv.athena.live.beauty.ui.newui

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.beauty.panel.params.PanelShowParams
import com.yy.mshowpro.focus.BeautyComponentVirtualManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.filetransfer.bindFileTransferProcess
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.ui.newui.effect.bottom.EffectBottomDialogFragment
import tv.athena.live.beauty.zeroCamera

@RunWith(RobolectricTestRunner::class)
class LiveBeautyPanelApiImplTest {

    @Test
    fun thePanelApiOfTheBeautyServiceShowsTheMenuAndHidesIt() {
        bindFileTransferProcess()
        val camera = zeroCamera()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val preview = FrameLayout(activity).also { it.id = android.view.View.generateViewId(); activity.setContentView(it) }
        // runBlocking waits for bindCameraFocus to return before the next line reads
        // liveBeautyService.
        runBlocking {
            BeautyComponentVirtualManager.bindCameraFocus(
                activity.lifecycle, activity, preview, activity.supportFragmentManager, camera, null, null, null
            )
        }
        // The !! fails if binding left no service on the manager.
        val panel = BeautyComponentVirtualManager.liveBeautyService!!.getLiveBeautyPanelApi()

        panel.show(PanelShowParams(activity.supportFragmentManager, false))
        // Commits the dialog's fragment transaction; until then the lookup by tag finds nothing.
        shadowOf(Looper.getMainLooper()).idle()

        val menu = activity.supportFragmentManager.findFragmentByTag("Beauty_EffectBottomDialogFragment")
        assertTrue(menu is EffectBottomDialogFragment)
        assertTrue(panel.isPanelShown)

        panel.hide()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(panel.isPanelShown)
        // The !! holds because menu was just checked to be an EffectBottomDialogFragment.
        assertFalse(menu!!.isAdded)
        BeautyComponentVirtualManager.release()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
