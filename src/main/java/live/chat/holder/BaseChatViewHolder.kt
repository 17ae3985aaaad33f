package live.chat.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import live.room.chat.message.ChatMessage

/**
 * T ties each holder to one ChatMessage subtype.
 */
abstract class BaseChatViewHolder<T : ChatMessage>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /** Shows [message]; holders that bind through their own method leave this empty. */
    open fun bind(message: T) {}
}
