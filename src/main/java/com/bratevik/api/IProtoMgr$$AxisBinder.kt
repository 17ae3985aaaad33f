/*
 * Supplies the IProtoMgr implementation by building a new ProtoMgrService on each call.
 */
package com.bratevik.api

import app.core.axis.binder.AxisBinderFactory
import proto.service.ProtoMgrService

class `IProtoMgr$$AxisBinder` : AxisBinderFactory<IProtoMgr> {
    override fun buildAxisPoint(c: Class<IProtoMgr>): IProtoMgr? {
        return ProtoMgrService()
    }

}
