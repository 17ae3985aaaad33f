/*
 * Pairs an event command number with the handler API class that EventRouter asks the component
 * manager for.
 */
package event.router

import component.base.EventHandler

class RouterInfo(
    val cmd: Int,

    // Module-API-Implement
    val componentApi: Class<out EventHandler>
) {

    override fun toString(): String {
        return "RouterInfo(cmd=$cmd, componentApi=${componentApi.canonicalName})"
    }
}
