/*
 * Holds one sticker's placement and content: a position, a pixel size, an image url or text with
 * its colors, a stroke flag and an optional loaded bitmap.
 */
package tv.athena.live.beauty.ui.business.effect.repo

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
class Info {
    var posX = 0.0F
    var posY = 0.0F
    var sizeH: Int = 0
    var sizeW: Int = 0
    var url: String? = null
    var text: String? = null
    var textColor: String? = null
    var outlineColor: String? = ""
    var isStrokeSticker: Boolean = false
    var bitmap: Bitmap? = null
    override fun toString(): String {
        // Bitmap width and height print as null when no bitmap is set.
        return ("posX:" + posX + ", posY:" + posY + ", sizeH:" + sizeH + ", sizeW:" + sizeW
                + ", url:" + url + ", text:" + text + ", textColor:" + textColor + ", outlineColor:" + outlineColor + ", isStrokeSticker:" + isStrokeSticker
                + ", bitmap=["
                + bitmap?.width + ", " + bitmap?.height)
    }
}
