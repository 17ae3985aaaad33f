/*
 * Declares an empty class with no members, fields or behavior.
 */
package live.chat.marker

class ChatMarker
