package tv.athena.live.api.stream

import tv.athena.live.api.entity.ChannelNum
import tv.athena.live.api.stream.param.ForwardStreamParam

/**
 * 直播转推API
 */
interface ILiveStreamForwardApi {


    /**
     * 启动转推
     */
    fun startForwardChannels(param: ForwardStreamParam) : Int

    /**
     * 停止转推
     */
    fun stopForwardChannels(channels: List<ChannelNum>, flush: Boolean)

    /**
     * 停用转推
     */
    fun stopAllForwardChannels(flush: Boolean)

}
