/*
 * Parameter object for forwarding a stream to target channels; channelNum stays null until the
 * caller sets it.
 */
package tv.athena.live.api.stream.param

import tv.athena.live.api.entity.ChannelNum

/**
 * 转推流相关的数据模型
 */
class ForwardStreamParam : AbsStreamParam() {

    /**
     * 转推目标频道
     */
    var channelNum: List<ChannelNum>? = null

    override fun toString(): String {
        return "ForwardStreamParam(channelNum=$channelNum) ${super.toString()}"
    }
}
