/*
 * Routes events to component handlers by command number. injectEvent stores a RouterInfo under its
 * cmd in a concurrent map, and sendEvent looks the cmd up, asks the component manager for the
 * named API class and hands the event to its handleEvent. An event whose cmd was never registered
 * is logged and dropped with false.
 */
package event.router

import app.beauty.util.BeautyLog
import component.base.BaseComponentManager as ComponentManager
import component.base.Event
import java.util.concurrent.ConcurrentHashMap

class EventRouter(private val componentManager: ComponentManager) {

    companion object {
        private const val TAG: String = "EventRouter"
    }

    // inner event routerMap
    private val routerInfos: ConcurrentHashMap<Int, RouterInfo> = ConcurrentHashMap()

    fun injectEvent(routerInfo: RouterInfo) {
        BeautyLog.logInfo(TAG, "[injectEvent] routerInfo:$routerInfo")
        // A second RouterInfo with the same cmd replaces the first.
        routerInfos[routerInfo.cmd] = routerInfo
    }

    fun sendEvent(event: Event): Boolean {
        BeautyLog.logInfo(TAG, "[sendEvent] event:$event")
        return dispatchEvent(event)
    }

    private fun dispatchEvent(event: Event): Boolean {
        // If the cmd is registered but getInnerApi returns null, the let yields null as well, so
        // the warning branch still runs and false is returned.
        return (routerInfos[event.cmd]?.let { routerInfo ->
            componentManager.getInnerApi(routerInfo.componentApi)?.handleEvent(event)
        } ?: run {
            BeautyLog.logWarn(TAG, "[dispatchEvent] event:$event can not find router, ignore!")
            false
        })
    }


    @Suppress("unused")
    fun injectEvents(routerInfoList: List<RouterInfo>) {
        routerInfoList.forEach {
            injectEvent(it)
        }
    }
}
