/*
 * Wraps a single mutable string list in a data class with value equality.
 */
package app.player.listener.encode

data class AnchorConfigStatus(
    var prefix: MutableList<String>
)
