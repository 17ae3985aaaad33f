/*
 * Wires the focus feature into the beauty component framework. One lazily built
 * FocusComponentApiImpl over the view model serves as both the public and the inner API, and the
 * inner API is also registered with the component host as a facade. The preview element it
 * supplies passes container attach and destroy calls to the view model's preview element manager.
 * Those calls do nothing while the view model or its manager is null.
 */
package tv.athena.live.beauty.component.focus

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.annotation3.Marker
import component.base.BeautyBaseComponent
import preview.touch.PreviewTouchLayout
import beauty.focus.FocusComponentApiImpl
import focus.preview.PreviewElement
import tv.athena.live.beauty.component.preview.api.IFocusComponentApi
import tv.athena.live.beauty.component.preview.api.inner.IInnerFocusComponentApi

@Marker
class FocusComponent :
    BeautyBaseComponent<IFocusComponentApi, IInnerFocusComponentApi, FocusComponentViewModel>() {

    /**
     * Lazy, so the implementation is built on first use of api; createApi and createInnerApi then
     * return that same instance.
     */
    private val apiLazy = lazy {
        FocusComponentApiImpl(viewModel)
    }
    val api: FocusComponentApiImpl by apiLazy

    override fun createApi(): IFocusComponentApi {
        return api
    }

    override fun createInnerApi(): IInnerFocusComponentApi {
        return api.also {
            getComponentHost().registerFacade(IInnerFocusComponentApi::class.java, it)
        }
    }

    override fun createViewModel(): FocusComponentViewModel {
        return FocusComponentViewModel()
    }

    override fun getExtraConfig(): PreviewElement? {
        // Each call returns a new anonymous element, whose elementType is fixed at 0.
        return object : PreviewElement {
            override val elementType: Int
                get() = 0

            override fun attachElement(
                previewContainer: ViewGroup,
                fragmentManager: FragmentManager,
                touchLayout: PreviewTouchLayout
            ) {
                viewModel?.previewElementManager
                    ?.setElement(previewContainer, fragmentManager, touchLayout)
            }

            override fun destroy() {
                viewModel?.previewElementManager?.destroy()
            }
        }
    }
}
