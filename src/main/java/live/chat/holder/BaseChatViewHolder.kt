package live.chat.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import live.room.chat.message.ChatMessage

/**
 * T ties each holder to one ChatMessage subtype. No behaviour is added to RecyclerView.ViewHolder.
 */
abstract class BaseChatViewHolder<T : ChatMessage>(itemView: View) :
    RecyclerView.ViewHolder(itemView)
