/*
 * Provides the effect entry of the beauty panel. It supplies search tags, a panel item whose gate
 * opens the panel through the component API, and a preview element that hands attach and destroy
 * calls to the view model's preview element manager. One lazily built API object, wrapping the
 * view model, serves as both the public and the inner API.
 */
package tv.athena.live.beauty.component.effect

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.annotation3.Marker
import component.base.BeautyBaseComponent
import com.yy.mshowpro.R as CoreRes
import effect.component.EffectComponentApiImpl
import preview.touch.PreviewTouchLayout
import app.beauty.panel.ItemWrapper
import app.beauty.panel.PanelGate
import app.beauty.panel.params.PanelShowParams
import focus.preview.PreviewElement
import app.beauty.util.BeautyInjects
import tv.athena.live.beauty.component.effect.api.IEffectComponentApi
import tv.athena.live.beauty.component.effect.api.inner.IInnerEffectComponentApi
import tv.athena.live.beauty.component.effect.preview.EffectPreviewElementManager
import tv.athena.live.beauty.core.api.bean.RedPoint

@Marker
class EffectComponent : BeautyBaseComponent<tv.athena.live.beauty.component.effect.api.IEffectComponentApi, IInnerEffectComponentApi, EffectComponentViewModel>() {

    override fun onInit() {
        super.onInit()
        // Runs after the base initialisation, so the view model reloads its data only once the
        // component is set up.
        viewModel.afterReloadInitData()
    }

    override fun getTags(): Array<String> = arrayOf("expression", "dance", "effect")

    override fun getDisplay(): ItemWrapper = ItemWrapper(
        BeautyInjects.safeContextWrapper().getString(CoreRes.string.bui_first_panel_item_special_effect),
        CoreRes.drawable.bui_effect_effect_item_icon,
        1,
        RedPoint.EMOJI_CATEGORY,
        "effect",
        object : PanelGate {
            override fun isAvailable(): Boolean = true
            // Opening the panel happens inside this check, which always returns true; asking
            // whether the panel can show therefore also shows it.
            override fun canShow(params: PanelShowParams): Boolean {
                api.showPanel(params)
                return true
            }
        },
    )

    override fun getExtraConfig(): PreviewElement? = object : PreviewElement {
        override val elementType: Int = 1
        override fun attachElement(
            previewContainer: ViewGroup,
            fragmentManager: FragmentManager,
            touchLayout: PreviewTouchLayout
        ) {
            // With the safe calls, a null view model or manager makes attach and destroy do
            // nothing.
            viewModel?.previewElementManager?.setElement(previewContainer, fragmentManager, touchLayout)
        }

        override fun destroy() {
            viewModel?.previewElementManager?.destroy()
        }

    }

    override fun getPublicApi() = api

    override fun getInnerApi(): tv.athena.live.beauty.component.effect.api.inner.IInnerEffectComponentApi {
        // Each call registers the same API instance in services under the inner interface and
        // returns it.
        return api.apply { services.register(IInnerEffectComponentApi::class.java, this) }
    }

    override fun createViewModel(): EffectComponentViewModel {
        return EffectComponentViewModel()
    }

    /**
     * Built on first use; viewModel!! throws if the view model is still null at that moment.
     */
    private val api by lazy { EffectComponentApiImpl(viewModel!!) }

    override fun toString(): String {
        return "EffectComponent"
    }
}
