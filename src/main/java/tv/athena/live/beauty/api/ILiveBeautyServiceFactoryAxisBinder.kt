/*
 * Binder factory whose buildAxisPoint answers requests for the service factory interface with a
 * newly constructed LiveBeautyServiceFactory on every call.
 */
package tv.athena.live.beauty.api

import app.core.axis.binder.AxisBinderFactory
import tv.athena.live.beauty.LiveBeautyServiceFactory

class `ILiveBeautyServiceFactory$$AxisBinder` : AxisBinderFactory<ILiveBeautyServiceFactory> {
    override fun buildAxisPoint(clazz: Class<ILiveBeautyServiceFactory>): ILiveBeautyServiceFactory {
        return LiveBeautyServiceFactory()
    }
}
