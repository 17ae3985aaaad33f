/*
 * Builds a component whose API and event handler are one lazily created NegativeComponentApiImpl,
 * backed by the component's view model. Creating the event handler also registers that object with
 * the component host under IInnerNegativeComponentApi.
 */
package tv.athena.live.beauty.component.negative

import app.annotation3.Marker
import component.base.BeautyBaseComponent
import component.base.EventHandler
import app.negative.component.NegativeComponentApiImpl
import tv.athena.live.beauty.component.negative.api.INegativeComponentApi
import tv.athena.live.beauty.component.negative.api.inner.IInnerNegativeComponentApi

@Marker
class NegativeComponent : BeautyBaseComponent<INegativeComponentApi, EventHandler, NegativeComponentViewModel>() {

    /**
     * Lazy, so the implementation is built on first use and both factory methods get the same
     * instance.
     */
    @Suppress("LeakingThis")
    private val apiImpl by lazy { NegativeComponentApiImpl(getViewModel()) }

    override fun createApi(): INegativeComponentApi {
        return apiImpl
    }

    override fun createViewModel(): NegativeComponentViewModel {
        return NegativeComponentViewModel()
    }

    override fun createEventHandler(): EventHandler {
        return apiImpl.also {
            getComponentHost().register(
                IInnerNegativeComponentApi::class.java,
                it
            )
        }
    }
}
