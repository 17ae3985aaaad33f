/*
 * Sends one chat message per call with no callback, and manages BaseResponse handlers.
 */
package tv.athena.live.channel.api

import app.base.ChannelRequests

import channel.callback.base.BaseResponse

interface IChatApi : IFuncApi {
    fun sendOneChat(request: ChannelRequests.SendOneChatRequest)
    fun addEventHandler(callback: BaseResponse)
    fun removeEventHandler(callback: BaseResponse)
    fun clearEventHandler()
}
