/*
 * Holds a sticker's position, size, capture dimensions and url, and serializes itself to JSON
 * through the shared Gson instance. It returns an empty string when no Gson instance is available
 * or when serialization throws, and logs the error in the second case.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.textpreview

import androidx.annotation.Keep
import app.beauty.util.BeautyLog
import app.beauty.util.GsonUtil

@Keep
class AudienceStickerInfo {
    var x = 0f
    var y = 0f
    var h = 0f
    var w = 0f
    var capture_w = 0f
    var capture_h = 0f
    var url: String? = null
    fun toJson(): String {
        try {
            val result = GsonUtil.getGson()?.toJson(this)
            return result ?: ""
        } catch (e: Exception) {
            BeautyLog.logError("AudienceStickerInfo", e.toString())
        }
        return ""
    }

    override fun toString(): String {
        return "AudienceStickerInfo(x=$x, y=$y, h=$h, w=$w, capture_w=$capture_w, capture_h=$capture_h, url=$url)"
    }

}
