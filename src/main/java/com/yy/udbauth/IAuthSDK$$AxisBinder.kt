package com.yy.udbauth

import framework.core.axis.binder.AxisBinderFactory

class `IAuthSDK$$AxisBinder` : AxisBinderFactory<IAuthSDK> {
    /**
     * Each call builds a new UnionAuthSDKInner; nothing is cached here.
     */
    override fun buildAxisPoint(c: Class<IAuthSDK>): IAuthSDK {
        var obj = UnionAuthSDKInner()
        return obj
    }

}
