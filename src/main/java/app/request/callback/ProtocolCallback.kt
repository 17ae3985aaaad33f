package app.request.callback

import app.config2.ChannelInfo2
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.streambase.services.core.Pack
import tv.athena.live.streambase.services.core.Unpack

/**
 * 用来处理协议并向上层回调结果信息的接口。
 */
interface ProtocolCallback {
    /**
     * 回调用来解包的接口
     * @param unpack tv.athena.live.streambase.services.core.Unpack 收到的最原始的包body
     */
    fun onUnpack(unpack: Unpack)

    /**
     * 回调用来对包进行打包的接口
     * @param pack tv.athena.live.streambase.services.core.Pack 收到的最原始的包body
     */
    fun onPack(pack: Pack)

    /**
     * 请求失败的回调接口
     *
     * @param body 失败时需要通知给上层的body
     */
    fun onFailure(body: FailureBody)

    /**
     * 获取 channel，可为空
     * @return ChannelInfo2.
     */
    fun getChannel(): ChannelInfo2?
}
