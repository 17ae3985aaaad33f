/*
 * Handles an injected event carrying JSON params: when a non-zero effect id is present, it routes
 * the group id to the emoji panel, updating an already visible page or opening a new panel, and
 * reports whether the event was handled.
 */
package tv.athena.live.beauty.component.effect

import androidx.fragment.app.FragmentManager
import app.beauty.panel.params.PanelShowParams
import app.beauty.sticker.property.EmojiViewPageUpdateInfo
import app.beauty.util.BeautyLog
import component.base.Event
import component.base.EventParam
import org.json.JSONObject

class InjectEventDispatcher(
    private val event: Event,
    private val model: EffectComponentViewModel,
    private val param: EventParam
) : (JSONObject, FragmentManager) -> Boolean {

    override fun invoke(params: JSONObject, fragmentManager: FragmentManager): Boolean {
        val groupBid = params.optString("groupBid")
        val effectId = params.optInt("effectId")

        BeautyLog.logInfo("EffectComponentViewModel", "[initInjectEventHandler] dispatch event:$event groupBid:$groupBid effectId:$effectId")

        // optInt yields 0 when effectId is missing or not numeric, so such events return false
        // without touching the model.
        if (groupBid != null && effectId != 0) {
            model.handleEventParam(param) {
                // A visible emoji page is updated in place through its update flow instead of
                // opening a second panel.
                if (model.emojiViewPageShow) {
                    BeautyLog.logInfo("EffectComponentViewModel", "[initInjectEventHandler] dispatch event update panel")
                    model.emojiViewPageUpdateInfo.tryEmit(EmojiViewPageUpdateInfo(groupBid))
                } else {
                    model.showEmojiPanel(PanelShowParams(fragmentManager), groupBid)
                }
            }
            return true
        }

        return false
    }
}
