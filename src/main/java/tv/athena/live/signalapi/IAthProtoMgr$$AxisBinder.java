/*
 * Supplies the axis binder lookup with the IAthProtoMgr implementation, building a new
 * AthProtoMgrImpl on every call.
 */
package tv.athena.live.signalapi;

import app.core.axis.binder.AxisBinderFactory;

import tv.athena.live.signalimpl.AthProtoMgrImpl;

public final class IAthProtoMgr$$AxisBinder implements AxisBinderFactory<IAthProtoMgr> {

    @Override
    public IAthProtoMgr buildAxisPoint(Class<IAthProtoMgr> axisInterface) {
        return new AthProtoMgrImpl();
    }
}
