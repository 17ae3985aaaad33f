/*
 * Builds the ISvcService instance, returning a new ServiceEntry on each call and ignoring clazz.
 */
package tv.athena.service.api

import app.core.axis.binder.AxisBinderFactory
import app.service.config.ServiceEntry

/**
 * [hide]
 */
class `ISvcService$$AxisBinder` : AxisBinderFactory<ISvcService> {
    override fun buildAxisPoint(clazz: Class<ISvcService>): ISvcService {
        return ServiceEntry()
    }
}
