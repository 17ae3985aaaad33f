package tv.athena.live.api

import androidx.annotation.Keep
import app.request.callback.ResultCallback
import app.request.callback.UnpackCallback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect
import tv.athena.live.base.arch.IComponentApi

/**
 * 连麦面向应用层的接口，不包含内部的数据流交互接口，内部请使用[ISytaToInternalComponentApiV2]
 * 尽量使用接口做通讯，避免直接依赖实现类
 */
@Keep
interface ISytaToComponentApiV2 : IComponentApi {
    /**
     * 申请连麦请求
     */
    fun applyInterconnectReq(
        req: Lpfm2ClientLiveinterconnect.ApplyInterconnectReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.ApplyInterconnectResp>? = null
    )

    /**
     * 发起连麦邀请请求
     */
    fun inviteLiveInterconnect(
        req: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResp>? = null
    )

    /**
     * 应答连麦请求
     */
    fun replyInviteLiveInterconnect(
        req: Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectResp>?
    )

    /**
     * 断开连麦请求
     */
    fun closeLiveInterconnect(
        req: Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.CloseLiveInterconnectResp>? = null
    )

    /**
     * 用户绑定and解除绑定c点mic，或者更新媒体流
     */
    fun modifyMediaInfoReq(
        req: Lpfm2ClientLiveinterconnect.ModifyMediaInfoReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.ModifyMediaInfoResp>?
    )

    /**
     * 更改主播的位置关系
     */
    fun changePositionReq(
        req: Lpfm2ClientLiveinterconnect.ChangePositionReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.ChangePositionResp>?
    )

    /**
     * 处理更新用户状态消息
     */
    fun updateUserStatusInterconnect(
        req: Lpfm2ClientLiveinterconnect.UpdateUserStatusInfoReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.UpdateUserStatusInfoResp>?
    )

    /**
     * 多路流接口发送ack请求
     */
    fun sendAck(
        req: Lpfm2ClientLiveinterconnect.AckReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.AckResp>? = null
    )

    /**
     * 多路流接口重连请求
     */
    fun reconnect(
        req: Lpfm2ClientLiveinterconnect.ReconnectReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.ReconnectResp>? = null
    )

    /**
     * 请求uid白名单接口
     */
    fun reqUidWhitelist(
        req: Lpfm2ClientLiveinterconnect.QueryUidWhitelistReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.QueryUidWhitelistResp>?
    )

    /**
     * liveInterconnect心跳
     */
    fun liveInterconnectHeartbeat(
        req: Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatResp>? = null
    )

    /**
     * liveInterconnect查询
     */
    fun queryInterconnectStatus(
        req: Lpfm2ClientLiveinterconnect.QueryInterconnectStatusReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.QueryInterconnectStatusResp>? = null
    )

    /**
     * 请求可以连麦的主播列表
     */
    fun reqInvitableUserList(
        req: Lpfm2ClientLiveinterconnect.GetInvitableUserListReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.GetInvitableUserListResp>?
    )

    /**
     * 注册监听[Lpfm2ClientLiveinterconnect.ApplyInterconnectUpdateUnicast]
     */
    fun registerApplyInterconnectUpdateUnicast(
        callback: UnpackCallback<Lpfm2ClientLiveinterconnect.ApplyInterconnectUpdateUnicast>
    ): String

    /**
     * 解注册[Lpfm2ClientLiveinterconnect.ApplyInterconnectUpdateUnicast]
     */
    fun unregisterApplyInterconnectUpdateUnicast(id: String)

    /**
     * 主播端连麦模式请求
     */
    fun prepareSytaToDataReq(
        req: Lpfm2ClientLiveinterconnect.PrepareSytaToDataReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.PrepareSytaToDataResp>? = null
    )

    /**
     * 上报已收到连麦邀请unicast
     */
    fun reportReceiveInviteLiveInterconnectUnicast(
        req: Lpfm2ClientLiveinterconnect.ReportReceiveInviteLiveInterconnectUnicastReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.ReportReceiveInviteLiveInterconnectUnicastResp>? = null
    )

    /**
     * 注册监听，连麦相关接口回调
     */
    fun addSytaToListener(listener: AbsSytaToListener)

    /**
     * 移除相关接口监听回调
     */
    fun removeSytaToListener(listener: AbsSytaToListener)

    /**
     * 连麦匹配请求
     */
    fun sytaToMatchReq(
        req: Lpfm2ClientLiveinterconnect.SytaToMatchReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.SytaToMatchResp>? = null
    )

    /**
     * One callback per pushed link-mic message type: connection info, invite received, invite
     * result, room update, user status, user-list join/leave, match status and the update
     * broadcast. There are no default bodies, so a direct implementer must override all eight.
     * ApplyInterconnectUpdateUnicast is not among them and is subscribed separately through
     * registerApplyInterconnectUpdateUnicast. addSytaToListener and removeSytaToListener accept
     * only AbsSytaToListener, so an object implementing just this interface cannot be passed to
     * them.
     */
    interface ISytaToListener {

        /**
         * 连麦信息unicast回调
         */
        fun onLiveInterconnectInfoUnicast(unicast: Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast)

        /**
         * 被邀请人的回调
         */
        fun onInviteLiveInterconnectUnicast(unicast: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast)

        /**
         * 邀请结果应答的回调
         */
        fun onInviteLiveInterconnectResultUnicast(unicast: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast)

        /**
         * 更新房间状态
         */
        fun onLiveInterconnectUpdateUnicast(unicast: Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast)

        /**
         * 更新用户状态
         */
        fun onUserStatusInfoUpdateUnicast(unicast: Lpfm2ClientLiveinterconnect.UserStatusInfoUpdateUnicast)

        /**
         * 连麦用户列表变化
         * 新增或者离开
         */
        fun onSytaToUserListUpdateUnicast(unicast: Lpfm2ClientLiveinterconnect.SytaToUserListUpdateUnicast)

        /**
         * 匹配状态通知
         */
        fun onSytaToMatchStatusUnicast(unicast: Lpfm2ClientLiveinterconnect.SytaToMatchStatusUnicast)

        /**
         * 连麦状态更新广播
         */
        fun onLiveInterconnectUpdateBroadcast(broadcast: Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast)
    }

    /**
     * Open base class with an empty body for every ISytaToListener method. Subclass it and
     * override only the pushes you handle; the rest are ignored. The class is open but not
     * abstract, so any method added to ISytaToListener also needs an empty override here.
     * Otherwise this class, and every subclass with it, stops compiling. This is the type that
     * addSytaToListener and removeSytaToListener take.
     */
    open class AbsSytaToListener : ISytaToListener {
        /**
         * 连麦信息unicast回调
         */
        override fun onLiveInterconnectInfoUnicast(unicast: Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast) {
        }

        /**
         * 被邀请人的回调
         */
        override fun onInviteLiveInterconnectUnicast(unicast: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast) {
        }

        /**
         * 邀请结果应答的回调
         */
        override fun onInviteLiveInterconnectResultUnicast(unicast: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast) {
        }

        /**
         * 更新房间状态
         */
        override fun onLiveInterconnectUpdateUnicast(unicast: Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast) {
        }

        /**
         * 更新用户状态
         */
        override fun onUserStatusInfoUpdateUnicast(unicast: Lpfm2ClientLiveinterconnect.UserStatusInfoUpdateUnicast) {
        }

        /**
         * 连麦用户列表变化
         * 新增或者离开
         */
        override fun onSytaToUserListUpdateUnicast(unicast: Lpfm2ClientLiveinterconnect.SytaToUserListUpdateUnicast) {
        }

        /**
         * 匹配状态通知
         */
        override fun onSytaToMatchStatusUnicast(unicast: Lpfm2ClientLiveinterconnect.SytaToMatchStatusUnicast) {
        }

        /**
         * 连麦状态更新广播
         */
        override fun onLiveInterconnectUpdateBroadcast(broadcast: Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast) {
        }
    }
}
