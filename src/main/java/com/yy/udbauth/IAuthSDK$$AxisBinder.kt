/*
 * Supplies the IAuthSDK implementation as a new UnionAuthSDKInner on each call.
 */
package com.yy.udbauth

import app.core.axis.binder.AxisBinderFactory

class `IAuthSDK$$AxisBinder` : AxisBinderFactory<IAuthSDK> {
    override fun buildAxisPoint(c: Class<IAuthSDK>): IAuthSDK {
        return UnionAuthSDKInner()
    }

}
