/*
 * Adapts beauty settings between two forms: a ShapeBeautyInfo is exposed as an IChannelConfig, and
 * a BeautyItemTitleShowMode is turned back into a ShapeTitleShowMode. Nullable flags and numbers
 * are read as 0 unless set. The title mode crosses between the two as an integer mode plus a JSON
 * extension string, which createChannelConfig writes and toShapeTitleShowMode parses. Parsed
 * results for mode 1 are kept in a file-level map keyed by the mode object, so an equal mode is
 * parsed only once.
 */
package m.a.n.i.g.channelext

import android.text.TextUtils
import app.beauty.config2.BaseChannelConfig
import app.beauty.config2.BeautyItemTitleShowMode
import app.beauty.model.ShapeBeautyInfo
import app.beauty.util.logErrorThrowable
import org.json.JSONObject
import tv.athena.live.beauty.core.api.bean.ShapeTitleShowMode
import tv.athena.live.beauty.core.api.channel.IChannelConfig

/**
 * 已解析的标题显示模式缓存
 */
private val shapeTitleModeCache = hashMapOf<BeautyItemTitleShowMode, ShapeTitleShowMode>()

/**
 * Only true maps to 1; both false and null map to 0, so an unset flag reads as off.
 */
private fun Boolean?.booleanToInt(): Int = if (this == true) 1 else 0

private fun Int?.integerToInt(): Int = this ?: 0

/**
 * Each getter reads the receiver when it is called rather than copying values up front, so later
 * changes to the ShapeBeautyInfo show through. Tab order, intelligentGuideNeedAwaitBiz and
 * bzPreviewTouchEventConsume are fixed values here, not taken from the receiver.
 */
internal fun ShapeBeautyInfo.createChannelConfig(): IChannelConfig {
    return object : BaseChannelConfig() {
        override val disableIntelligentShape: Int
            get() = this@createChannelConfig.disableIntelligentShape.booleanToInt()
        override val hiddenAllBubbleTip: Int
            get() = this@createChannelConfig.hiddenAllBubbleTip.booleanToInt()
        override val beautyEffectPanelDefaultIndex: Int
            get() = this@createChannelConfig.beautyEffectPanelDefaultIndex.integerToInt()
        override val hiddenStyleUpTitle: Int
            get() = this@createChannelConfig.hiddenStyleUpTitle.booleanToInt()
        override val beautyEffectPanelTabsSort: String
            get() = "beauty,styleup,filter"
        override val defaultExpendFaceList: Int
            get() = this@createChannelConfig.defaultExpendFaceList.booleanToInt()
        override val ignoreBodySlimTip: Int
            get() = this@createChannelConfig.ignoreBodySlimTip.booleanToInt()
        override val styleUpListGravity: Int
            get() = this@createChannelConfig.styleUpListGravity.integerToInt()
        override val hiddenFilterTitle: Int
            get() = this@createChannelConfig.hiddenFilterTitle.booleanToInt()
        override val intelligentGuideNeedAwaitBiz: Int
            get() = 0
        override val filterListGravity: Int
            get() = this@createChannelConfig.filterListGravity.integerToInt()

        override val bzPreviewTouchEventConsume: Boolean
            get() = true

        override val hiddenShapeSectionName: Int
            get() = this@createChannelConfig.hiddenShapeSectionName.booleanToInt()

        /**
         * WidthExactly becomes mode 1, with its ellipsize and maxLine written as JSON in the
         * extension. Any other mode becomes mode 0. For example, WidthExactly(END, 2) gives mode 1
         * with ellipsize "END" and maxLine 2, which toShapeTitleShowMode reads back as
         * WidthExactly(END, 2).
         */
        override val beautyItemTitleShowMode: BeautyItemTitleShowMode
            get() = when (val mode = this@createChannelConfig.shapeTitleShowMode) {
                is ShapeTitleShowMode.WidthExactly -> {
                    BeautyItemTitleShowMode(
                        1,
                        "{\n    \"ellipsize\" : \"${mode.ellipsize}\",\n    \"maxLine\" : ${mode.maxLine}\n  }"
                    )
                }
                else -> {
                    BeautyItemTitleShowMode(0)
                }
            }
    }
}

/**
 * A cache hit skips parsing. Only mode 1 results are cached; WidthAtMost and the error fallback
 * are rebuilt on each call.
 */
internal fun BeautyItemTitleShowMode.toShapeTitleShowMode(): ShapeTitleShowMode {
    return shapeTitleModeCache[this] ?: try {
        when (mode) {
            1 -> {
                // When the extension is null or empty there is no JSON, so the result defaults to
                // END truncation with one line.
                val jsonObject = if (extension?.isEmpty() == false) {
                    JSONObject(extension)
                } else {
                    null
                }
                // An ellipsize value other than the four names falls back to END, and a missing
                // maxLine falls back to 1.
                ShapeTitleShowMode.WidthExactly(
                    when (jsonObject?.optString("ellipsize")) {
                        "START" -> TextUtils.TruncateAt.START
                        "MIDDLE" -> TextUtils.TruncateAt.MIDDLE
                        "END" -> TextUtils.TruncateAt.END
                        "MARQUEE" -> TextUtils.TruncateAt.MARQUEE
                        else -> TextUtils.TruncateAt.END
                    },
                    jsonObject?.optInt("maxLine", 1) ?: 1
                ).also { shapeTitleModeCache[this] = it }
            }
            else -> ShapeTitleShowMode.WidthAtMost
        }
    } catch (e: Exception) {
        // Malformed extension JSON ends up here; the fallback is WidthExactly(END, 1) and is not
        // stored in the cache.
        logErrorThrowable("ChannelConfigExt", "[mapToShapeTitleMode] beautyTitleShowMode:$this, error", e)
        ShapeTitleShowMode.WidthExactly(TextUtils.TruncateAt.END , 1)
    }
}
