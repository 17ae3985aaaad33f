/*
 * Lets callers subscribe and unsubscribe callbacks that are told whether the network is available
 * when its status changes.
 */
package tv.athena.live.room.api

interface INetworkProvider{

    /**
     * 是否连接网络
     */
    interface OnNetworkCallback {
        fun onNetChanged(isAvailable: Boolean)
    }

    /**
     * 订阅网络状态变化
     */
    fun subscribeNetworkStatus(callback: OnNetworkCallback)

    /**
     * 取消订阅网络状态变化
     */
    fun unSubscribeNetworkStatus(callback: OnNetworkCallback)

}
