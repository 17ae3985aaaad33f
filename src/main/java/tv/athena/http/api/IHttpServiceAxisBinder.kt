/*
 * Binds IHttpService to HttpServiceImpl, building a new instance on every buildAxisPoint call.
 */
package tv.athena.http.api

import app.http2.HttpServiceImpl
import app.core.axis.binder.AxisBinderFactory

class `IHttpService$$AxisBinder` : AxisBinderFactory<IHttpService> {
    override fun buildAxisPoint(clazz: Class<IHttpService>): IHttpService {
        return HttpServiceImpl()
    }
}
