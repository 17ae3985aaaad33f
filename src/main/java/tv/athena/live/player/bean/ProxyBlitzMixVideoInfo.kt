package tv.athena.live.player.bean

import androidx.annotation.Keep

/**
 * This class contains video information about the mixed stream.
 */
@Keep
data class ProxyBlitzMixVideoInfo(
        var uid: String?,
        var width: Int,
        var height: Int,
        var cropX: Int,
        var cropY: Int,
        var cropW: Int,
        var cropH: Int,
        var layoutX: Int,
        var layoutY: Int,
        var layoutW: Int,
        var layoutH: Int,
        var canvasW: Int,
        var canvasH: Int,
        var zOrder: Int,
        var alpha: Float,
        var frameContentType: Int
)
