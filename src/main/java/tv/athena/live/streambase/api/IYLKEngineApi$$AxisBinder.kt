/*
 * Factory that builds IYLKEngineApi by returning a new YLKEngineApiImpl on each call.
 */
package tv.athena.live.streambase.api

import app.core.axis.binder.AxisBinderFactory
import app.env2.YLKEngineApiImpl

class `IYLKEngineApi$$AxisBinder` : AxisBinderFactory<IYLKEngineApi> {
    override fun buildAxisPoint(clazz: Class<IYLKEngineApi>): IYLKEngineApi = YLKEngineApiImpl()
}
