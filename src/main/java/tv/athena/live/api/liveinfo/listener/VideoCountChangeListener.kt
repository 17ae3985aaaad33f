package tv.athena.live.api.liveinfo.listener

/**
 * ## 描述
*   这是一个用于监听LiveInfo的个数发生变化的接口.
 */
interface VideoCountChangeListener {
    /**
     * ## 描述
     *   这是一个视频流个数发生变化的回调.
     */
    fun onVideoCountChange(count: Int)
}
