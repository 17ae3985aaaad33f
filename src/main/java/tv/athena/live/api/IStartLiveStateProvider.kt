package tv.athena.live.api

/**
 * Description: start live state provider
 */
interface IStartLiveStateProvider {

    /**
     * 判断当前用户是否在直播
     * @return 是否在播
     */
    val isStartLiving: Boolean

    /**
     * 添加开播状态变化监听器
     * @param listener [StartLiveStateListener] 状态变化监听器
     */
    fun addStartLiveStateListener(listener: StartLiveStateListener)

    /**
     * 移除开播状态变化监听器
     * @param listener [StartLiveStateListener] 开播状态监听器
     */
    fun removeStartLiveStateListener(listener: StartLiveStateListener)

    /**
     * 开播状态变化监听器
     */
    interface StartLiveStateListener {

        /**
         * 开播的时候回调
         */
        fun onStartLive()

        /**
         * 停播的时候回调
         */
        fun onStopLive()
    }
}
