/*
 * Gson-mapped text chat row; the name and text fields may be null when absent.
 */
package live.room.chat.message

import com.google.gson.annotations.SerializedName

data class TextChatMessage(
    @SerializedName("name")
    val senderName: String?,
    @SerializedName("text")
    val content: String?
) : ChatMessage()
