/*
 * Adapts the negative-feedback view model to both its public and inner API interfaces. It forwards
 * the debug switch to the view model and exposes the view model's log flow as the current dev
 * config.
 */
package app.negative.component

import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.component.negative.NegativeComponentViewModel
import tv.athena.live.beauty.component.negative.api.INegativeComponentApi
import tv.athena.live.beauty.component.negative.api.inner.IInnerNegativeComponentApi

class NegativeComponentApiImpl(private val viewModel: NegativeComponentViewModel):
    INegativeComponentApi, IInnerNegativeComponentApi {

    override fun enableDevConfigCollect(enable: Boolean) {
        viewModel.setDebugEnabled(enable)
    }

    override fun getCurDevConfig(): StateFlow<String> {
        return viewModel.logFlow
    }
}
