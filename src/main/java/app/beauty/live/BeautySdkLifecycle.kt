/*
 * Keeps a process-wide record of which beauty SDK services are streaming, keyed by service hash
 * code. A ConcurrentHashMap lets services report from different threads.
 */
package app.beauty.live

import app.beauty.util.BeautyLog
import java.util.concurrent.ConcurrentHashMap

object BeautySdkLifecycle {

    private val livingServiceStates: ConcurrentHashMap<Int, Boolean> = ConcurrentHashMap()

    fun updateServiceState(serviceHashCode: Int, streaming: Boolean) {
        BeautyLog.logInfo(
            "BeautySDKLifecycle",
            "[updateBeautySDKServiceState] serviceHashCode:$serviceHashCode, living:$streaming"
        )
        // Stopping removes the entry instead of storing false, so the map only ever holds true and
        // any entry means a living service.
        if (!streaming) {
            livingServiceStates.remove(serviceHashCode)
        } else {
            livingServiceStates[serviceHashCode] = streaming
        }
    }

    fun hasLivingService(): Boolean {
        var result = false
        for (entry in livingServiceStates) {
            if (entry.value) {
                result = true
                break
            }
        }
        BeautyLog.logInfo(
            "BeautySDKLifecycle",
            "[hasLivingBeautySDKService] result:$result, mAllBeautySDKServiceState:$livingServiceStates"
        )
        return result
    }
}
