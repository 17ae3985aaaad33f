/*
 * Shows a text chat message in one TextView as the shortened sender name, a colon and the content,
 * with only the name prefix colored.
 */
package live.chat.holder

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import live.room.chat.message.TextChatMessage

class ChatTextViewHolder(
    val textView: TextView
) : BaseChatViewHolder<TextChatMessage>(textView) {

    @SuppressLint("SetTextI18n")
    fun bindMessage(message: TextChatMessage) {
        val nickPrefix = abbreviateSenderName(message.senderName ?: "") + ": "
        val text = nickPrefix + (message.content ?: "")
        val spannable = SpannableString(text)
        // The span runs from 0 to the prefix length, so for "Bob: hi" indices 0 to 5 are colored
        // and the content is not.
        spannable.setSpan(
            ForegroundColorSpan(0x99FFFFFF.toInt()),
            0,
            nickPrefix.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textView.text = spannable
    }
}
