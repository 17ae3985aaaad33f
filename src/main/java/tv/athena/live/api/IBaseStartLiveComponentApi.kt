/*
 * Broadcaster-side component API for requests from the live-start page. Most calls pair a protobuf
 * request with a ResultCallback for the matching response: binding a channel, checking permission,
 * querying title and pre-start data, setting title or business extensions, updating the guide tag,
 * editing channel info, and starting or ending the live. queryTitle and prepareStartLiveData take
 * the same PrepareStartLiveDataReq type and differ only in the response type. Signal-channel join
 * and leave, mic-queue lookup and queue ordering use IDataCallback or no callback. A join reports
 * an IAthLiveRoom.JoinResult.
 */
package tv.athena.live.api

import android.util.SparseArray
import androidx.annotation.Keep
import app.mic.message.MicInfoMessages
import app.mic.message.Packets
import app.mic.message.SessEvents
import app.request.callback.ResultCallback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import tv.athena.live.base.arch.IComponentApi

/**
 * 提供给开播端调用的抽象接口
 *
 */
@Keep
interface IBaseStartLiveComponentApi : IComponentApi {

    /**
     * 绑频道请求
     */
    fun bindChannel(
        request: Lpfm2ClientChannel.BindChannelReq,
        callback: ResultCallback<Lpfm2ClientChannel.BindChannelResp>)

    /**
     * 校验直播权限
     */
    fun checkLivePermission(
        request: Lpfm2ClientLivepublish.CheckLivePermissionReq,
        callback: ResultCallback<Lpfm2ClientLivepublish.CheckLivePermissionResp>
    )

    /**
     * 查询标题和预览
     */
    fun queryTitle(
        request: Lpfm2ClientLivepublish.PrepareStartLiveDataReq,
        callback: ResultCallback<Lpfm2ClientLivepublish.QueryTitleResp>
    )

    /**
     * 预开播获取的数据
     */
    fun prepareStartLiveData(
        request: Lpfm2ClientLivepublish.PrepareStartLiveDataReq,
        callback: ResultCallback<Lpfm2ClientLivepublish.PrepareStartLiveDataResp>
    )

    /**
     * 设置首页引导标题
     */
    fun setLivingTitle(
        request: Lpfm2ClientLivepublish.SetLivingTitleReq,
        callback: ResultCallback<Lpfm2ClientLivepublish.SetLivingTitleResp>
    )

    /**
     * 通知服务器结束直播
     */
    fun baseEndLive(
        request: Lpfm2ClientLivepublish.EndLiveReq,
        callback: ResultCallback<Lpfm2ClientLivepublish.EndLiveResp>
    )

    /**
     * 通知服务器开始直播
     */
    fun baseStartLive(
        request: Lpfm2ClientLivepublish.StartLiveReq,
        callback: ResultCallback<Lpfm2ClientLivepublish.StartLiveResp>
    )

    /**
     * 开播页设置主播业务扩展信息
     */
    fun setLivingBzExtend(
        request: Lpfm2ClientLivepublish.SetLivingBzExtendReq,
        callback: ResultCallback<Lpfm2ClientLivepublish.SetLivingBzExtendResp>
    )

    /**
     * 开播页更新首页广告位推荐标签
     */
    fun updateWatchLiveGuideReq(
        request: Lpfm2ClientLivepublish.UpdateWatchLiveGuideReq,
        callback: ResultCallback<Lpfm2ClientLivepublish.UpdateWatchLiveGuideResp>
    )

    /**
     * 修改直播频道信息
     */
    fun editLiveChannelInfo(
        request: Lpfm2ClientLivepublish.EditLiveChannelInfoReq,
        callback: ResultCallback<Lpfm2ClientLivepublish.EditLiveChannelInfoResp>
    )

    /**
     * join signal sid channel
     * @param sid
     * @param subSid
     * @param bytesMap
     * @param uid uid
     * @param appId
     */
    fun joinSignalChannel(
        sid: Long, subSid: Long, bytesMap: SparseArray<ByteArray>?, uid: Int, appId: Int,
        sessToken: ByteArray?, joinCallback: IDataCallback<IAthLiveRoom.JoinResult>? = null
    )

    /**
     * leave signal subSid channel
     */
    fun leaveSignalChannel()

    /**
     * 获取单个连麦排麦信息
     *
     * @param uid uid
     *
     */
    fun requestMicQueueList(uid: Long, callBack: IDataCallback<MicInfoMessages.SessAndMutiMicInfo>?)

    /**
     * top time
     */
    fun setTopQueueTime(uid: Long, topTime: Int = 9999)

    /**
     * Sends a Packets.LongSparseBytesPacket and reports a SessEvents.SparseBytesRes. The callback
     * defaults to null, so callers may skip the result.
     */
    fun updateChInfo(botMsg: Packets.LongSparseBytesPacket, callback: IDataCallback<SessEvents.SparseBytesRes>? = null)

    /**
     * Takes a Packets.IntLongIntPacket and reports a SessEvents.SparseBytesRes. Like updateChInfo,
     * its callback is optional.
     */
    fun micAdd2TopFirst(proto: Packets.IntLongIntPacket, callback: IDataCallback<SessEvents.SparseBytesRes>? = null)

}
