package tv.athena.live.pbcommon.api

import androidx.annotation.Keep

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.*

import app.request2.CacheKeyProvider
import app.request2.RequestCallback
import app.rpc.pb.meta.NewPbServiceMeta

import tv.athena.live.request.IRequestApi

/**
 * 1033 连麦v2
 */
@Keep
@NewPbServiceMeta(serviceType = 0xEA83)
interface ISytaToRequestApiV2 : IRequestApi {
    /**
     * 邀请对方连麦。
     */
    @NewPbServiceMeta(min = 0x0001, max = 0x0409)
    fun inviteLiveInterconnect(req: InviteLiveInterconnectReq):
            RequestCallback<InviteLiveInterconnectResp>


    /**
     * 收到邀请，给推流端回馈
     */
    @NewPbServiceMeta(min = 0x0005, max = 0x0409)
    fun reportReceiveInviteLiveInterconnectUnicastReq(req: ReportReceiveInviteLiveInterconnectUnicastReq):
            RequestCallback<ReportReceiveInviteLiveInterconnectUnicastResp>


    /**
     * 回复邀请结果。
     */
    @NewPbServiceMeta(min = 0x0007, max = 0x0409)
    fun replyInviteLiveInterconnect(req: ReplyInviteLiveInterconnectReq):
            RequestCallback<ReplyInviteLiveInterconnectResp>

    /**
     * 刷新信息通知
     */
    @NewPbServiceMeta(min = 0x000B, max = 0x0409)
    fun liveInterconnectUpdateUnicast(): CacheKeyProvider<LiveInterconnectUpdateUnicast>


    /**
     * 邀请信息
     */
    @NewPbServiceMeta(min = 0x0003, max = 0x0409)
    fun inviteLiveInterconnectUnicast(): CacheKeyProvider<InviteLiveInterconnectUnicast>


    /**
     * 申请连麦。
     */
    @NewPbServiceMeta(min = 0x0015, max = 0x0409)
    fun applyInterconnectReq(req: ApplyInterconnectReq): RequestCallback<ApplyInterconnectResp>

    /**
     * 刷新连麦用户。
     */
    @NewPbServiceMeta(min = 0x000D, max = 0x0409)
    fun liveInterconnectUpdateBroadcast(): CacheKeyProvider<LiveInterconnectUpdateBroadcast>


    /**
     * 申请信息
     */
    @NewPbServiceMeta(min = 0x0017, max = 0x0409)
    fun applyInterconnectUpdateUnicast(): CacheKeyProvider<ApplyInterconnectUpdateUnicast>

    /**
     * 邀请结果通知
     */
    @NewPbServiceMeta(min = 0x0009, max = 0x0409)
    fun inviteLiveInterconnectResultUnicast(): CacheKeyProvider<InviteLiveInterconnectResultUnicast>

    /**
     *关闭连麦，主动挂断
     */
    @NewPbServiceMeta(min = 0x000F, max = 0x0409)
    fun closeLiveInterconnect(req: CloseLiveInterconnectReq): RequestCallback<CloseLiveInterconnectResp>

    /**
     * 当前连麦信息通知
     */
    @NewPbServiceMeta(min = 0x000E, max = 0x0409)
    fun liveInterconnectInfoUnicast(): CacheKeyProvider<LiveInterconnectInfosUnicast>

    /**
     * 心跳
     */
    @NewPbServiceMeta(min = 0x0011, max = 0x0409)
    fun liveInterconnectHeartbeat(req: LiveInterconnectHeartbeatReq): RequestCallback<LiveInterconnectHeartbeatResp>

    /**
     *重连
     */
    @NewPbServiceMeta(min = 0x001B, max = 0x0409)
    fun reconnect(req: ReconnectReq): RequestCallback<ReconnectResp>

    /**
     * 确认
     */
    @NewPbServiceMeta(min = 0x0019, max = 0x0409)
    fun ack(req: AckReq): RequestCallback<AckResp>

    /**
     * 查询连麦状态
     */
    @NewPbServiceMeta(min = 0x001D, max = 0x0409)
    fun queryInterconnectStatus(req: QueryInterconnectStatusReq): RequestCallback<QueryInterconnectStatusResp>

    //更新连麦媒体状态
    @NewPbServiceMeta(min = 0x001F, max = 0x0409)
    fun modifyMediaInfoReq(req: ModifyMediaInfoReq): RequestCallback<ModifyMediaInfoResp>


    /**
     * 用户状态更新
     */
    @NewPbServiceMeta(min = 0x0021, max = 0x0409)
    fun userStatusInfoUpdateUnicast(): CacheKeyProvider<UserStatusInfoUpdateUnicast>

    /**
     * updateUserStatusInfoReq
     */
    @NewPbServiceMeta(min = 0x0023, max = 0x0409)
    fun updateUserStatusInterconnect(req: UpdateUserStatusInfoReq): RequestCallback<UpdateUserStatusInfoResp>

    /**
     * 切换位置
     */
    @NewPbServiceMeta(min = 0x0033, max = 0x0409)
    fun changePositionReq(req: ChangePositionReq): RequestCallback<ChangePositionResp>


    /**
     * 获取可以邀请连麦列表
     */
    @NewPbServiceMeta(min = 0x0025, max = 0x0409)
    fun reqInvitableUserList(req: GetInvitableUserListReq): RequestCallback<GetInvitableUserListResp>

    /**
     * 连麦用户列表更新通知
     */
    @NewPbServiceMeta(min = 0x002a, max = 0x0409)
    fun sytaToUserListUpdateUnicast(): CacheKeyProvider<SytaToUserListUpdateUnicast>

    /**
     * 获取白名单
     */
    @NewPbServiceMeta(min = 0x0027, max = 0x0409)
    fun reqUidWhiteList(req: QueryUidWhitelistReq): RequestCallback<QueryUidWhitelistResp>


    /**
     * 连麦连接信息准备
     */
    @NewPbServiceMeta(min = 0x002d, max = 0x0409)
    fun prepareSytaToDataReq(req: PrepareSytaToDataReq): RequestCallback<PrepareSytaToDataResp>

    /**
     * 连麦匹配
     */
    @NewPbServiceMeta(min = 0x37, max = 0x0409)
    fun sytaToMatchReq(req: SytaToMatchReq): RequestCallback<SytaToMatchResp>

    /**
     * This is the notice counterpart of sytaToMatchReq (min 0x37). It takes no request and is
     * reached through CacheKeyProvider. The lower-case 0x3a is the same value as 0x003A. Like
     * every entry here it uses max 0x0409, which is 1033, the number in the interface comment.
     * ISytaToRequestApi uses 0x03FB (1019) for the same names, so the two interfaces address the
     * same min under different max values.
     */
    @NewPbServiceMeta(min = 0x3a, max = 0x0409)
    fun sytaToMatchStatusUnicast(): CacheKeyProvider<SytaToMatchStatusUnicast>

    /**
     * This is the V2 form of liveInterconnectUpdateBroadcast, which sits at min 0x000D in this
     * interface. This one uses min 0x07DD (2013) with the shared max 0x0409, and its message type
     * is LiveInterconnectUpdateBroadcastV2. This interface also adds reqInvitableUserList,
     * sytaToUserListUpdateUnicast, reqUidWhiteList, prepareSytaToDataReq and sytaToMatchReq.
     * Meanwhile confirmAcceptLiveReq, joinSytaToReq and lockSytaToPosReq from ISytaToRequestApi
     * have no entry here.
     */
    @NewPbServiceMeta(min = 0x07DD, max = 0x0409)
    fun liveInterconnectUpdateBroadcastV2(): CacheKeyProvider<LiveInterconnectUpdateBroadcastV2>
}
