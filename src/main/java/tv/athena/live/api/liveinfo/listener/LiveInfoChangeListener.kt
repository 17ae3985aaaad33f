package tv.athena.live.api.liveinfo.listener

import tv.athena.live.streamaudience.model.LiveInfo

/**
 * ## 描述
*   这是一个用于监听直播列表变化的接口.
 */
interface LiveInfoChangeListener {
    /**
     * ## 描述
     *   这是一个增加LiveInfo的回调.
     */
    fun onAddLiveInfos(liveInfos: List<LiveInfo>)

    /**
     * ## 描述
     *   这是一个删除LiveInfo的回调.
     */
    fun onRemoveLiveInfos(liveInfos: List<LiveInfo>)

    /**
     * ## 描述
     *   这是一个更新LiveInfo的回调.
     */
    fun onUpdateLiveInfos(fromLiveInfos: List<LiveInfo>, toLiveInfos: List<LiveInfo>)
}
