/*
 * Wraps one integer code in a data class with an empty companion.
 */
package app.stream.player.cdn

data class CdnPlayFailEvent(var code: Int) {
    companion object
}
