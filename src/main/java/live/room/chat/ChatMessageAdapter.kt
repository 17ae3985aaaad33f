/*
 * Renders chat messages in a RecyclerView with two row layouts, one for text and one for gifts.
 * getItemViewType maps each message subclass to a type number. onCreateViewHolder inflates the
 * gift layout only for giftViewType and the text layout for any other number. onBindViewHolder
 * binds only when the holder and message types match, and otherwise leaves the row unbound.
 * setMessages swaps the whole list and redraws every row.
 */
package live.room.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LiveRoomChatGiftItemViewBinding
import app.ui.binding.LiveRoomChatTextItemViewBinding
import com.yy.mshowpro.live.room.chat.viewholder.GiftChatIItemViewHolder
import kotlinx.coroutines.CoroutineScope
import live.chat.holder.BaseChatViewHolder
import live.chat.holder.ChatTextViewHolder
import live.room.chat.message.ChatMessage
import live.room.chat.message.GiftMessage
import live.room.chat.message.TextChatMessage

class ChatMessageAdapter(private val scope: CoroutineScope) : RecyclerView.Adapter<BaseChatViewHolder<*>>() {

    /**
     * Type number for text rows; it must differ from giftViewType (1), because onCreateViewHolder
     * picks the gift layout by comparing against that value alone.
     */
    var selfViewType = 0
    private val giftViewType = 1
    private var messages = listOf<ChatMessage>()

    fun setMessages(messages: List<ChatMessage>) {
        this.messages = messages
        notifyDataSetChanged()
    }

    override fun getItemCount() = messages.size

    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        // No else branch is needed because ChatMessage is sealed; any new subclass must get a
        // branch here.
        return when(message) {
            is TextChatMessage -> selfViewType
            is GiftMessage -> giftViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseChatViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == giftViewType) {
            val view = LiveRoomChatGiftItemViewBinding.inflate(inflater).root
            // Gift rows receive the coroutine scope that was passed to the adapter.
            return GiftChatIItemViewHolder(view, scope)
        }
        val view = LiveRoomChatTextItemViewBinding.inflate(inflater).root
        return ChatTextViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseChatViewHolder<*>, position: Int) {
        val message = messages[position]
        when(holder) {
            is GiftChatIItemViewHolder -> {
                if (message is GiftMessage)
                    holder.bind(message)
            }
            is ChatTextViewHolder -> {
                if (message is TextChatMessage)
                    holder.bindMessage(message)
            }
        }
    }
}
