/*
 * Registers a handler for each event handed out by the inject dispatcher and stores it in
 * injectHandlers under that event. Each handler reads groupBid and effectId from the JSON params
 * and returns whether it accepted the event.
 */
package tv.athena.live.beauty.component.matting

import androidx.fragment.app.FragmentManager
import app.beauty.matting.params.MattingViewPageUpdateInfo
import app.beauty.panel.params.PanelShowParams
import app.beauty.util.BeautyLog
import org.json.JSONObject

internal fun MattingComponentViewModel.initInjectEventHandler() {
    initInjectEventHandlerDispatcher { event, param ->
        injectHandlers[event] = { params: JSONObject, fragmentManager: FragmentManager ->
            val groupBid = params.optString("groupBid")
            val effectId = params.optInt("effectId")
            BeautyLog.logInfo(
                "MattingComponentViewModel",
                "[initInjectEventHandler] dispatch event:$event groupBid:$groupBid effectId:$effectId"
            )
            if (groupBid != null && effectId != 0) {
                useEffectEvent(param) {
                    // If the matting page is already showing, it is updated in place with the
                    // group id; otherwise the panel is opened through the given fragment manager.
                    if (isMattingViewPageShow()) {
                        BeautyLog.logInfo(
                            "MattingComponentViewModel",
                            "[initInjectEventHandler] dispatch event update panel"
                        )
                        getMattingViewPageUpdateInfo().tryEmit(
                            MattingViewPageUpdateInfo(
                                groupBid
                            )
                        )
                    } else showPanel(
                        PanelShowParams(fragmentManager),
                        groupBid
                    )
                }
                // A missing or zero effectId, which optInt returns as 0, makes the handler return
                // false instead.
                true
            } else false
        }
    }
}
