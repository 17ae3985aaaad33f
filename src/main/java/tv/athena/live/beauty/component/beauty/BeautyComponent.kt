/*
 * Plugs the beauty feature into its component base. One lazily created API object, wrapping the
 * view model, serves as both the public and the inner API. The panel entry returned by getDisplay
 * opens the panel through that API. While the preview element is attached, the view model holds
 * the preview's fragment manager. Loading and reloading init data are left to the view model.
 */
package tv.athena.live.beauty.component.beauty

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.annotation3.Marker
import component.base.BeautyBaseComponent
import tv.athena.live.beauty.component.beauty.api.impl.BeautyComponentApiImpl
import lib.athena.beauty.ui.component.beauty.R
import preview.touch.PreviewTouchLayout
import app.beauty.panel.ItemWrapper
import app.beauty.panel.PanelGate
import app.beauty.panel.params.PanelShowParams
import focus.preview.PreviewElement
import app.beauty.util.BeautyInjects
import tv.athena.live.beauty.component.beauty.api.IBeautyComponentApi
import tv.athena.live.beauty.component.beauty.api.inner.IInnerBeautyComponentApi
import tv.athena.live.beauty.core.api.bean.BeautyDataReadyState

@Marker
class BeautyComponent : BeautyBaseComponent<IBeautyComponentApi, IInnerBeautyComponentApi, BeautyComponentViewModel>() {

    /**
     * Built on the first read of apiImpl, so getViewModel() runs only then; getApi and getInnerApi
     * hand out this one instance.
     */
    private val apiLazy = lazy {
        BeautyComponentApiImpl(getViewModel())
    }

    override fun onInit() {
        super.onInit()
        // Called after the base init, so whatever the base sets up there is already in place.
        viewModel.afterReloadInitData()
    }

    override fun getTags() = arrayOf("flat", "filter", "skin")

    override fun getDisplay(): ItemWrapper {
        return ItemWrapper(
            BeautyInjects.getInstance().getString(R.string.bui_first_panel_item_beauty),
            R.drawable.bui_effect_beauty_item_icon,
            0,
            null,
            "beauty",
            object : PanelGate {
                // The beauty entry is always offered, with no condition checked.
                override fun isAvailable(): Boolean {
                    return true
                }

                // Showing the panel is a side effect of this check: each call opens it through the
                // API and then always answers true.
                override fun canShow(params: PanelShowParams): Boolean {
                    apiImpl.showPanel(params)
                    return true
                }
            }
        )
    }

    private val apiImpl: BeautyComponentApiImpl
        get() = apiLazy.value

    override fun getExtraConfig(): PreviewElement? {
        return object : PreviewElement {
            override fun attachElement(previewContainer: ViewGroup, fragmentManager: FragmentManager, touchLayout: PreviewTouchLayout) {
                // Only the fragment manager is kept; the container and touch layout are not used.
                viewModel.setPreviewFragmentManager(fragmentManager)
            }

            override val elementType: Int get() {
                return 0
            }

            override fun destroy() {
                // Cleared on destroy so the view model does not keep the fragment manager of a
                // preview that has gone.
                viewModel.setPreviewFragmentManager(null)
            }
        }
    }

    override suspend fun reloadComponentUnReadyInitData(): BeautyDataReadyState.BeautyDataReadyResult = viewModel.reloadComponentUnreadyInitData()

    override fun getApi(): BeautyComponentApiImpl {
        return apiImpl
    }

    override fun getInnerApi(): IInnerBeautyComponentApi {
        val beautyComponentApiImpl = apiImpl
        // Every call registers the same instance again under the inner interface before returning
        // it.
        apiManager.register(IInnerBeautyComponentApi::class.java, beautyComponentApiImpl)
        return beautyComponentApiImpl
    }

    override fun createViewModel(): BeautyComponentViewModel {
        return BeautyComponentViewModel()
    }

    override fun toString() = "BeautyComponent"
}
