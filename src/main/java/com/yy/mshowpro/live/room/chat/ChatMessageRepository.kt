/*
 * Wraps a ChatMessageFlow and exposes its snapshots as LiveData. joinRoom starts the flow;
 * onCleared, or clearChat, stops it and closes its channel. The liveData block receives a
 * snapshot, emits it and then waits 500 ms, so the UI updates at most about twice a second while
 * the conflated channel drops the snapshots in between.
 */
package com.yy.mshowpro.live.room.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import live.room.chat.message.ChatMessage
import app.live.definition.DefinitionChoice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import tv.athena.klog.api.KLog
import kotlin.coroutines.coroutineContext

class ChatMessageRepository(viewModelScope: CoroutineScope, mPublishState: LiveData<DefinitionChoice>) {
    private val messageFlow = ChatMessageFlow(viewModelScope)

    val chatMessages: LiveData<List<ChatMessage>> = liveData {
        while (coroutineContext.isActive) {
            // After the channel is closed this returns a failed result right away; getOrNull is
            // then null, nothing is emitted, and the loop only waits.
            val result = messageFlow.channel.receiveCatching()
            result.getOrNull()?.let {
                KLog.i("Chat", "on new message, total size: ${it.size}")
                // updateUI
                emit(it)
            }

            delay(500)
        }
    }

    val messages: LiveData<List<ChatMessage>>
        get() = chatMessages

    fun clearChat() = onCleared()

    /** Joins the room's chat; the token is the account's. */
    suspend fun joinRoom(sid: Long, token: String) = joinChatRoom(sid, token)

    private val mMessageScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    fun onCleared() {
        KLog.i("Chat", "chat onCleared, clear chat messages")
        mMessageScope.cancel()
        messageFlow.stop()
        runCatching {
            // runCatching keeps any exception from close from escaping onCleared.
            messageFlow.channel.close()
        }

    }

    /**
     * Only starts the message flow.
     */
    suspend fun joinChatRoom(sid: Long, userUid: String) {
        messageFlow.start()

        KLog.i("Chat", "joinChatRoom ")
    }
}
