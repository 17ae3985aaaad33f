/*
 * Declares an event-handler interface that exposes a configuration string as a StateFlow and a
 * switch for collecting it.
 */
package tv.athena.live.beauty.component.negative.api.inner

import kotlinx.coroutines.flow.StateFlow
import component.base.EventHandler

interface IInnerNegativeComponentApi : EventHandler {

    fun getCurDevConfig(): StateFlow<String>
    fun enableDevConfigCollect(enable: Boolean)
}
