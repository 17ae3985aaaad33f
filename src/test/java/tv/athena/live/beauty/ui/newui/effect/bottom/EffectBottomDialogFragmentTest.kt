/*
 * Checks that tapping a row of EffectBottomDialogFragment asks that item's gate to show its panel
 * and then closes the menu. The dialog's component manager sits on a LiveBeautyContext whose
 * config, common service and repo are reflection proxies returning empty values. Its one menu item
 * has a gate that records every PanelShowParams it receives and always allows showing. After a
 * click, the gate must have one record with isReloadIfNecessaryDataUnready false, and the dialog
 * must be removed.
 */
package tv.athena.live.beauty.ui.newui.effect.bottom

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.beauty.effect.BeautyEffectRepo
import app.beauty.panel.ItemWrapper
import app.beauty.panel.PanelGate
import app.beauty.panel.params.PanelShowParams
import app.beauty.room.BeautyRoomComponentManager
import app.beauty.room.LiveBeautyCommonService
import app.beauty.room.LiveBeautyContext
import com.yy.mshowpro.R
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.core.api.ILiveBeautyConfig

@RunWith(RobolectricTestRunner::class)
class EffectBottomDialogFragmentTest {

    /** An interface whose members answer empty values of their types. */
    private inline fun <reified T> empty(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.returnType) {
                // A proxy handler that returns null for a primitive return type throws
                // NullPointerException on unboxing. So Boolean, Int, Long and Float get false or
                // zero.
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                Long::class.javaPrimitiveType -> 0L
                Float::class.javaPrimitiveType -> 0f
                // Flow-typed members get a new empty flow on each call, so two calls never share
                // one flow.
                MutableStateFlow::class.java, StateFlow::class.java -> MutableStateFlow<Any?>(null)
                MutableSharedFlow::class.java, SharedFlow::class.java -> MutableSharedFlow<Any?>()
                else -> null
            }
        } as T

    @Test
    fun choosingAMenuItemOpensItsPanelAndClosesTheMenu() {
        val context = LiveBeautyContext(CoroutineScope(Dispatchers.Main), empty<ILiveBeautyConfig>(),
            empty<LiveBeautyCommonService>(), empty<BeautyEffectRepo>())
        val manager = BeautyRoomComponentManager(context)
        // The context is built before the manager, so the manager is set on it afterward to link
        // the two both ways.
        context.componentManager = manager
        val shown = mutableListOf<PanelShowParams>()
        val gate = object : PanelGate {
            override fun isAvailable() = true
            // ArrayList.add returns true, so this gate both records the params and lets the panel
            // show.
            override fun canShow(params: PanelShowParams): Boolean = shown.add(params)
        }
        val items = listOf(ItemWrapper("Sticker", R.drawable.bui_bubble_arrow, 0, null, "sticker", gate))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // reloadIfNecessary is false here, and the final checks expect false in the params the
        // gate receives.
        val dialog = EffectBottomDialogFragment(manager, reloadIfNecessary = false, menuItems = items)
        dialog.show(activity.supportFragmentManager, "bottom")
        shadowOf(Looper.getMainLooper()).idle()

        val list = dialog.requireView().findViewById<RecyclerView>(R.id.ent_effect_list)
        // A RecyclerView makes no view holders before layout, so it is measured unspecified and
        // laid out at 1000×200. Without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 200)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, shown.size)
        assertFalse(shown[0].isReloadIfNecessaryDataUnready)
        assertFalse(dialog.isAdded)
    }
}
