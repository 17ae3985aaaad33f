/*
 * Describes a destination canvas size plus, for each player, a source rectangle and the
 * destination rectangle it maps onto.
 */
package tv.athena.live.api.ofprender

data class VideoPlayerLayout(
    var destCanvasSize: ArrayList<Int>,
    var layouts: List<PlayerLayout>
) {
    data class PlayerLayout(
        var oriLayoutX: Int,
        var oriLayoutY: Int,
        var oriWidth: Int,
        var oriHeight: Int,
        var destLayoutX: Int,
        var destLayoutY: Int,
        var destWidth: Int,
        var destHeight: Int
    )
}
