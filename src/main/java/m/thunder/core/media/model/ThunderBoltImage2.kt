/*
 * Holds an image URL, its position and size, and a server watermark flag.
 */
package m.thunder.core.media.model

data class ThunderBoltImage2(
    var url: String,
    var x: Int,
    var y: Int,
    var width: Int,
    var height: Int,
    var waterMarkByServer: Boolean
)
