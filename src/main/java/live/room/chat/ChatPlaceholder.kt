/*
 * An empty class with no members, state or behavior.
 */
package live.room.chat

class ChatPlaceholder
