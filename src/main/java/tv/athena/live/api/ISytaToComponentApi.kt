/*
 * Declares the component API for mic linking (连麦) between anchor and audience over a long
 * connection. Server pushes reach the app through ISytaToListener callbacks, registered as
 * AbsSytaToListener objects with addSytaToListener and detached with removeSytaToListener. The
 * ApplyInterconnectUpdateUnicast push is instead subscribed through a register call that returns a
 * String id. Requests go the other way: each method takes one Lpfm2ClientLiveinterconnect request
 * and a ResultCallback typed to its matching response. All request callbacks except
 * joinSytaToReq's are nullable, several defaulting to null, so callers may send those requests
 * without handling the response.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import app.request.callback.ResultCallback
import app.request.callback.UnpackCallback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect
import tv.athena.live.base.arch.IComponentApi

@Keep
interface ISytaToComponentApi : IComponentApi {
    /*** 监听器集合  */
    interface ISytaToListener {
        /*** 连麦邀请通知结果 */
        fun onInviteLiveInterconnectResultUnicast(unicast: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast)

        /**
         * 收到邀请的通知
         *
         */
        fun onInviteLiveInterconnectUnicast(unicast: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast)

        /*** 更新通知  */
        fun onLiveInterconnectUpdateUnicast(unicast: Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast)

        /*** 更新信息概况  */
        fun onLiveInterconnectInfoUnicast(unicast: Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast)

        /*** 更新通知  */
        fun onLiveInterconnectUpdateBroadcast(broadcast: Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast)

        /*** 用户状态变化通知  */
        fun onUserStatusInfoUpdateUnicast(unicast: Lpfm2ClientLiveinterconnect.UserStatusInfoUpdateUnicast)
    }

    /*** 监听器集合  */
    open class AbsSytaToListener : ISytaToListener {
        /**
         * Every callback here has an empty body, so a subclass overrides only the notices it needs
         * and ignores the rest. addSytaToListener and removeSytaToListener accept only this
         * class, so a bare ISytaToListener implementation must extend it to be registered. A
         * method added to ISytaToListener needs a matching empty override here, or this open
         * class stops compiling.
         */
        override fun onInviteLiveInterconnectResultUnicast(unicast: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast) {}
        /**
         * Because these bodies are empty, a notice the subclass does not override is dropped
         * without any error or log, so a missing override shows up only as a push that appears
         * never to arrive.
         */
        override fun onInviteLiveInterconnectUnicast(unicast: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast) {}
        override fun onLiveInterconnectUpdateUnicast(unicast: Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast) {}
        /**
         * The parameter type is LiveInterconnectInfosUnicast, plural, even though the method name
         * says Info.
         */
        override fun onLiveInterconnectInfoUnicast(unicast: Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast) {}
        /**
         * This takes LiveInterconnectUpdateBroadcast, a different message type from the
         * LiveInterconnectUpdateUnicast handled by onLiveInterconnectUpdateUnicast, so a listener
         * that wants update pushes of both kinds must override both methods.
         */
        override fun onLiveInterconnectUpdateBroadcast(broadcast: Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast) {}
        override fun onUserStatusInfoUpdateUnicast(unicast: Lpfm2ClientLiveinterconnect.UserStatusInfoUpdateUnicast) {}
    }

    /***
     * 添加监听器
     * @param listener
     */
    fun addSytaToListener(listener: AbsSytaToListener)

    /***
     * 移除监听器
     * @param listener
     */
    fun removeSytaToListener(listener: AbsSytaToListener)

    /**
     * 上麦接口
     */
    fun applyInterconnectReq(
        req: Lpfm2ClientLiveinterconnect.ApplyInterconnectReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.ApplyInterconnectResp>? = null)

    /**
     * 观众收到主播邀请连麦后，观众回复主播
     */
    fun replyInviteLiveInterconnect(
        req: Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectResp>?)

    /**
     * 长连接拉流接口
     */
    fun joinSytaToReq(
        req: Lpfm2ClientLiveinterconnect.JoinSytaToReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.JoinSytaToResp>)

    /**
     * 长连接上麦观众信息更新接口(上下麦都用这个)
     */
    fun updateUserStatusInterconnect(
        req: Lpfm2ClientLiveinterconnect.UpdateUserStatusInfoReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.UpdateUserStatusInfoResp>?)

    /**
     * 长连接心跳信息
     */
    fun liveInterconnectHeartbeat(
        req: Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatResp>? = null)

    /**
     * 长连接重连
     */
    fun reconnect(
        req: Lpfm2ClientLiveinterconnect.ReconnectReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.ReconnectResp>? = null)

    /**
     * 主播发送连麦邀请
     */
    fun inviteLiveInterconnect(
        req: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResp>? = null)

    /**
     * 断开连麦
     */
    fun closeLiveInterconnect(
        req: Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.CloseLiveInterconnectResp>? = null)

    /**
     * 同意连麦
     */
    fun confirmAcceptLiveReq(
        req: Lpfm2ClientLiveinterconnect.ConfirmAcceptLiveInterconnectReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.ConfirmAcceptLiveInterconnectResp>?)

    /**
     * 位置变更
     */
    fun changePositionReq(
        req: Lpfm2ClientLiveinterconnect.ChangePositionReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.ChangePositionResp>?)

    /**
     * 媒体信息修改请求
     * 屏幕共享修改采集信息
     */
    fun modifyMediaInfoReq(
        req: Lpfm2ClientLiveinterconnect.ModifyMediaInfoReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.ModifyMediaInfoResp>?)

    /***
     * 连麦信息查询
     */
    fun queryInterconnectStatus(
        req: Lpfm2ClientLiveinterconnect.QueryInterconnectStatusReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.QueryInterconnectStatusResp>? = null)

    /**
     * 上报用户控制数据，包括 锁定麦位上麦
     */
    fun lockSytaToPosReq(
        req: Lpfm2ClientLiveinterconnect.LockSytaToPosReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.LockSytaToPosResp>?)

    /**
     * 观众上报收到邀请
     */
    fun reportReceiveInviteLiveInterconnectUnicast(
        req: Lpfm2ClientLiveinterconnect.ReportReceiveInviteLiveInterconnectUnicastReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.ReportReceiveInviteLiveInterconnectUnicastResp>? = null)

    /**
     * 长联接音频连通回执
     */
    fun sendAck(
        req: Lpfm2ClientLiveinterconnect.AckReq,
        callback: ResultCallback<Lpfm2ClientLiveinterconnect.AckResp>? = null)

    /**
     * 申请上麦后。长链接回传的信息
     */
    fun registerApplyInterconnectUpdateUnicast(callback: UnpackCallback<Lpfm2ClientLiveinterconnect.ApplyInterconnectUpdateUnicast>): String

    /**
     * Takes the String returned by registerApplyInterconnectUpdateUnicast. These apply-update
     * pushes are not part of ISytaToListener, so adding or removing an AbsSytaToListener neither
     * subscribes to them nor stops them; they are attached and detached only by this id.
     */
    fun unregisterApplyInterconnectUpdateUnicast(observerId: String)
}
