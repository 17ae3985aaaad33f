/*
 * Reads "uiinfo.conf" from the directory path the receiver names, parses it as JSON and passes the
 * object to a caller's callback. Two helpers then read a text limit and a list of outline and text
 * color pairs from that object. StickerConfigParser exposes the same three functions as plain
 * calls.
 */
package app.beauty.sticker

import app.beauty.util.BeautyLog
import app.beauty.util.EffectFileUtils
import java.io.File
import org.json.JSONObject
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor.StickerTextColor

internal fun String.parseUnionConfig(
    customParse: (cfgJson: JSONObject) -> Unit
) {
    // Any exception is logged and swallowed, so the callback is simply not run. This covers a
    // failed read, malformed JSON, and any exception thrown inside customParse itself.
    try {
        val logTag = "Effect_Parse"
        val unionConfigFile = this + File.separator + "uiinfo.conf"
        BeautyLog.logInfo(logTag, "[parseUnionConfig] unionConfigFile=$unionConfigFile")
        // An empty read becomes null, so the callback is skipped instead of parsing empty content.
        val content = unionConfigFile.let(EffectFileUtils::readFile).let { if (it.isEmpty()) null else it }
        if (content != null) {
            BeautyLog.logInfo(logTag, "[parseUnionConfig] content=$content")
            customParse(JSONObject(content))
        }
    } catch (e: Exception) {
        BeautyLog.logError("Effect_Parse", "[parseUnionConfig] fail，e:${e.message}")
    }
}

internal fun JSONObject.getTextLimitCount(): Int {
    // optInt gives 0 when the key is missing or not numeric.
    return optInt("textLimitCount")
}

internal fun JSONObject.parseTextColors(): List<StickerTextColor>? {
    // A missing array gives null, unlike an empty list, which means the array was present but had
    // no usable entries.
    val textColorsArray = optJSONArray("textColors") ?: return null
    return ArrayList<StickerTextColor>().apply {
        for (i in 0 until textColorsArray.length()) {
            val textColorObj = textColorsArray.optJSONObject(i)
            val outlineColor = textColorObj.optString("outline").trim()
            val textColor = textColorObj.optString("text").trim()
            val isDefault = textColorObj.optBoolean("default", false)
            // An entry is kept only if both colors are non-blank after trimming; "default" is
            // false when absent.
            if (outlineColor.isNotEmpty() && textColor.isNotEmpty()) {
                val stickerTextColor = StickerTextColor(outlineColor, textColor)
                stickerTextColor.setDefault(isDefault)
                add(stickerTextColor)
            }
        }
    }
}

/**
 * The form the sticker render uses: StickerConfigParser.parseUnionConfig(localDir = dir) { ... }.
 */
object StickerConfigParser {
    internal fun parseUnionConfig(localDir: String, customParse: (cfgJson: JSONObject) -> Unit) =
        localDir.parseUnionConfig(customParse)

    internal fun getTextLimitCount(config: JSONObject): Int = config.getTextLimitCount()

    internal fun parseTextColors(config: JSONObject): List<StickerTextColor>? = config.parseTextColors()
}
