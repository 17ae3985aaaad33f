/*
 * Host hooks for requesting a landscape switch and forcing the effect face-tip view hidden.
 */
package tv.athena.live.beauty.core.api

interface ILiveBeautyEventHandler {

    fun requestScreenLandScape(landscape:Boolean):Boolean
    /**
     * 强制隐藏 美颜效果展示区提示View
     */
    val isForceHideEffectFaceTip: Boolean
}
