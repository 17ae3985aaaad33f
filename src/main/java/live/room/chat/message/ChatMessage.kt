/*
 * Sealed root of chat rows; when expressions must cover every subclass.
 */
package live.room.chat.message

sealed class ChatMessage
