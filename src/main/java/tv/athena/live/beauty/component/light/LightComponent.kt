/*
 * Builds the light component: one lazily created LightComponentApiImpl backs both its public and
 * inner APIs, and createViewModel supplies a fresh LightComponentViewModel.
 */
package tv.athena.live.beauty.component.light

import app.annotation3.Marker
import component.base.BeautyBaseComponent
import tv.athena.live.beauty.component.light.api.ILightComponentApi
import tv.athena.live.beauty.component.light.api.inner.IInnerLightComponentApi

@Marker
class LightComponent : BeautyBaseComponent<ILightComponentApi, IInnerLightComponentApi, LightComponentViewModel>() {

    /**
     * Lazy holder, so createApi and createInnerApi hand out the same instance.
     */
    private val api = lazy { LightComponentApiImpl(this@LightComponent) }

    internal val apiImpl: LightComponentApiImpl
        get() = api.value

    override fun createApi(): ILightComponentApi = apiImpl

    override fun createInnerApi(): IInnerLightComponentApi = apiImpl

    override fun createViewModel(): LightComponentViewModel = LightComponentViewModel()
}
