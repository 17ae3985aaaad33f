package tv.athena.live.beauty.ui.newui.effect.beauty

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.beauty.panel.params.PanelShowParams
import app.filetransfer.bindFileTransferProcess
import com.yy.mshowpro.R
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.component.beauty.api.IBeautyComponentApi
import tv.athena.live.beauty.component.common.widget.EffectSeekBar
import tv.athena.live.beauty.component.common.widget.tapAt
import tv.athena.live.beauty.component.serviceWithComponent
import tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust.FaceAdjustEffectFragment

@RunWith(RobolectricTestRunner::class)
class BeautyPanelFaceSeekBarTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The beauty component's panel opens with its face-adjust page, whose slider edits the face's
     * mix; dragging it hands the new value to the face-list param the face render collects.
     */
    @Test
    fun facePanelSeekBarReachesTheFaceRender() {
        // The host's default face: an effect file in the sentinel effect folder it hands the SDK.
        val sentinel = Files.createTempDirectory("sentinel").toFile()
        File(sentinel, "deafault_face").apply { mkdirs() }.resolve("face.ofeffect").writeText(
            """{"duration": 0, "filters": [{"type": "FaceLiftFilter", "params": [
               {"name": "Mixed_Config", "type": 0, "val": 0.5, "min": 0, "max": 1}]}]}"""
        )
        bindFileTransferProcess()
        val service = serviceWithComponent(IBeautyComponentApi::class.java, sentinelDir = sentinel.path)
        val api = service.getBeautyComponentApi(IBeautyComponentApi::class.java)!!
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(api.showPanel(PanelShowParams(activity.supportFragmentManager, false)))
        idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("BeautyEffectViewPageDialogFragment")!!
        val page = dialog.childFragmentManager.fragments.filterIsInstance<BeautyEffectViewPageFragment>().single()
        page.childFragmentManager.fragments.filterIsInstance<FaceAdjustEffectFragment>().single()
        idle()

        // The face page puts the default face's mix on the slider (no item chosen yet).
        val viewModel = page.componentViewModel!!
        val faceEffect = viewModel.faceRepositoryFlow.value!!.curFaceEffectFlow.value!!
        assertEquals("Mixed_Config", page.pageViewModel!!.curEditEffectItem.value!!.paramName)
        assertEquals(faceEffect.curMixedValue, page.pageViewModel!!.curEditEffectItem.value!!.currentPercent, 0f)

        val seekBar = page.requireView().findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)
        seekBar.tapAt(900f)
        idle()

        // The face render follows the edit repository's face-list param: it carries the new value.
        val param = viewModel.editRepositoryFlow.value!!.curEditEffectParam.value!!
        assertEquals("faceList", param.effectType)
        assertEquals(seekBar.getProgress() / 100f, param.curPercent, 0.001f)
        assertTrue(param.curPercent != faceEffect.defaultMixedValue)

        service.destroy()
        idle()
        sentinel.deleteRecursively()
    }
}
