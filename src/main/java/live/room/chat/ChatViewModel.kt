/*
 * Exposes the live room's chat messages as LiveData; both properties call
 * LiveRoomViewModel.getChatMessageRepository() on each read instead of storing the result.
 */
package live.room.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.yy.mshowpro.live.room.LiveRoomViewModel
import com.yy.mshowpro.live.room.chat.ChatMessageRepository
import live.room.chat.message.ChatMessage

class ChatViewModel : ViewModel() {

    val messages: LiveData<List<ChatMessage>>
        get() = chatRepository.messages
    val chatRepository: ChatMessageRepository
        get() = LiveRoomViewModel.getChatMessageRepository()
}
