/*
 * Carries a long uid with integer type and op codes, compared by value.
 */
package app.player.listener.encode

data class FilterVAInfo(
    var uid: Long,
    var type: Int,
    var op: Int
)
