/*
 * Holds one text sticker's data and fills in its layout settings from files in its local
 * directory. parseUnionConfig reads uiinfo.conf for aspect, width, text limit and colour choices,
 * and parseOfConfig reads effect0.ofeffect for the image file name. Each parser logs and swallows
 * its own errors, then returns whether the fields it needs ended up usable. Alias properties give
 * the text input dialog other names for the same backing fields, so a write through either name
 * changes both. Equality and hashing use only the four constructor values.
 */
package app.sticker.preview

import app.beauty.util.BeautyLog
import app.beauty.util.EffectFileUtils
import org.json.JSONObject
import tv.athena.live.beauty.ui.business.effect.repo.history.impl.TextStickerItem
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor.StickerTextColor
import java.io.File

class PreviewTextSticker(val effectId:Int,val localDir:String, val thumb:String, var stickerText:String) {

    var name = ""
    var auditId = ""
    var resPathName = ""
    var aspect = 0f
    var effectWidth = 0f
    var textColors:MutableList<StickerTextColor> = mutableListOf<StickerTextColor>()
    var chooseTextColor: StickerTextColor? = null
    /**
     * Stays 10 unless uiinfo.conf gives a nonzero textLimitCount.
     */
    var textLimit = 10//文字限制
    var editResult: TextStickerItem? = null//输入框编辑结果
    var edited = false
    val configPath: String get() = localDir

    // The names the text input dialog gives the fields.
    var text: String
        get() = stickerText
        set(value) { stickerText = value }
    var textColor: StickerTextColor?
        get() = chooseTextColor
        set(value) { chooseTextColor = value }
    val textColorList: List<StickerTextColor> get() = textColors
    val stickerId: Int get() = effectId
    /**
     * widthRatio and width both read and write effectWidth, so they always hold the same value.
     */
    var widthRatio: Float
        get() = effectWidth
        set(value) { effectWidth = value }
    var width: Float
        get() = effectWidth
        set(value) { effectWidth = value }
    val dirPath: String get() = localDir
    val fileName: String get() = resPathName
    var supportBgSegment = false
    var textStickerItem: TextStickerItem?
        get() = editResult
        set(value) { editResult = value }
    val isColorText: Boolean get() = hasTextColors()
    var isEdited: Boolean
        get() = edited
        /**
         * The setter is exposed to Java as markEdited.
         */
        @JvmName("markEdited") set(value) { edited = value }

    private val tag = "StickerEffectRender"

    /**
     * 解析uiinfo.conf
     */
    fun parseUnionConfig(): Boolean {
        try {
            val unionConfigFile = localDir + File.separator + "uiinfo.conf"
            BeautyLog.logInfo(tag, "[parseUnionConfig] unionConfigFile=${unionConfigFile}");
            // An empty file reads the same as a missing one and leaves every field at its current
            // value.
            val content = EffectFileUtils.copyPath(unionConfigFile).takeIf { it.isNotEmpty() }
            if (content != null) {
                BeautyLog.logInfo(tag, "[parseUnionConfig] content=${content}");
                val json = JSONObject(content)
                // optDouble returns NaN when the key is absent or not numeric, and the NaN is
                // turned into 0 so the final check fails. For example, {"aspect":1.5} with no
                // width gives aspect 1.5 and effectWidth 0, and the method returns false.
                aspect = json.optDouble("aspect").toFloat()
                if (aspect.isNaN()) {
                    aspect = 0f
                }
                effectWidth = json.optDouble("width").toFloat()
                if (effectWidth.isNaN()) {
                    effectWidth = 0f
                }
                // optInt returns 0 for an absent key, so an absent key and an explicit 0 both keep
                // the current limit.
                if (json.optInt("textLimitCount") != 0) {
                    textLimit = json.optInt("textLimitCount")
                }
                parseTextColors(json)
            }
        } catch (e: Exception) {
            BeautyLog.logError(tag, "[parseUnionConfig] fail, e:${e.message}")
        }
        BeautyLog.logInfo(tag,"[parseUnionConfig] aspect=$aspect , effectWidth=$effectWidth");
        // Only zero is rejected, so a negative aspect or width still returns true.
        return aspect != 0f && effectWidth != 0f
    }

    /**
     * 解析effect0.ofeffect
     */
    fun parseOfConfig(): Boolean {
        try {
            val ofEffectFile = localDir + File.separator + "effect0.ofeffect"
            BeautyLog.logInfo(tag, "[parseOfConfig] 1111 ofEffectFile=${ofEffectFile}");
            val content = EffectFileUtils.copyPath(ofEffectFile).takeIf { it.isNotEmpty() }
            if (content != null) {
                BeautyLog.logInfo(tag, "[parseOfConfig] content=${content}");
                // Follows filter_list[0].ext_data.pngPathArr[0]. A missing link before ext_data
                // leaves resPathName as it was, and a missing array or index makes it empty.
                JSONObject(content).optJSONArray("filter_list")
                    ?.optJSONObject(0)
                    ?.optJSONObject("ext_data")
                    ?.let { resPathName = it.optJSONArray("pngPathArr")?.optString(0) ?: "" }
            }
        } catch (e: Exception) {
            BeautyLog.logError(tag, "[parseUnionConfig] fail, e:${e.message}")
        }
        // When the config gives no name, a 1.png in the sticker directory is used.
        if (resPathName.isEmpty() && File(localDir + File.separator + "1.png").exists()) {
            resPathName = "1.png"
        }
        BeautyLog.logInfo(tag,"[parseOfConfig] resPathName=$resPathName");
        return resPathName.isNotEmpty()
    }

    fun hasTextColors(): Boolean {
        return textColors.isNotEmpty()
    }

    private fun parseTextColors(json: JSONObject) {
        val textColorsArray = json.optJSONArray("textColors")
        if (textColorsArray != null) {
            // Colours are collected in a new list and swapped in only at the end, so an exception
            // partway through keeps the previous list.
            val textColors = mutableListOf<StickerTextColor>()
            val count = textColorsArray.length()
            for (index in 0 until count) {
                val textColorJson = textColorsArray.optJSONObject(index)
                val outline = textColorJson.optString("outline").trim()
                val text = textColorJson.optString("text").trim()
                val isDefault = textColorJson.optBoolean("default", false)
                // Entries with a blank outline or text colour are left out.
                if (outline.isNotEmpty() && text.isNotEmpty()) {
                    val textColor = StickerTextColor(outline, text)
                    textColor.setDefault(isDefault)
                    // The chosen colour is a separate instance that is not marked as default. If
                    // several entries are default, the last one wins; with none, chooseTextColor
                    // keeps its earlier value.
                    if (isDefault) {
                        chooseTextColor = StickerTextColor(outline, text)
                    }
                    textColors.add(textColor)
                }
            }
            this.textColors = textColors
        }
    }

    override fun toString(): String {
        return "PreviewTextSticker(effectId=$effectId, name=$name, localDir='$localDir', thumb='$thumb', stickerText='$stickerText', auditId='$auditId', resPathName='$resPathName', aspect=$aspect, effectWidth=$effectWidth, textColors=$textColors, chooseTextColor=$chooseTextColor, textLimit=$textLimit, editResult=$editResult, tag='$tag')"
    }


    /**
     * Parsed and edited state is ignored, so two instances with the same id, directory, thumbnail
     * and text are equal even if their colours or edits differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreviewTextSticker) return false

        if (effectId != other.effectId) return false
        if (localDir != other.localDir) return false
        if (thumb != other.thumb) return false
        if (stickerText != other.stickerText) return false

        return true
    }

    /**
     * Combines the same four fields as equals, using a multiplier of 31, so equal instances hash
     * the same.
     */
    override fun hashCode(): Int {
        var result = effectId
        result = 31 * result + localDir.hashCode()
        result = 31 * result + thumb.hashCode()
        result = 31 * result + stickerText.hashCode()
        return result
    }
}
