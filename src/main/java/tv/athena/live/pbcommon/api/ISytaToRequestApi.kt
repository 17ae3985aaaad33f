package tv.athena.live.pbcommon.api

import androidx.annotation.Keep

import com.google.protobuf.nano.MessageNano

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.*

import app.request2.CacheKeyProvider
import app.request2.RequestCallback
import app.rpc.pb.meta.NewPbServiceMeta

import tv.athena.live.request.IRequestApi

/**
 * Every entry uses serviceType 0xEA83 (decimal 60035). Apart from the last three, every entry also
 * uses max 0x03FB (1019). ISytaToRequestApiV2 repeats most of these names and mins under max
 * 0x0409 (1033), so a min edited here no longer matches its V2 twin unless it is changed there
 * too. Methods taking a request return RequestCallback, and the argument-free ones return
 * CacheKeyProvider for notices.
 */
@Keep
@NewPbServiceMeta(serviceType = 0xEA83)
interface ISytaToRequestApi : IRequestApi {
    /**
     * 邀请对方连麦。
     */
    @NewPbServiceMeta(min = 0x0001, max = 0x03FB)
    fun inviteLiveInterconnect(req: InviteLiveInterconnectReq):
            RequestCallback<InviteLiveInterconnectResp>


    /**
     * 收到邀请，给推流端回馈
     */
    @NewPbServiceMeta(min = 0x0005, max = 0x03FB)
    fun reportReceiveInviteLiveInterconnectUnicastReq(req: ReportReceiveInviteLiveInterconnectUnicastReq):
            RequestCallback<ReportReceiveInviteLiveInterconnectUnicastResp>


    /**
     * 回复邀请结果。
     */
    @NewPbServiceMeta(min = 0x0007, max = 0x03FB)
    fun replyInviteLiveInterconnect(req: ReplyInviteLiveInterconnectReq):
            RequestCallback<ReplyInviteLiveInterconnectResp>

    /**
     * 刷新信息通知
     */
    @NewPbServiceMeta(min = 0x000B, max = 0x03FB)
    fun liveInterconnectUpdateUnicast(): CacheKeyProvider<LiveInterconnectUpdateUnicast>


    /**
     * 邀请信息
     */
    @NewPbServiceMeta(min = 0x0003, max = 0x03FB)
    fun inviteLiveInterconnectUnicast(): CacheKeyProvider<InviteLiveInterconnectUnicast>


    /**
     * 申请连麦。
     */
    @NewPbServiceMeta(min = 0x0015, max = 0x03FB)
    fun applyInterconnectReq(req: ApplyInterconnectReq): RequestCallback<ApplyInterconnectResp>

    /**
     * 刷新连麦用户。
     */
    @NewPbServiceMeta(min = 0x000D, max = 0x03FB)
    fun liveInterconnectUpdateBroadcast(): CacheKeyProvider<LiveInterconnectUpdateBroadcast>


    /**
     * 申请信息
     */
    @NewPbServiceMeta(min = 0x0017, max = 0x03FB)
    fun applyInterconnectUpdateUnicast(): CacheKeyProvider<ApplyInterconnectUpdateUnicast>

    /**
     * 邀请结果通知
     */
    @NewPbServiceMeta(min = 0x0009, max = 0x03FB)
    fun inviteLiveInterconnectResultUnicast(): CacheKeyProvider<InviteLiveInterconnectResultUnicast>

    /**
     *关闭连麦，主动挂断
     */
    @NewPbServiceMeta(min = 0x000F, max = 0x03FB)
    fun closeLiveInterconnect(req: CloseLiveInterconnectReq): RequestCallback<CloseLiveInterconnectResp>

    /**
     * 当前连麦信息通知
     */
    @NewPbServiceMeta(min = 0x000E, max = 0x03FB)
    fun liveInterconnectInfoUnicast(): CacheKeyProvider<LiveInterconnectInfosUnicast>

    /**
     * 心跳
     */
    @NewPbServiceMeta(min = 0x0011, max = 0x03FB)
    fun liveInterconnectHeartbeat(req: LiveInterconnectHeartbeatReq): RequestCallback<LiveInterconnectHeartbeatResp>

    /**
     *重连
     */
    @NewPbServiceMeta(min = 0x001B, max = 0x03FB)
    fun reconnect(req: ReconnectReq): RequestCallback<ReconnectResp>

    /**
     * 确认
     */
    @NewPbServiceMeta(min = 0x0019, max = 0x03FB)
    fun ack(req: AckReq): RequestCallback<AckResp>

    /**
     * 查询连麦状态
     */
    @NewPbServiceMeta(min = 0x001D, max = 0x03FB)
    fun queryInterconnectStatus(req: QueryInterconnectStatusReq): RequestCallback<QueryInterconnectStatusResp>

    //更新连麦媒体状态
    @NewPbServiceMeta(min = 0x001F, max = 0x03FB)
    fun modifyMediaInfoReq(req: ModifyMediaInfoReq): RequestCallback<ModifyMediaInfoResp>


    /**
     * 用户状态更新
     */
    @NewPbServiceMeta(min = 0x0021, max = 0x03FB)
    fun userStatusInfoUpdateUnicast(): CacheKeyProvider<UserStatusInfoUpdateUnicast>

    /**
     * updateUserStatusInfoReq
     */
    @NewPbServiceMeta(min = 0x0023, max = 0x03FB)
    fun updateUserStatusInterconnect(req: UpdateUserStatusInfoReq): RequestCallback<UpdateUserStatusInfoResp>

    /**
     * 切换位置
     */
    @NewPbServiceMeta(min = 0x0033, max = 0x03FB)
    fun changePositionReq(req: ChangePositionReq): RequestCallback<ChangePositionResp>

    /**
     * 确认接受连麦
     */
    @NewPbServiceMeta(min = 0x002F, max = 0x03FB)
    fun confirmAcceptLiveReq(req: ConfirmAcceptLiveInterconnectReq): RequestCallback<ConfirmAcceptLiveInterconnectResp>


    /**
     * 加入连麦
     */
    @NewPbServiceMeta(min = 0x003c, max = 0x03fb)
    fun joinSytaToReq(req: JoinSytaToReq): RequestCallback<JoinSytaToResp>

    /**
     * 锁定连麦位
     */
    @NewPbServiceMeta(min = 0x003d, max = 0x03fb)
    fun lockSytaToPosReq(req: LockSytaToPosReq): RequestCallback<LockSytaToPosResp>

    /**
     * 频道内的邀请通知
     */
    @NewPbServiceMeta(min = 0x003F, max = 0x2328)
    fun onInnerChannelSytaToInviteUnicast(
    ): CacheKeyProvider<MessageNano>

    /**
     * 跨频道接受邀请通知
     */
    @NewPbServiceMeta(min = 0x0003, max = 0x0440)
    fun onTransChannelSytaToInviteUnicast(
    ): CacheKeyProvider<MessageNano>

    /**
     * Like the two notices above it, this one is typed as MessageNano rather than a generated
     * message class. It shares max 0x0440 (1088) with onTransChannelSytaToInviteUnicast, while
     * onInnerChannelSytaToInviteUnicast uses 0x2328 (9000). Its min 0x0012 sits next to 0x0011,
     * which liveInterconnectHeartbeat uses under max 0x03FB.
     */
    @NewPbServiceMeta(min = 0x0012, max = 0x0440)
    fun onTransChannelSytaToUpdateUnicast(
    ): CacheKeyProvider<MessageNano>
}
