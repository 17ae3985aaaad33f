package tv.athena.live.api.stream

import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.Duration
import tv.athena.live.api.entity.JoinChannelParam
import tv.athena.live.api.seibean.SeiData
import tv.athena.live.api.stream.param.PublishStreamParam
import tv.athena.live.streambase.api.IYLKLive

/**
 * 上播/推流的API
 */
interface ILiveStreamPublishApi {
    /**
     * 切换成互动直播模式
     */
    fun joinMediaChannel(param: JoinChannelParam)



    /**
     * 切换成互动直播模式
     * @param channelName    频道名
     * @param token          token
     */
    fun joinMediaChannel(channelName: Long, token: String,subToken: String)

    /**
     * leave media channel
     */
    fun leaveMediaChannel()

    /**
     * add JoinChannelListener
     */
    fun addJoinChannelListener(listener: JoinChannelListener)

    /**
     * remove JoinChannelListener
     */
    fun removeJoinChannelListener(listener: JoinChannelListener)

    /**
     * add PublisherEventHandlerEx
     */
    @Deprecated("")
    fun addPublisherEventHandler(eventHandler: PublisherEventHandlerEx)

    /**
     * remove PublisherEventHandlerEx
     */
    @Deprecated("")
    fun removePublisherEventHandler(eventHandler: PublisherEventHandlerEx)

    /**
     * add AbsPublisherEventHandlerEx
     */
    fun addPublisherEventHandler(eventHandler: AbsPublisherEventHandlerEx)

    /**
     * remove AbsPublisherEventHandlerEx
     */
    fun removePublisherEventHandler(eventHandler: AbsPublisherEventHandlerEx)

    /**
     *
     * clear Buzzinfo
     * @param buzInfoKeys key set buzInfo
     */
    fun clearBuzInfo(buzInfoKeys: Set<String>?)

    /**
     *
     * update Buzzinfo
     */
    fun updateBuzInfo(buzInfo: Map<String, Any>)

    /**
     * set server auth Params
     */
    fun updateBusinessExtendParams(authParams: Map<String, Any>)

    /**
     *  is audio gourp publisher mode
     */

    fun isAudioGroupPublishMode(): Boolean

    /**
     *
     * start audio group publish
     */
    fun startAudioGroupPublish(mediaMode: IYLKLive.MediaMode): Int

    /**
     *
     * stop audio group publish
     */
    fun stopAudioGroupPublish()


    /**
     * 开启音频流发送
     */
    fun startAudioPublish(stopAudioPlayer: Boolean = true): Int

    /**
     * 关闭音频流发送
     */
    fun stopAudioPublish()

    /**
     * 开启视频流上传
     */
    fun startVideoPublish(param: PublishStreamParam): Int

    /**
     * 发送Sei信息给观众
     */
    fun sendSeiInfo(seiData: ByteArray?)

    /**
     * Sends SeiData for the given Duration, which is passed as type. Unlike sendSeiInfo, it
     * returns an Int result. The type code and any userHeader come from seiData itself.
     */
    fun sendCustomSeiInfo(seiData: SeiData, type: Duration): Int

    /**
     * seiType is an Int type code, the same kind as SeiData.type, and it selects which SEI to
     * remove.
     */
    fun removeSeiInfoByType(seiType: Int)

    /**
     * 关闭视频流上传
     */
    fun stopVideoPublish()

    /**
     * set audio config
     * @param selector
     * @see [IAudioConfigSelector]
     */
    fun setAudioConfig(selector: IAudioConfigSelector?)

    /**
     * 设置上传 类型
     *
     * @param metaData
     */
    fun setExtraMetaData(metaData: Map<Short, Int>)

    /**
     * Takes a String-to-Any map, the same shape as updateBuzInfo and updateBusinessExtendParams.
     */
    fun updateAvpTokenWithExtra(extraParams: Map<String, Any>)
}
