/*
 * Gift chat row holding the sender name and icon string.
 */
package live.room.chat.message

data class GiftMessage(
    var senderName: String,
    var giftIcon: String
) : ChatMessage()
