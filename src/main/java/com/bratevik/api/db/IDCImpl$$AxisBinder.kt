/*
 * Supplies the IDCImpl implementation by building a new UserIdProvider on each call.
 */
package com.bratevik.api.db

import app.core.axis.binder.AxisBinderFactory
import app.db.UserIdProvider

class `IDCImpl$$AxisBinder` : AxisBinderFactory<IDCImpl> {
    override fun buildAxisPoint(c:Class<IDCImpl>):IDCImpl? {
        return UserIdProvider()
    }

}
