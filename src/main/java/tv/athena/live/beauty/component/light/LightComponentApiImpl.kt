/*
 * Exposes light detection for the light component by implementing both its public and inner API
 * interfaces.
 */
package tv.athena.live.beauty.component.light

import app.light.LightDetectionFragmentImpl
import tv.athena.live.beauty.component.light.api.ILightComponentApi
import tv.athena.live.beauty.component.light.api.inner.IInnerLightComponentApi
import tv.athena.live.beauty.ui.api.ILightDetectionApi

class LightComponentApiImpl(private val component: LightComponent) : ILightComponentApi, IInnerLightComponentApi {

    /**
     * Built on first read, so the component's viewModel is only touched then; later reads reuse
     * the same instance.
     */
    private val lightDetectionLazy = lazy {
        LightDetectionFragmentImpl(component, component.viewModel)
    }

    override val lightDetectionApi: ILightDetectionApi
        get() = lightDetectionLazy.value
}
