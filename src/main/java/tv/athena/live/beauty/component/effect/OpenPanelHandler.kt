/*
 * Opens the emoji panel for the groupBid read from the JSON params using the given fragment
 * manager, and always reports the event as handled.
 */
package tv.athena.live.beauty.component.effect

import androidx.fragment.app.FragmentManager
import app.beauty.panel.params.PanelShowParams
import org.json.JSONObject

class OpenPanelHandler(private val model: EffectComponentViewModel) : (JSONObject, FragmentManager) -> Boolean {
    override fun invoke(params: JSONObject, fragmentManager: FragmentManager): Boolean {
        val groupBid = params.optString("groupBid")
        model.showEmojiPanel(PanelShowParams(fragmentManager), groupBid)
        return true
    }
}
