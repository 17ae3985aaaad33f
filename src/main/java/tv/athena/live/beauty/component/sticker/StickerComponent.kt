/*
 * Builds the sticker panel component: a panel entry whose gate checks the live repository and the
 * sticker policy before the panel opens. createApi and createEventHandler both return the same
 * lazily created StickerComponentApiImpl. The event-handler path also registers that object with
 * the host under IInnerStickerComponentApi. When a check in canShow fails, it shows a toast and
 * returns false; otherwise it hands panel display to that implementation.
 */
package tv.athena.live.beauty.component.sticker

import app.annotation3.Marker
import component.base.BeautyBaseComponent
import effect.util.getCurrentLiveRepository
import lib.beauty.core.ui.framework.res.R
import app.beauty.panel.ItemWrapper
import app.beauty.panel.PanelGate
import app.beauty.panel.params.PanelShowParams
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.sticker.api.IStickerComponentApi
import tv.athena.live.beauty.component.sticker.api.inner.IInnerStickerComponentApi
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.ui.bridge.getToastService

/**
 * 贴纸面板
 *
 */
@Marker
class StickerComponent :
        BeautyBaseComponent<IStickerComponentApi, IInnerStickerComponentApi, StickerComponentViewModel>() {

    /**
     * The expression body runs on every call, so each getDisplay returns a new ItemWrapper and a
     * new gate object with the sticker label, icon, the value 4 and the sticker red-point
     * category.
     */
    override fun getDisplay(): ItemWrapper? =
        ItemWrapper(
            BeautyInjects.safeContextWrapper.getString(R.string.bui_first_panel_item_sticker),
            R.drawable.bui_effect_sticker_item_icon,
            4,
            RedPoint.STICKER_CATEGORY,
            handler = object : PanelGate {
                override fun isAvailable(): Boolean {
                    return isLiveRepoReady()
                }

                fun isLiveRepoReady(): Boolean {
                    return getCurrentLiveRepository(getLiveBeautyContext()) != null
                }

                fun isStickerForbidden(): Boolean {
                    return getLiveBeautyContext().commonService.stickerPolicy.stickerForbidden.value
                }

                // Checks run in a fixed order, the missing live repository first and then the
                // forbidden flag, each with its own toast; the panel opens only when both pass.
                override fun canShow(params: PanelShowParams): Boolean {
                    if (!isLiveRepoReady()) {
                        getToastService().showToast(BeautyInjects.safeContextWrapper.getString(R.string.bui_first_panel_living_cannot_use_sticker))
                        return false
                    }
                    if (isStickerForbidden()) {
                        BeautyLog.logInfo("StickerComponent", "isStickerForbid=true")
                        getToastService().showToast(BeautyInjects.safeContextWrapper.getString(R.string.bui_first_panel_sticker_forbid))
                        return false
                    }
                    apiImpl.showPanel(params)
                    return true
                }
            }
        )

    /**
     * The lazy delegate means canShow reads this only when it runs, after the view model is
     * available.
     */
    @Suppress("LeakingThis")
    private val apiImpl by lazy { StickerComponentApiImpl(getViewModel()) }

    override fun getTags(): Array<String>? =
        arrayOf("decal")

    override fun toString(): String {
        return "StickerComponent"
    }

    override fun createApi(): IStickerComponentApi {
        return apiImpl
    }

    /**
     * The same instance returned by createApi is registered here, so both interfaces share its
     * state.
     */
    override fun createEventHandler(): IInnerStickerComponentApi {
        val impl = apiImpl
        getComponentHost().register(
                IInnerStickerComponentApi::class.java,
                impl
        )
        return impl
    }

    override fun createViewModel(): StickerComponentViewModel {
        return StickerComponentViewModel()
    }
}
