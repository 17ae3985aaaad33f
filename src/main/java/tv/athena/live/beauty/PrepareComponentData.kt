/*
 * Runs one component's onDataPrepare between start and end log lines under the service's log tag.
 */
package tv.athena.live.beauty

import app.beauty.util.BeautyLog
import component.base.BeautyBaseComponent
import tv.athena.live.base.arch.IComponent

internal suspend fun prepareComponentData(service: LiveBeautyService, component: IComponent<*>) {
    BeautyLog.logInfo(service.logTag, "component:$component, onDataPrepare start")
    (component as BeautyBaseComponent<*, *, *>).onDataPrepare()
    BeautyLog.logInfo(service.logTag, "component:$component, onDataPrepare end")
}
