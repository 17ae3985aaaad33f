package tv.athena.live.signalapi;

import k.a.a.c.d_2;

import tv.athena.live.signalimpl.AthProtoMgrImpl;

public final class IAthProtoMgr$$AxisBinder implements d_2<IAthProtoMgr> {

    @Override
    public IAthProtoMgr buildAxisPoint(Class<IAthProtoMgr> axisInterface) {
        // Every call builds a fresh AthProtoMgrImpl; nothing is cached here.
        return new AthProtoMgrImpl();
    }
}
