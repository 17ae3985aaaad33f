/*
 * Supplies the IDCHelper implementation by building a new DbHelperService on each call.
 */
package com.bratevik.api.db

import app.core.axis.binder.AxisBinderFactory
import app.db.DbHelperService

class `IDCHelper$$AxisBinder` : AxisBinderFactory<IDCHelper> {
    override fun buildAxisPoint(c:Class<IDCHelper>):IDCHelper? {
        return DbHelperService()
    }

}
