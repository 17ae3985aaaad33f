package com.bratevik.api.mobile

import app.buffer.TypedPacket
import app.codec.ErrorCodes
import app.fetch.protocol.PacketTypes
import app.mic.message.SessEvents
import app.sdk.proto.handler.MessageHandler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The handler manager: an event's message id comes from its module (the packet's code) and its
 * kind, as the modules number them (login 0, session 1, service 4); other modules' events are not
 * handed on.
 */
class YYHandlerMgr : IYYHandlerMgr {
    private val handlers = CopyOnWriteArrayList<MessageHandler>()

    override fun add(handler: MessageHandler) {
        handlers.addIfAbsent(handler)
    }

    override fun remove(handler: MessageHandler) {
        handlers.remove(handler)
    }

    // The name the start's signal task uses for add.
    fun attachTarget(handler: MessageHandler) = add(handler)

    override fun dispatch(packet: TypedPacket?) {
        val event = packet ?: return
        val messageId = when (event.getCode()) {
            0 -> ErrorCodes.toErrorCode(event.getKind())
            1 -> SessEvents.mapErrorCode(event.getKind())
            4 -> PacketTypes.mapType(event.getKind())
            else -> 0
        }
        if (messageId != 0) {
            handlers.forEach { it.deliver(messageId, event) }
        }
    }

    companion object {
        /** A manager of its own, for a caller that watches the modules itself. */
        @JvmStatic
        fun create(): YYHandlerMgr = YYHandlerMgr()
    }
}
