/*
 * Ignores the class argument and returns a new YYHandlerMgr on each call.
 */
package com.bratevik.api.mobile

import app.core.axis.binder.AxisBinderFactory

class `IYYHandlerMgr$$AxisBinder` : AxisBinderFactory<IYYHandlerMgr> {
    override fun buildAxisPoint(c: Class<IYYHandlerMgr>): IYYHandlerMgr? {
        return YYHandlerMgr()
    }
}
