package com.bratevik.api.mobile

import app.buffer.DispatchListener
import app.sdk.proto.handler.MessageHandler

/**
 * Hands the events of the signal modules it watches to the added message handlers, by message id.
 */
interface IYYHandlerMgr : DispatchListener {
    fun add(handler: MessageHandler)
    fun remove(handler: MessageHandler)
}
