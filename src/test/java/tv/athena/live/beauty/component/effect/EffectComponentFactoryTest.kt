/*
 * A Robolectric test that builds a service configured with only the effect component. It shows the
 * service's beauty panel in a fresh activity, taps the first item of the menu fragment, and checks
 * that the emoji dialog fragment opens with its pager view. The main looper is idled after each
 * step that posts fragment transactions.
 */
package tv.athena.live.beauty.component.effect

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.beauty.panel.params.PanelShowParams
import com.yy.mshowpro.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.component.effect.api.IEffectComponentApi
import tv.athena.live.beauty.component.serviceWithComponent
import tv.athena.live.beauty.ui.newui.effect.emoji.EmojiEffectViewPageDialogFragment

@RunWith(RobolectricTestRunner::class)
class EffectComponentFactoryTest {

    /** A service configured with the effect component makes it, and its panel menu item opens the emoji panel. */
    @Test
    fun serviceMakesTheEffectComponentAndTheMenuOpensItsEmojiPanel() {
        val service = serviceWithComponent(IEffectComponentApi::class.java)
        assertNotNull(service.getBeautyComponentApi(IEffectComponentApi::class.java))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Fragment transactions from show() are posted, so the looper is idled before the menu is
        // looked up by tag.
        service.getLiveBeautyPanelApi().show(PanelShowParams(activity.supportFragmentManager, false))
        shadowOf(Looper.getMainLooper()).idle()
        val menu = activity.supportFragmentManager.findFragmentByTag("Beauty_EffectBottomDialogFragment")!!
        val items = menu.requireView().findViewById<RecyclerView>(R.id.ent_effect_list)
        // The list is given a size so that it lays out its children; without this, getChildAt(0)
        // would be null.
        items.measure(0, 0)
        items.layout(0, 0, 1000, 200)
        items.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The tag is checked by type, so a different fragment under this tag fails the assertion.
        val panel = activity.supportFragmentManager.findFragmentByTag("EmojiEffectViewPageDialogFragment")
        assertTrue(panel is EmojiEffectViewPageDialogFragment)
        assertNotNull(panel!!.requireView().findViewById<View>(R.id.ent_emoji_effect_vp))

        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
