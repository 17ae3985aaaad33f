package tv.athena.live.room.api

/**
 * Reset and unsubscribe identify a subscription only by its callback, so keep the instance passed
 * to subscribeHeartbeat.
 */
interface IHeartbeatProvider {

    /**
     * 定时Tick回调
     */
    interface OnHeartbeatCallback {
        fun onTick()
    }

    /**
     * 订阅_心跳
     * @param interval 间隔时间
     * @param callback 回调
     */
    fun subscribeHeartbeat(interval: Int, callback: OnHeartbeatCallback)

    /**
     * 重置_心跳 时间
     * @param callback 回调
     */
    fun resetHeartbeatTime (callback : OnHeartbeatCallback)

    /**
     * 取消订阅_心跳 时间
     * @param callback 回调
     */
    fun unSubscribeHeartbeat(callback: OnHeartbeatCallback)


}
