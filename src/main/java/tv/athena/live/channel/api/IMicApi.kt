/*
 * Mic-seat operations: listing seats, joining, leaving, kicking, dragging, changing status,
 * muting, reordering the queue, chorus invitations and timing settings. Only queryMicList gets a
 * typed MicListResponse. Every other request here reports through a ResultCallback of
 * SessEvents.SparseBytesRes, so one callback type can serve all of them. The interface also
 * extends IFuncApi, so it can be looked up through getFuncApi as well as the micApi property.
 */
package tv.athena.live.channel.api

import proto.live.platform.channel.model.response.MicListResponse

import app.base.ChannelRequests

import app.mic.message.SessEvents

import channel.callback.base.BaseEvent

import channel.callback.ResultCallback

interface IMicApi : IFuncApi {
    /**
     * Handlers here are BaseEvent, while IChannelApi, IChatApi and IPublicTextApi take
     * BaseRequest, BaseResponse and BaseHandler. A single object can register with more than one
     * of these APIs only if it is of each required type.
     */
    fun addEventHandler(callback: BaseEvent)
    fun removeEventHandler(callback: BaseEvent)
    fun clearEventHandler()
    /**
     * 查询麦位列表
     */
    fun queryMicList(request: ChannelRequests.MicListReq, callback: ResultCallback<MicListResponse>)

    /**
     * 申请上麦
     */
    fun joinMic(request: ChannelRequests.JoinMicReq, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * 申请下麦
     */
    fun leaveMic(request: ChannelRequests.LeaveMicReq, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * 申请被踢下麦
     */
    fun kickOffMic(request: ChannelRequests.KickOffMicReq, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * 申请拖拽到麦位上
     */
    fun dragOnMic(request: ChannelRequests.DragOnMicReq, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * 申请改变麦位状态
     */
    fun changeMicStatus(request: ChannelRequests.ChangeMicStatusReq, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * 主播回应观众连麦请求
     */
    fun responseSytaToReq(request: ChannelRequests.ResponseSytaToReq, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * 麦上静音
     */
    fun micMute(request: ChannelRequests.MicMuteReq, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * 麦位上移
     */
    fun micMoveTop(request: ChannelRequests.MicMoveTopReq, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * 麦位下移
     */
    fun micMoveQueue(request: ChannelRequests.MicMoveQueueReq, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * This request and the invite and cancel chorus requests below share the SparseBytesRes reply,
     * so their outcome arrives only through that callback.
     */
    fun add2ndQueueAndChorusReq(request: ChannelRequests.Add2ndQueueAndChorusReq, callback: ResultCallback<SessEvents.SparseBytesRes>)

    fun inviteModChorusMic(request: ChannelRequests.InviteModChorusMicReq, callback: ResultCallback<SessEvents.SparseBytesRes>)

    fun cancelModChorusMic(request: ChannelRequests.CancelModChorusMicReq, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * Like every mic request after queryMicList, this returns nothing directly. Its result arrives
     * only through the SparseBytesRes callback.
     */
    fun setTopQueueTime(request: ChannelRequests.SetTopQueueTimeReq, callback: ResultCallback<SessEvents.SparseBytesRes>)

    fun setMicDoubleTime(request: ChannelRequests.MicDoubleTimeReq, callback: ResultCallback<SessEvents.SparseBytesRes>)
}
