/*
 * Public-screen text operations: muting users, voice or a sub-channel, sending text, registering
 * for text event pushes and fetching history. Calls with a ResultCallback receive a protobuf
 * response, a PacketTypes packet or SessEvents.SparseBytesRes. sendText, queryHistoryMessageText,
 * requestHistoryMsgWithCount and the push registrations take no callback and return nothing. The
 * push registrations take a Boolean isRequest rather than having separate start and stop methods.
 * requestMultiTextEventPush applies the flag to a list of Long uids, and requestFullTextEventPush
 * applies it to a list of time ranges.
 */
package tv.athena.live.channel.api

import proto.live.platform.channel.model.response.PermOfUserChatCtrlResponse
import proto.live.platform.channel.model.response.SubChannelForbiddenListResponse

import app.base.ChannelRequests

import app.fetch.protocol.FetchPackets
import app.fetch.protocol.PacketTypes

import app.mic.message.SessEvents

import channel.callback.base.BaseHandler

import channel.callback.ResultCallback

/**
 * 公屏消息相关请求
 */
interface IPublicTextApi : IFuncApi {
    /**
     * Handlers here are BaseHandler instances, registered, removed and cleared the same way as in
     * the other feature APIs.
     */
    fun addEventHandler(handler: BaseHandler)
    fun removeEventHandler(handler: BaseHandler)
    fun clearEventHandler()
    /**
     * 申请禁言
     */
    fun disableUserText(request: ChannelRequests.DisableTextRequest, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * 申请禁言
     */
    fun disableUserVoice(request: ChannelRequests.DisableVoiceRequest, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * 发送文字
     */
    fun sendText(request: ChannelRequests.TextReq)

    /**
     * 发送完整text
     */
    fun sendFullText(request: FetchPackets.PropertiesRequest, callback: ResultCallback<PacketTypes.UserInfoPacket>)

    /**
     * 请求事件推送
     */
    fun requestTextEventPush(isRequest: Boolean)

    /**
     * 批量请求事件推送
     */
    fun requestMultiTextEventPush(uids: MutableList<Long>, isRequest: Boolean)

    /**
     * 申请历史公屏消息
     */
    fun queryHistoryMessageText(request: ChannelRequests.HistoryMessageTextReq)

    /**
     * 按数量请求历史消息
     */
    fun requestHistoryMsgWithCount(request: ChannelRequests.HistoryMessageTextCountReq)

    /**
     * Like sendFullText, this uses FetchPackets and PacketTypes types rather than a
     * ChannelRequests request and a protobuf response.
     */
    fun queryFullTextHistory(request: FetchPackets.SessionRequest, callback: ResultCallback<PacketTypes.FullTextPacket>)

    /**
     * 注册接收单场次/多场次文本消息
     */
    fun requestFullTextEventPush(isRequest: Boolean, timeRange: List<FetchPackets.TimeRange>)

    /**
     * 查询公屏禁言状态
     */
    fun queryPermOfUserChatCtrl(request: ChannelRequests.PermOfUserChatCtrlRequest, callback: ResultCallback<PermOfUserChatCtrlResponse>)

    /**
     * 关闭局部公屏消息
     */
    fun disableSubChannelText(request: ChannelRequests.DisableSubChannelTextRequest, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * 查询子频道禁言列表
     */
    fun querySubChannelForbiddenList(request: ChannelRequests.SubChannelForbiddenLisRequest, callback: ResultCallback<SubChannelForbiddenListResponse>)
}
