/*
 * Cuts names longer than ten characters to ten plus an ellipsis.
 */
package live.chat.holder

fun abbreviateSenderName(senderName: String): String =
    if (senderName.length > 10) senderName.substring(0, 10) + "…" else senderName
