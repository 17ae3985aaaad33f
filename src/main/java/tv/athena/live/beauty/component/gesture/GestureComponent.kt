/*
 * Wires the gesture feature into the beauty panel. One lazily built GestureComponentApiImpl serves
 * as both the public and the inner API, and the inner API is registered on the component host. No
 * panel entry item is returned when the view model reports the magic gesture as blacklisted.
 * Otherwise the item's gate is always available. When asked to show, it either refuses with a
 * toast while live state is forbidden or opens the gesture panel through the API.
 */
package tv.athena.live.beauty.component.gesture

import app.annotation3.Marker
import component.base.BeautyBaseComponent
import beauty.gesture.GestureComponentApiImpl
import lib.beauty.core.ui.component.gesture.R
import app.beauty.util.BeautyLog
import app.beauty.util.BeautyInjects.safeContextWrapper
import app.beauty.panel.ItemWrapper
import app.beauty.panel.PanelGate
import app.beauty.panel.params.PanelShowParams
import tv.athena.live.beauty.component.gesture.api.IGestureComponentApi
import tv.athena.live.beauty.component.gesture.api.inner.IInnerGestureComponentApi
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.ui.bridge.toastService

@Marker
class GestureComponent :
    BeautyBaseComponent<IGestureComponentApi, IInnerGestureComponentApi, GestureComponentViewModel>() {

    private val apiLazy = lazy {
        GestureComponentApiImpl(viewModel)
    }
    val api: GestureComponentApiImpl by apiLazy

    override fun createApi(): IGestureComponentApi {
        return api
    }

    override fun createInnerApi(): IInnerGestureComponentApi {
        return api.also {
            getComponentHost().registerFacade(IInnerGestureComponentApi::class.java, it)
        }
    }

    override fun createViewModel(): GestureComponentViewModel {
        return GestureComponentViewModel()
    }

    override fun getTags() = arrayOf("gesture")
    override fun getDisplay(): ItemWrapper? {
        if (viewModel.isMagicGestureInBlackList()) {
            return null
        }
        // The item is built from a string resource label, the drawable icon, the value 2 and the
        // gesture red point category.
        return ItemWrapper(
            safeContextWrapper.getString(R.string.bui_first_panel_item_gesture),
            R.drawable.bui_effect_gesture_item_icon,
            2,
            RedPoint.GESTURE_CATEGORY,
            handler = object : PanelGate {
                override fun isAvailable(): Boolean {
                    return true
                }

                override fun canShow(params: PanelShowParams): Boolean {
                    // Reads the forbidden flow's current value at the moment of the check, so a
                    // change made after the item was built is still honoured. It returns false
                    // after the toast and true after showPanel.
                    return if (componentContext.commonService.liveStateService().forbiddenFlow().value) {
                        BeautyLog.logInfo("GestureComponent", "getPanelEntranceItem: click ignore")
                        toastService.showToast(
                            safeContextWrapper.getString(R.string.bui_first_panel_gesture_forbid)
                        )
                        false
                    } else {
                        api.showPanel(params)
                        true
                    }
                }
            }
        )
    }
}
