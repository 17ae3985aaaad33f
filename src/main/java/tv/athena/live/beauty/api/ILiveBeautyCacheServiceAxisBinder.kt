/*
 * Binder factory whose buildAxisPoint answers requests for the cache service interface with a
 * newly constructed LiveBeautyCacheService on every call.
 */
package tv.athena.live.beauty.api

import app.core.axis.binder.AxisBinderFactory
import tv.athena.live.beauty.LiveBeautyCacheService

class `ILiveBeautyCacheService$$AxisBinder` : AxisBinderFactory<ILiveBeautyCacheService> {
    override fun buildAxisPoint(clazz: Class<ILiveBeautyCacheService>): ILiveBeautyCacheService {
        return LiveBeautyCacheService()
    }
}
