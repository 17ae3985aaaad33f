/*
 * Plugs matting into the beauty panel. The lazily built MattingComponentApiImpl serves as the
 * public API, and when the inner API is created it is also registered with serviceManager under
 * IInnerMattingComponentApi. getDisplay offers a panel entry unless the view model reports that
 * matting is blacklisted. Choosing that entry reports the click and asks the API to show the
 * panel. After init data is reloaded, the view model is told to reload as well.
 */
package tv.athena.live.beauty.component.matting

import app.annotation3.Marker
import component.base.BeautyBaseComponent
import app.beauty.matting.MattingComponentApiImpl
import app.live.beauty.core.component.matting.R
import app.beauty.panel.ItemWrapper
import app.beauty.panel.PanelGate
import app.beauty.panel.params.PanelShowParams
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.matting.api.IMattingComponentApi
import tv.athena.live.beauty.component.matting.api.inner.IInnerMattingComponentApi

@Marker
class MattingComponent : BeautyBaseComponent<IMattingComponentApi, IInnerMattingComponentApi, MattingComponentViewModel>() {

    private val apiLazy = lazy {
        MattingComponentApiImpl(viewModel)
    }

    override fun createApi(): IMattingComponentApi {
        return apiLazy.value
    }

    private val apiImpl: MattingComponentApiImpl
        get() = apiLazy.value

    override fun createInnerApi(): IInnerMattingComponentApi {
        return apiImpl.let {
            // Registers the same instance that createApi returns, keyed by the inner interface
            // type.
            serviceManager.registerService(IInnerMattingComponentApi::class.java, it)
            it
        }
    }

    init {
        BeautyLog.logInfo(TAG, "new MattingComponent:" + hashCode())
    }

    override fun afterReloadAllInitData() {
        super.afterReloadAllInitData()
        BeautyLog.logInfo(TAG, "[afterReloadAllInitData]")
        mViewModel.afterReloadInitData()
    }

    override fun getTags(): Array<String>? {
        return arrayOf("pcyyBackground")
    }

    override fun getDisplay(): ItemWrapper? {
        if (mViewModel.isMattingInBlackList()) {
            BeautyLog.logInfo(TAG, "[getPanelEntranceItem] isMattingInBlackList return null ")
            // 如果在黑名单里，不给入口
            return null
        }
        return ItemWrapper(
            BeautyInjects.safeContextWrapper.getString(
                R.string.bui_first_panel_item_matting
            ),
            R.drawable.bui_matting_matting_item_icon,
            3,
            null,
            "matting",
            object : PanelGate {
                // The entry is never disabled.
                override fun isAvailable(): Boolean {
                    return true
                }

                // Always returns true after reporting the click, or logging when reporting is
                // skipped, and asking the API to show the panel.
                override fun canShow(params: PanelShowParams): Boolean {
                    // The elvis branch logs instead when the left side yields null, as happens
                    // when mattingSwitchHelper is null.
                    mViewModel.mattingSwitchHelper?.reportEntranceClick() ?: kotlin.run {
                        BeautyLog.logInfo(
                            TAG,
                            "[getPanelEntranceItem] invoke error statisticsReport null "
                        )
                    }
                    apiImpl.showPanel(params)
                    return true
                }
            },
        )
    }

    companion object {
        private const val TAG = "MattingComponent"
    }
}
