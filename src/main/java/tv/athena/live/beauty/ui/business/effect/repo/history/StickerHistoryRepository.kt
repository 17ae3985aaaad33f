/*
 * Keeps each live session's sticker history in the default shared preferences as Gson JSON: the
 * text typed for each effect id, and the image, text and multi-text stickers last placed.
 * Construction and `reloadHistory` pick a `StickerHistoryProvider` from the beauty mode, then load
 * the text history and the living history into memory. Offline mode reads and writes separate
 * keys; when an offline key is missing, it is seeded once from the online value. Every update
 * first changes the in-memory object, then rewrites the whole object to the key for the current
 * mode. An empty living history is filled from the provider's older data.
 */
package tv.athena.live.beauty.ui.business.effect.repo.history

import androidx.annotation.Keep
import app.beauty.live.CommonDataService
import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.StickerItem.BaseTextSticker
import app.beauty.sticker.property.StickerItem.BaseTextSticker.ColorTextSticker
import app.beauty.sticker.property.StickerItem.BaseTextSticker.CommonTextSticker
import app.beauty.sticker.property.StickerItem.BaseTextSticker.MultiTextSticker
import app.beauty.sticker.property.StickerItem.ImageSticker
import app.beauty.sticker.property.TextProperty
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import sticker.edit.model.history.StickerHistoryProvider
import sticker.edit.model.history.impl.LegacyStickerHistory
import sticker.edit.model.history.impl.FileTextStickerHistory
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.ui.business.effect.data.MultiTextItem
import tv.athena.live.beauty.ui.business.effect.data.StickerLocation
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor.StickerTextColor
import tv.athena.live.beauty.core.api.getBeautyMode

/**
 * `liveId` is part of every preference key, so changing it through `reloadHistory` or `initLiveId`
 * moves all reads and writes to another set of keys.
 */
class StickerHistoryRepository(
    private var liveId: Long,
    private val beautyContext: LiveBeautyContext
) {
    companion object HistoryKeys {
        private const val TAG = "StickerHistoryRepository"

        /**
         * For example, liveId 42 gives "key_sticker_history_living_42"; the instance getter
         * `livingHistoryKey` builds its key through this function.
         */
        fun livingKey(liveId: Long) = "key_sticker_history_living_$liveId"
        fun offlineLivingKey(liveId: Long) = "key_offline_sticker_history_living_$liveId"

        /**
         * Gson returns null for null or empty JSON, and malformed JSON is caught and logged here
         * as null; in every such case the caller falls back to an empty list.
         */
        private fun parseLivingHistory(json: String?): LivingHistoryStickerList? {
            return try {
                Gson().fromJson(json, LivingHistoryStickerList::class.java)
            } catch (e: Exception) {
                BeautyLog.logErrorThrowable(TAG, "get sticker history living error", e)
                null
            }
        }
    }

    private val beautyApi: CommonDataService = beautyContext.commonService.commonDataService
    private val liveBeautyConfig: ILiveBeautyConfig = beautyContext.liveBeautyConfig
    /**
     * Chosen once here and again on every reload, because each strategy is built with the `liveId`
     * current at that moment.
     */
    private var historyStrategy: StickerHistoryProvider = createHistoryStrategy()
    /**
     * These empty values stand only until the `init` block below replaces them from storage.
     */
    private var textHistory: StickerHistoryText = StickerHistoryText(LinkedHashMap())
    private var livingHistory: LivingHistoryStickerList = LivingHistoryStickerList()

    init {
        BeautyLog.logInfo(TAG, "liveBeautyConfig=${beautyContext.liveBeautyConfig}")
        // `force` is true because `liveId` already equals the constructor value, and without it
        // nothing would load.
        reloadHistory(liveId,true)
    }

    fun reloadHistory(liveId: Long,force: Boolean) {
        BeautyLog.logInfo(TAG, "reloadHistory: $liveId, old=${this.liveId}")
        // `liveId` is assigned before loading because the key getters read it. The strategy is
        // recreated before `loadLivingHistory`, which may migrate data from it.
        if (this.liveId != liveId || force) {
            this.liveId = liveId
            historyStrategy = createHistoryStrategy()
            textHistory = loadTextHistory()
            livingHistory = loadLivingHistory()
        }
    }

    /**
     * The entry is removed from memory before saving, so it stays removed even if the save fails.
     * Errors are logged and not rethrown.
     */
    fun removeHistoryText(effectId: String) {
        try {
            textHistory.delHistoryText(effectId)
            val json: String = Gson().toJson(textHistory)
            // The mode is checked at call time, so the same entry can be saved to a key other than
            // the one it was loaded from.
            val key: String = if (isBeautyDataOfflineMode) offlineTextHistoryKey else textHistoryKey
            BeautyLog.logInfo(
                TAG,
                "[removeHistoryText] effectId=$effectId, isBeautyDataOfflineMode=${beautyContext.commonService.isOfflineMode()}," +
                        " key=$key , json=$json"
            )
            SpUtils.getDefaultPreferences().edit().putString(key, json)
                .apply()
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable(TAG, "[removeHistoryText] save error", e)
        }
    }

    /**
     * These are computed getters, so they follow `liveId` after a reload.
     */
    private val textHistoryKey get() = "key_sticker_history_text_$liveId"
    private val livingHistoryKey get() = livingKey(liveId)

    private val offlineTextHistoryKey get() = "key_offline_sticker_history_text_$liveId"
    private val offlineLivingHistoryKey get() = offlineLivingKey(liveId)

    @Keep
    data class StickerHistoryText(
        private var historyMap: MutableMap<String, String>?
    ) {
        fun getHistoryMap(): MutableMap<String, String> {
            // A missing map is replaced by an empty one and stored in the field, so later writes
            // go into the map that gets serialized.
            var map = historyMap
            if (map == null) {
                map = mutableMapOf()
                historyMap = map
            }
            return map
        }

        fun delHistoryText(effectId: String) {
            getHistoryMap().remove(effectId)
        }

        fun setHistoryText(effectId: String, text: String) {
            getHistoryMap()[effectId] = text
        }
    }

    private fun createHistoryStrategy(): StickerHistoryProvider {
        // Only `BeautyMode.Old` uses `LegacyStickerHistory`; every other mode uses
        // `FileTextStickerHistory`, which also receives this repository.
        return if (liveBeautyConfig.getBeautyMode() == BeautyMode.Old) {
            LegacyStickerHistory(liveId)
        } else {
            FileTextStickerHistory(liveId, this, beautyApi)
        }
    }

    /**
     * Read on each access, so the chosen keys can switch between two calls.
     */
    private val isBeautyDataOfflineMode: Boolean
        get() {
            return beautyContext.commonService.isOfflineMode()
        }

    private fun loadTextHistory(): StickerHistoryText {
        // The first offline load with no offline entry copies the online value, or "" when there
        // is none, into the offline key. Because "" is stored rather than null, later loads do not
        // seed again.
        val value = if (isBeautyDataOfflineMode) {
            val offlineCache = SpUtils.getDefaultPreferences().getString(offlineTextHistoryKey, null)
            if (offlineCache == null) {
                val cache = SpUtils.getDefaultPreferences().getString(textHistoryKey, "")
                BeautyLog.logWarn(TAG, "[loadHistoryData] no offline data, use online last:$cache")
                SpUtils.getDefaultPreferences().edit().putString(offlineTextHistoryKey, cache).apply()
                cache
            } else {
                offlineCache
            }
        } else {
            SpUtils.getDefaultPreferences().getString(textHistoryKey, "")
        }
        // An empty string skips parsing. Malformed JSON gives an empty history, and a null result
        // from Gson falls through to the default below.
        val text = value?.takeIf { it.isNotEmpty() }?.let {
            try {
                Gson().fromJson(it, StickerHistoryText::class.java).also { result ->
                    BeautyLog.logInfo(
                        TAG,
                        "get sticker history text , key=${if (isBeautyDataOfflineMode) offlineTextHistoryKey else textHistoryKey} , value=$it,  result=$result"
                    )
                }
            } catch (e: Exception) {
                BeautyLog.logErrorThrowable(TAG, "get sticker history text error", e)
                StickerHistoryText(LinkedHashMap())
            }
        }
        return text ?: StickerHistoryText(LinkedHashMap())
    }

    /**
     * Only the offline keys are cleared; `textHistory` and `livingHistory` in memory keep their
     * contents until the next reload.
     */
    fun clearHistory() = clearOfflineData()

    fun initLiveId(liveId: Long, force: Boolean) = reloadHistory(liveId, force)

    fun clearOfflineData() {
        BeautyLog.logInfo(TAG, "[clearOfflineData]")
        // Putting null removes the key, so the next offline load seeds it again from the online
        // value.
        SpUtils.getDefaultPreferences().edit().putString(offlineTextHistoryKey, null).apply()
        SpUtils.getDefaultPreferences().edit().putString(offlineLivingHistoryKey, null).apply()
    }

    /**
     * Returns the repository's own object, so a caller that changes its lists changes the cached
     * history.
     */
    fun getLivingHistoryStickers(): LivingHistoryStickerList {
        val history = livingHistory
        BeautyLog.logInfo(TAG, "[getLivingHistoryStickers] history=$history")
        return history
    }

    private fun isNeedMigrate(list: LivingHistoryStickerList): Boolean {
        // Migration runs only when all three lists are null or empty; any non-empty list blocks
        // it.
        return list.isEmpty()
    }

    private fun loadLivingHistory(): LivingHistoryStickerList {
        BeautyLog.logInfo(TAG, "[loadLivingHistoryData] isBeautyDataOfflineMode:${isBeautyDataOfflineMode}")
        val json = if (isBeautyDataOfflineMode) {
            // Offline seeding works as in `loadTextHistory`, including storing "" when no online
            // value exists.
            var ret = SpUtils.getDefaultPreferences().getString(offlineLivingHistoryKey, null)
            if (ret == null) {
                val cache = SpUtils.getDefaultPreferences().getString(livingHistoryKey, "")
                BeautyLog.logWarn(TAG, "[loadLivingHistoryData] no offline data, sync online last:$cache")
                SpUtils.getDefaultPreferences().edit().putString(offlineLivingHistoryKey, cache).apply()
                ret = cache
            }
            ret
        } else {
            SpUtils.getDefaultPreferences().getString(livingHistoryKey, "")
        }
        BeautyLog.logInfo(TAG, "mLivingHistoryStickers init: $json")
        // Null, empty or malformed JSON all give a fresh, empty list.
        val ret = parseLivingHistory(json) ?: LivingHistoryStickerList()
        BeautyLog.logInfo(TAG, "readHistory: key=${if (isBeautyDataOfflineMode) offlineLivingHistoryKey else livingHistoryKey}, value=$json, result=$ret")
        val isNeedOldVersionHistoryMigrate = isNeedMigrate(ret)
        BeautyLog.logInfo(TAG, "isNeedOldVersionHistoryMigrate=$isNeedOldVersionHistoryMigrate")
        // 兼容旧版本贴纸历史数据
        if (isNeedOldVersionHistoryMigrate) {
            // Each non-null list from the strategy is copied into a new `ArrayList`; a list that
            // is null there stays null here. The migrated data is not saved at this point, only on
            // the next `updateLivingHistoryStickers`.
            historyStrategy.getLivingHistory()?.let {
                BeautyLog.logInfo(TAG, "migrate history: $it, api=$historyStrategy")
                it.lastImageListStickers?.let { it1 -> ret.lastImageListStickers = ArrayList(it1) }
                it.lastTextSListStickers?.let { it1 -> ret.lastTextSListStickers = ArrayList(it1) }
                it.lastMultiTextListStickers?.let { it1 -> ret.lastMultiTextListStickers = ArrayList(it1) }
            }
        }
        return ret
    }


    fun getHistoryText(effectId: String): String {
        // An effect id with no stored text gives "", never null.
        val ret = textHistory.getHistoryMap()[effectId] ?: ""
        BeautyLog.logInfo(TAG, "[getHistoryText] effectId=$effectId, text=$ret")
        return ret
    }

    /**
     * 更新文字描述贴纸
     */
    fun updateHistoryText(effectId: String, stickerText: String) {
        // Saved the same way as in `removeHistoryText`: the in-memory change happens first, and a
        // failed save is only logged.
        try {
            textHistory.setHistoryText(effectId, stickerText)
            val json = Gson().toJson(textHistory)
            val key: String = if (isBeautyDataOfflineMode) offlineTextHistoryKey else textHistoryKey
            BeautyLog.logInfo(
                TAG,
                "[updateHistoryText] effectId=$effectId, isBeautyDataOfflineMode=${beautyContext.commonService.isOfflineMode()}, key=$key, json=$json"
            )
            SpUtils.getDefaultPreferences().edit().putString(key, json).apply()
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable(TAG, "[updateHistoryText] save error", e)
        }
    }

    /**
     * All three lists are replaced with converted copies of the current stickers, and then the
     * whole object is saved. `where` appears only in the logs. If a conversion throws, the lists
     * already replaced stay replaced in memory and nothing is saved.
     */
    fun updateLivingHistoryStickers(
        curImageStickers: List<ImageSticker>,
        curTextStickers: List<BaseTextSticker>,
        where: String
    ) {
        try {
            val imageList = curImageStickers.map { it.toHistoryImageSticker() }
            livingHistory.lastImageListStickers = imageList

            // Only common and color text stickers go into the text list; multi-text stickers get
            // their own list, and any other subtype is dropped.
            val textListStickers = curTextStickers.filter { it is CommonTextSticker || it is ColorTextSticker }
            val textList = textListStickers.mapNotNull { it.toHistoryTextSticker() }
            livingHistory.lastTextSListStickers = textList

            val multiTextList = curTextStickers.filter { it is MultiTextSticker }.map {
                val multiTextSticker = it as MultiTextSticker
                multiTextSticker.toHistoryMultiTextSticker()
            }
            livingHistory.lastMultiTextListStickers = multiTextList

            val json = Gson().toJson(livingHistory)
            val key: String = if (isBeautyDataOfflineMode) offlineLivingHistoryKey else livingHistoryKey
            BeautyLog.logInfo(TAG, "[updateLivingHistoryStickers] by $where , key=$key , json=$json")
            SpUtils.getDefaultPreferences().edit().putString(key, json).apply()
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable(TAG, "[updateLivingHistoryStickers] by $where ,  save error", e)
        }
    }

    private fun ImageSticker.toHistoryImageSticker(): HistoryImageSticker {
        // A `startTime` that is not a number is saved as 0.
        return HistoryImageSticker(effectId, name, localDir, location, startTime.parseLongOrDefault(0))
    }

    /**
     * The two kinds fill the shared fields differently: a common sticker stores `sizeLimit` as
     * `textLimit` and `resPathName` as is, while a color sticker stores `fontSize` and `colorName`
     * and adds its colors. Each branch casts `property.value` to `TextProperty`, and a failed cast
     * is caught by the caller's try.
     */
    private fun BaseTextSticker.toHistoryTextSticker(): HistoryTextSticker? {
        return when (val textSticker = this) {
            is CommonTextSticker -> {
                textSticker.run {
                    HistoryTextSticker(
                        effectId = effectId,
                        name = name,
                        localDir = localDir,
                        location = location,
                        stickerText = stickerText,
                        resPathName = resPathName,
                        auditId = auditId,
                        textLimit = textSticker.sizeLimit,
                        aspect = (property.value as TextProperty).aspect,
                        effectWidth = (property.value as TextProperty).effectWidth,
                        startTime = startTime.parseLongOrDefault(0)
                    )
                }
            }
            is ColorTextSticker -> {
                textSticker.run {
                    HistoryTextSticker(
                        effectId = effectId,
                        name = name,
                        localDir = localDir,
                        location = location,
                        stickerText = stickerText,
                        resPathName = colorName,
                        auditId = auditId,
                        textLimit = textSticker.fontSize,
                        aspect = (property.value as TextProperty).aspect,
                        effectWidth = (property.value as TextProperty).effectWidth,
                        chooseTextColor = textColor,
                        textColors = colorListOrEmpty,
                        startTime = startTime.parseLongOrDefault(0)
                    )
                }
            }
            else -> {
                null
            }
        }
    }

    private fun MultiTextSticker.toHistoryMultiTextSticker(): HistoryMultiTextSticker {
        // Always saves exactly two items, `textItemFirst` and then `textItemSecond`, with each
        // one's text, index and position percentages.
        return HistoryMultiTextSticker(effectId, name, localDir, location, startTime.parseLongOrDefault(0), fontSize, textColor, colorList, auditId,
                listOf(
                    textItemFirst.toHistoryMultiTextItem(),
                    textItemSecond.toHistoryMultiTextItem()
                )
            )
    }

    private fun MultiTextItem.toHistoryMultiTextItem(): HistoryMultiTextSticker.Item {
        return HistoryMultiTextSticker.Item(stickerText, index, xPercent, yPercent)
    }

    @Keep
    data class LivingHistoryStickers(
        var lastImageSticker: HistoryTextSticker? = null,
        var lastTextSticker: HistoryTextSticker? = null,
        var lastMultiTextSticker: HistoryMultiTextSticker? = null
    )

    @Keep
    data class LivingHistoryStickerList(
        var lastImageListStickers: List<HistoryImageSticker>? = null,
        var lastTextSListStickers: List<HistoryTextSticker>? = null,
        var lastMultiTextListStickers: List<HistoryMultiTextSticker>? = null
    ) {
        /**
         * True only when each of the three lists is null or empty. A list holding even one sticker
         * makes it false.
         */
        fun isEmpty(): Boolean {
            return lastImageListStickers.isNullOrEmpty() && lastTextSListStickers.isNullOrEmpty() && lastMultiTextListStickers.isNullOrEmpty()
        }
    }

    /**
     * Shared by all three history kinds: each has an effect id and a numeric start time.
     */
    @Keep
    interface IHistorySticker {
        val effectId: Int
        val startTime: Long
    }

    @Keep
    data class HistoryImageSticker(
        override val effectId: Int,
        val name: String,
        var localDir: String,
        private val location: StickerLocation?,
        override val startTime: Long
    ) : IHistorySticker {
        /**
         * The JVM getter of this property would clash with the `getHistoryLocation()` function, so
         * it is renamed to `historyLocationValue`.
         */
        @get:JvmName("historyLocationValue")
        val historyLocation: StickerLocation get() = getHistoryLocation()

        /**
         * A stored null location comes back as a default `StickerLocation`, so callers never get
         * null.
         */
        fun getHistoryLocation(): StickerLocation {
            return location ?: StickerLocation()
        }
    }

    /**
     * Text fields default to empty strings, `aspect` and `effectWidth` to 0, and `textLimit` to 10
     * when the primary constructor is called without them.
     */
    @Keep
    data class HistoryTextSticker(
        override val effectId: Int,
        val name: String,
        var localDir: String,
        private val location: StickerLocation?,

        override val startTime: Long,
        val sdkWidth: Int = 0,
        val sdkHeight: Int = 0,
        var stickerText: String = "",
        var resPathName: String = "",
        var auditId: String = "",
        val aspect: Float = 0f,
        val effectWidth: Float = 0f,
        val textLimit: Int = 10,
        val chooseTextColor:StickerTextColor? = null,
        val textColors:List<StickerTextColor>? = null
    ) : IHistorySticker {
        /** The form the file history migration writes: the text, its icon file and its size ratio. */
        constructor(
            effectId: Int, effectName: String, dir: String, location: StickerLocation?, saveTime: Long,
            originText: String, originIconName: String, textFontText: String, scale: Float, width: Float,
            textLimitCount: Int, textColor: StickerTextColor?, textColors: List<StickerTextColor>?
        ) : this(
            effectId, effectName, dir, location, saveTime, stickerText = originText, resPathName = originIconName,
            aspect = scale, effectWidth = width, textLimit = textLimitCount, chooseTextColor = textColor, textColors = textColors
        )

        @get:JvmName("historyLocationValue")
        val historyLocation: StickerLocation get() = getHistoryLocation()

        fun getHistoryLocation(): StickerLocation {
            return location ?: StickerLocation()
        }
    }

    data class HistoryMultiTextSticker(
        @SerializedName("effectId")
        override val effectId: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("localDir")
        var localDir: String,
        @SerializedName("location")
        val location: StickerLocation?,
        @SerializedName("startTime")
        override val startTime: Long,
        @SerializedName("textLimit")
        val textLimit: Int,
        @SerializedName("chooseTextColor")
        val chooseTextColor: StickerTextColor?,
        @SerializedName("textColors")
        val textColors: List<StickerTextColor>?,
        @SerializedName("auditId")
        var auditId: String,

        @SerializedName("items")
        val items: List<Item>?
    ) : IHistorySticker {

        /**
         * One line of a multi-text sticker: its text, its index and its position as x/y
         * percentages, both 0 when not given.
         */
        data class Item(
            @SerializedName("stickerText")
            var stickerText: String,
            @SerializedName("index")
            var index: Int,
            @SerializedName("xPercent")
            var xPercent: Float = 0F,
            @SerializedName("yPercent")
            var yPercent: Float = 0F
        ) {
            val text: String get() = stickerText
        }
    }

    /**
     * For example, "123" gives 123, while "" or "abc" throws `NumberFormatException` and gives the
     * default instead.
     */
    private fun String.parseLongOrDefault(default: Long): Long {
        return try {
            this.toLong()
        } catch (e: NumberFormatException) {
            default
        }
    }
}
