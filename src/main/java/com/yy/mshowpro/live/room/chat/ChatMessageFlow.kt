/*
 * Merges chat text from the session message handler and gift broadcasts from GiftRepository into
 * one capped history, and publishes copies of it through a conflated channel. start registers the
 * text handler and the gift callback; stop removes both. Every incoming message goes through
 * addMessage, which launches in the given scope, appends to the shared list, trims it to 200 and
 * sends a snapshot. Because the channel keeps only the newest unread value, a slow receiver skips
 * intermediate snapshots but always gets the full latest list.
 */
package com.yy.mshowpro.live.room.chat

import android.os.Looper
import app.gift.GiftPushListener
import app.gift.model.AccountInfo
import app.gift.model.GiftBagAcquireMessage
import app.gift.model.GiftBagAddMessage
import app.gift.model.GiftBroadcastInfo
import app.gift.model.GiftComboFinishInfo
import app.gift.model.MultiGiftInfo
import live.room.chat.message.ChatMessage
import live.room.chat.message.GiftMessage
import live.room.chat.message.TextChatMessage
import app.http.util.JsonUtils as JsonConverter
import app.mic.message.SessEvents
import app.sdk.proto.handler.MessageHandler
import com.yy.mshowpro.framework.util.safeRun
import com.yy.mshowpro.live.room.chat.gift.GiftRepository
import com.bratevik.api.mobile.IYYHandlerMgr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import app.core.service.ServiceLocator
import tv.athena.klog.api.KLog

class ChatMessageFlow(private val mScope: CoroutineScope) {
    /**
     * With CONFLATED, send never suspends, and an unread snapshot is replaced by the next one.
     */
    val channel: Channel<List<ChatMessage>> = Channel(Channel.CONFLATED)
    private val giftRepository = GiftRepository()

    /**
     * History that only addMessage's coroutines change, oldest message first.
     */
    private val messages = mutableListOf<ChatMessage>()

    fun start() {
        KLog.i(TAG, "chat message flow start")
        val handlerMgr = ServiceLocator.getService(IYYHandlerMgr::class.java)
        // If the service is not found, the handler is never added and no text messages arrive.
        handlerMgr?.add(chatHandler)

        giftRepository.start()
        giftRepository.addGiftEventCallback(giftListener)
    }

    fun stop() {
        ServiceLocator.getService(IYYHandlerMgr::class.java)?.remove(chatHandler)
        giftRepository.removeGiftEventCallback(giftListener)
    }

    /**
     * A gift sent in the room shows as a gift row with its sender and the catalogue's icon. The
     * gift service passes on only gifts of its catalogue; the other events show nothing here.
     */
    private val giftListener = object : GiftPushListener {
        override fun onGiftBroadcast(usedChannel: Int, command: Int, giftBroadcastInfo: GiftBroadcastInfo) {
            // A gift with no icon in the catalogue gets an empty icon string.
            val icon = GiftRepository.giftIcon(giftBroadcastInfo.propsId).orEmpty()
            addMessage(GiftMessage(giftBroadcastInfo.senderNickname, icon))
        }

        override fun onComboFinish(usedChannel: Int, command: Int, giftBroadcastInfo: GiftComboFinishInfo) {}

        override fun onGiftBagAdd(usedChannel: Int, command: Int, bag_add_info: GiftBagAddMessage) {}

        override fun onGiftBagAcquire(usedChannel: Int, command: Int, bag_acquire_msg: GiftBagAcquireMessage) {}

        override fun onMultiGift(usedChannel: Int, command: Int, multiGiftInfo: MultiGiftInfo) {}

        override fun onGiftMessage(usedChannel: Int, command: Int, accountInfo: AccountInfo) {}
    }

    private val chatHandler = object : MessageHandler(Looper.getMainLooper()) {
        // Binds this method to session message 20003; the handler is created on the main looper.
        @MessageHandler.Message(message = 20003)
        fun onChanText(et: SessEvents.SessInfoRes) {
            KLog.i(
                TAG,
                "[onChanText] topsid=${et.sid}, asid=${et.sid}, sid=${et.sid}, subsid=${et.subSid}, uuid=${et.uuidText}, nickname=${et.nick}, text=${et.text}, extInfo=${et.primaryMap}"
            )
            // The text is parsed as XML for its txt data; if parsing throws, the raw text is kept
            // instead. If no txt element is found, the parsed content is null.
            val message = safeRun {
                try {
                    // Null text is parsed as an empty string.
                    val content = ChatTextParser.parseText(et.text ?: "")
                    TextChatMessage(et.nick, content)
                } catch (e: Exception) {
                    TextChatMessage(et.nick, et.text)
                }
            }

            if (message == null) {
                KLog.e(TAG, "[onChanText] SessEvent.ETSessOnText = null")
                return
            }
            addMessage(message)
        }
    }

    fun addMessage(message: ChatMessage) {
        mScope.launch {
            KLog.i(TAG, "add message: $message")
            messages += message
            // Messages are added one at a time, so removing one oldest entry keeps the cap: the
            // 201st message drops the first, leaving 200.
            if (messages.size > 200) {
                messages.removeAt(0)
            }
            // toList sends a copy, so later appends do not change a snapshot a receiver already
            // holds.
            channel.send(messages.toList())
        }
    }

    companion object {
        private const val TAG = "Chat"
        private val jsonConverter = JsonConverter
    }
}
