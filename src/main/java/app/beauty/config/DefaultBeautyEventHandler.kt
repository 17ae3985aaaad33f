/*
 * Supplies a do-nothing event handler: the face tip is never forced hidden, landscape requests
 * return false and reset is empty, all open for subclasses to override.
 */
package app.beauty.config

import tv.athena.live.beauty.core.api.ILiveBeautyEventHandler

open class DefaultBeautyEventHandler : ILiveBeautyEventHandler {
    override val isForceHideEffectFaceTip: Boolean
        get() = false

    override fun requestScreenLandScape(zoomIn: Boolean): Boolean {
        return false
    }

    open fun reset() {

    }

}
