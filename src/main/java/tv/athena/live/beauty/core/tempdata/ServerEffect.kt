/*
 * Holds one beauty or effect item as configured by the server, plus values read lazily from its
 * expandJson string. Each JSON-backed getter first checks a private nullable cache field; when
 * that field is null it calls a matching parse method, which builds a fresh JSONObject, reads one
 * key and falls back to a default when the JSON is empty or fails to parse. Errors are logged
 * rather than thrown. checkHasDownLoad works apart from the JSON: it looks up cached effect files
 * for both orientations and stores the outcome in hasDownload.
 */
package tv.athena.live.beauty.core.tempdata

import androidx.annotation.Keep
import app.beauty.cache.CacheDir
import app.beauty.effect.getEffectFilePath
import app.beauty.effect.getTypedEffectFilePath
import app.beauty.scope.BeautyModeChecker
import app.beauty.util.BeautyLog
import app.beauty.util.EffectUtils
import org.json.JSONObject

/**
 * Log tag shared by every parse error message below.
 */
private const val TAG = "EffectParse"

/**
 * 美颜和特效的服务端配置的effect
 * @param minValue 可调节的范围
 */
@Keep
data class ServerEffect(
    val id: Int,
    val orderNo: Int,
    val thumb: String?,
    val selectedThumb: String?,
    val url: String,
    var url2: String?,
    var auditSerialNo: String?,
    var name: String,
    val md5: String,
    val md52: String?,
    val filterType: String?,
    val displaySupport: String?,
    val operationType: Int,
    val normalThumb:String?,
    val topicName:String?,
    var isBeauty: Boolean = false,
    val localRes: Int = 0,
    val localSelectRes: Int = 0,
    val expandJson: String?,
    val baiduNormalThumb: String? = "",
    val baiduSelectedThumb: String? = "",
    val minValue: Float = 0f,
    val maxValue: Float = 1f,
    val channelDisplaySupport: String? = null,
) {

    /**
     * Caches like this one are declared in the class body, not the constructor, so equals,
     * hashCode and copy ignore them; a copied instance starts with empty caches and parses again
     * on first use.
     */
    private var clickTips: String? = null

    var isMakeUp: Boolean? = null

    /**
     * parseClickTip never returns null, so the first read fills the cache and later reads skip the
     * JSON.
     */
    val clickTip: String
        get() = clickTips ?: parseClickTip().also { clickTips = it }

    /**
     * The cache is public and writable, so a caller that sets isMakeUp decides the result without
     * any JSON being read.
     */
    fun isMakeUpType(): Boolean {
        return isMakeUp ?: parseIsMakeUpValue().also {
            isMakeUp = it
        }
    }

    /**
     * The result is written to hasDownload rather than returned; callers read that field after
     * this call.
     */
    fun checkHasDownLoad(
        effectCacheType: CacheDir,
        landscapeModel: Boolean = false
    ) {
        // The base file counts as downloaded if either the typed cache directory or the generic
        // effect path gives a non-empty path for this id, name and md5.
        var hasDownloaded = EffectUtils.isNotEmptyString(getTypedEffectFilePath(effectCacheType, id.toString(), name, md5)) ||
                EffectUtils.isNotEmptyString(getEffectFilePath(id.toString(), name, md5))

        // the landscape file is looked up under md5 first, then under md52
        val hasLandscapeDownLoad = if (landscapeModel || !EffectUtils.hasChannelDisplaySupport(this) || url2.isNullOrEmpty() ||
            EffectUtils.isNotEmptyString(getTypedEffectFilePath(effectCacheType, id.toString(), "${name}_landscape", md5)) ||
            EffectUtils.isNotEmptyString(getEffectFilePath(id.toString(), "${name}_landscape", md5))
        ) {
            // No landscape file is needed when landscape mode is requested, the item has no
            // channel display support, or there is no url2 for a landscape variant.
            true
        } else {
            (EffectUtils.isNotEmptyString(getTypedEffectFilePath(effectCacheType, id.toString(), "${name}_landscape", md52 ?: "")) ||
                    EffectUtils.isNotEmptyString(getEffectFilePath(id.toString(), "${name}_landscape", md52 ?: "")))
        }
        // Both checks must pass. For example, if the base file exists but url2 is set and no
        // "_landscape" file is found under md5 or md52, hasDownload becomes false.
        hasDownloaded = hasDownloaded && hasLandscapeDownLoad
        hasDownload = hasDownloaded
    }

    /**
     * Public override for the emotion type; getEmotionType never writes it, so when it is null the
     * JSON is parsed on every call.
     */
    var ovoEmotionValue: Int? = null

    fun getEmotionType(): Int {
        return ovoEmotionValue ?: parseEmotionValue(this)
    }

    private var levelLimitMessage: String? = null

    /**
     * parseLevelLimitMessage falls back to an empty string, so the cache is non-null after the
     * first call and is not parsed again.
     */
    fun getLevelEffectLimitMessage(): String {
        return levelLimitMessage ?: parseLevelLimitMessage(this).also {
            levelLimitMessage = it
        }
    }

    private var levelLimitType: Int? = null

    /**
     * isLevelLockedType and isLevelTimeLimitedType both derive from this value, so they share its
     * single parse.
     */
    fun getLevelLimitType(): Int {
        return levelLimitType ?: parseLevelLimitType(this).also {
            levelLimitType = it
        }
    }

    private var minRequireLevel: String? = null

    fun getMinRequireLevel(): String {
        return minRequireLevel ?: parseMinRequireLevel(this).also {
            minRequireLevel = it
        }
    }

    var ovoSupportClick: Boolean? = null

    //点击动图需要的点击类型
    fun getSupportClick(): Boolean {
        return ovoSupportClick ?: parseSupportClick(this).also { ovoSupportClick = it }
    }


    private var isLevelLimitRequire: Boolean? = null

    fun isLevelLimitRequireType(): Boolean {
        // The elvis result is discarded; the also block has already stored the parsed value, which
        // makes the following non-null assertion hold.
        isLevelLimitRequire ?: parseLevelEffectType(this).also { isLevelLimitRequire = it }
        return isLevelLimitRequire!!
    }


    private var isLevelLimitTimeRequire: Boolean? = null

    fun isLevelLimitTimeRequireType(): Boolean {
        // Same pattern as isLevelLimitRequireType: the cache is filled by the also block, and the
        // statement's own value is unused.
        isLevelLimitTimeRequire ?: parseLevelLimitTimeRequire(this).also {
            isLevelLimitTimeRequire = it
        }
        return isLevelLimitTimeRequire!!
    }

    private var stickerContent: String? = null

    fun getStickerContentString(add: Boolean): String {
        // parseStickerContent returns an empty string rather than null, so an item with no content
        // is cached as empty and the default text is applied on every call where add is true.
        stickerContent ?: parseStickerContent().also { stickerContent = it }
        val default = ""
        var result = stickerContent ?: default
        //点点关注点点心 添加默认文字的判断
        if (result.isEmpty() && add) {
            result = "点点关注点点心"
        }
        return result
    }

    /**
     * A null result is not cached, so items without expandJson parse again on each call.
     */
    fun getFaceDelValue(): Float? {
        return faceDelValue ?: parseFaceDelValue().also {
            faceDelValue = it
        }
    }

    private var faceDelValue: Float? = null

    var groupBid: String? = null

    private var showMultiplicand: Double? = null

    /**
     * Defaults to 1.0 when expandJson is null, empty, invalid or lacks the key;
     * {"showMultiplicand":2.5} gives 2.5.
     */
    fun getShowMultiplicand(): Double {
        return showMultiplicand ?: parseShowMultiplicand().also {
            showMultiplicand = it
        }
    }

    /**
     * Set only by checkHasDownLoad within this class; false until that runs.
     */
    var hasDownload = false

    private var isLevelLocked: Boolean? = null

    fun isLevelLockedType(): Boolean {
        return isLevelLocked ?: parseLevelLockedType(this).also { isLevelLocked = it }
    }


    private var isLevelTimeLimited: Boolean? = null

    fun isLevelTimeLimitedType(): Boolean {
        return isLevelTimeLimited ?: parseLevelTimeLimitedType(this).also { isLevelTimeLimited = it }
    }

    /**
     * Short form for logs that leaves out the URLs, md5 values and JSON.
     */
    fun toSimpleString(): String {
        return "SE(id=${id}, name=${name}, topicName=$topicName)"
    }

    //处理是否是部位染色
    private var isPartLight: Boolean? = null

    /**
     * The private property and this function share the name isPartLight; the property is the cache
     * and the function is the public accessor.
     */
    fun isPartLight() = isPartLight ?: parsePartLight().also {
        isPartLight = it
    }

    private var defaultMultiTextCache: List<String>? = null

    /**
     * Null results, when there is no JSON or no "contents" array, are not cached and lead to a
     * fresh parse on each read.
     */
    val defaultMultiText: List<String>? get() = defaultMultiTextCache ?: parseMultiStickerDefaultText().also {
        defaultMultiTextCache = it
    }

    //是否支持人像分割
    private var supportBgSegmentCache: Boolean? = null

    val supportBgSegment: Boolean get() = supportBgSegmentCache ?: parseSupportBgSegment().also {
        supportBgSegmentCache = it
    }

    //绿幕抠图特殊处理
    private var defaultGreenMattingBg: Int? = null

    /**
     * parseDefaultGreenMattingBg returns 0 when nothing is found, so this getter returns a
     * non-null Int.
     */
    fun getDefaultGreenMattingBg() = defaultGreenMattingBg ?: parseDefaultGreenMattingBg().also {
        defaultGreenMattingBg = it
    }

    //支持的topic道具类型
    private var topicType: String? = null

    /**
     * optString gives an empty string for a missing key, so only a null or empty expandJson, or a
     * parse failure, leaves the cache null and causes a re-parse.
     */
    fun getTopicType() = topicType ?: parseTopicType().also {
        topicType = it
    }

    /**
     * A missing key yields an empty string from optString, so the tip is empty rather than null.
     */
    private fun parseClickTip(): String {
        var clickTip = ""
        try {
            val tip = expandJson?.takeIf {
                it.isNotEmpty()
            }?.run {
                JSONObject(this).optString("ovo_click_tips")
            }
            clickTip = tip ?: clickTip
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "parse click tip json error")
        }

        return clickTip
    }

    private fun parseLevelLimitTimeRequire(effect: ServerEffect): Boolean {
        var levelLimitTimeRequire = false
        try {
            val isLevelLimitTimeRequireValue = effect.expandJson?.takeIf {
                it.isNotEmpty()
            }?.run {
                // optBoolean returns false for a missing key, matching the default used when the
                // JSON is absent.
                JSONObject(this).optBoolean("levelLimitTimeRequire")
            }
            levelLimitTimeRequire = isLevelLimitTimeRequireValue ?: levelLimitTimeRequire
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "parse parseLevelLimitTimeRequire json error")
        }

        return levelLimitTimeRequire
    }

    private fun parseLevelEffectType(effect: ServerEffect): Boolean {

        var levelLimitRequire = false
        try {
            val isLevelLimitRequireValue = effect.expandJson?.takeIf {
                it.isNotEmpty()
            }?.run {
                JSONObject(this).optBoolean("levelLimitRequire")
            }
            levelLimitRequire = isLevelLimitRequireValue ?: levelLimitRequire
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "parse parseLevelEffectType json error")
        }

        return levelLimitRequire
    }

    private fun parseSupportClick(effect: ServerEffect): Boolean {
        var hasClickSupport = false
        try {
            effect.expandJson?.takeIf {
                it.isNotEmpty()
            }?.apply {
                val json = JSONObject(this)
                // Only the integer 1 turns click support on; any other value, or a missing key,
                // leaves it false.
                if (json.optInt("ovo_support_click") == 1) {
                    //支持点击触发业务
                    hasClickSupport = true
                }
            }
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "parse ovo_click_tips json error")
        }

        return hasClickSupport
    }

    private fun parseMinRequireLevel(effect: ServerEffect): String {
        var minRequireLevel = ""
        try {
            val levelMinRequireLevelString = effect.expandJson?.takeIf {
                it.isNotEmpty()
            }?.run {
                JSONObject(this).optString("minRequireLevel")
            }
            minRequireLevel = levelMinRequireLevelString ?: minRequireLevel
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "parse parseMinRequireLevel json error")
        }

        return minRequireLevel!!
    }

    private fun parseLevelLimitType(effect: ServerEffect): Int {
        var limitType = 0
        try {
            limitType = effect.expandJson?.takeIf {
                it.isNotEmpty()
            }?.run {
                // optInt gives 0 for a missing key, so 0 means no level limit type was found.
                JSONObject(this).optInt("levelLimitType")
            } ?: limitType
        } catch (e: Exception) {

            BeautyLog.logError(TAG, "parse parseLevelLimitType json error")

        }

        return limitType
    }

    private fun parseLevelLimitMessage(effect: ServerEffect): String {
        var levelLimitMessage = ""
        try {
            val levelLimitMessageString = effect.expandJson?.takeIf {
                it.isNotEmpty()
            }?.run {
                JSONObject(this).optString("levelLimitMessage")
            }

            levelLimitMessage = levelLimitMessageString ?: ""
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "parse parseLevelLimitMessage json error")

        }

        return levelLimitMessage
    }

    //parse emotion of ovo
    private fun parseEmotionValue(effect: ServerEffect): Int {
        var emotionType = 0
        try {
            emotionType = effect.expandJson?.takeIf {
                it.isNotEmpty()
            }?.run {
                // The value is returned to getEmotionType without being stored in ovoEmotionValue.
                JSONObject(this).optInt("lpfm2OvoEmotionType")
            } ?: emotionType
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "parse parseEmotionValue json error")

        }

        return emotionType
    }

    private fun parseTopicType(): String? {
        var topicType: String? = null
        try {
            topicType = expandJson?.takeIf {
                it.isNotEmpty()
            }?.run {
                JSONObject(this).optString("topicType")
            }
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "parse parseTopicType json error")
        }

        return topicType
    }

    private fun parseIsMakeUpValue(): Boolean {
        var hasMakeUp = false
        try {
            hasMakeUp = expandJson?.takeIf {
                it.isNotEmpty()
            }?.run {
                // The JSON is parsed twice here, and filterType is read from the JSON rather than
                // from the constructor field of the same name; either key equal to 1 marks the
                // item as makeup.
                val makeup2Result = JSONObject(this).optInt("isMakeupEffect")
                val makeup1Result = JSONObject(this).optInt("filterType")
                makeup2Result == 1 || makeup1Result == 1
            } ?: hasMakeUp
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "parse isMake up value json error")
        }

        return hasMakeUp
    }

    private fun parseSupportBgSegment(): Boolean {
        var supportBgSegment = false
        try {
            supportBgSegment = expandJson?.takeIf {
                it.isNotEmpty()
            }?.run {
                // Only bgsegment equal to 1 enables background segmentation support.
                val result = JSONObject(this).optInt("bgsegment")
                result == 1
            } ?: supportBgSegment
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "parse support bgsegment json error")
        }

        return supportBgSegment
    }

    private fun parseDefaultGreenMattingBg(): Int {
        var defaultGreenMattingBg = 0
        try {
            // Unlike the other parsers, this one does not skip an empty string, so an empty
            // expandJson throws, which is caught and logged with its stack trace, and 0 is
            // returned.
            defaultGreenMattingBg = expandJson?.run {
                JSONObject(this).optInt("defaultGreenMattingBg")
            } ?: defaultGreenMattingBg
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable(TAG, "[parseDefaultGreenMattingBg] $name parse expandJson:$expandJson error", e)
        }
        return defaultGreenMattingBg
    }

    private fun parseMultiStickerDefaultText(): List<String>? {
        var multiStickerText: List<String>? = null
        try {
            multiStickerText = expandJson?.takeIf {
                it.isNotEmpty()
            }?.run {
                // Missing or non-array "contents" gives null; otherwise each entry is turned into
                // a string, so {"contents":["a",2]} becomes ["a", "2"].
                val aray = JSONObject(this).optJSONArray("contents")
                if (aray != null) {
                    val list = mutableListOf<String>()
                    for (i in 0 until aray.length()) {
                        val content = aray.optString(i)
                        list.add(content)
                    }
                    list
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "parse multi sticker default text json error")
        }
        return multiStickerText
    }

    private fun parsePartLight(): Boolean {
        var havePartLight = false
        try {
            havePartLight = expandJson?.takeIf {
                it.isNotEmpty()
            }?.run {
                // Only isHighlightItem equal to 1 marks the item as part highlighting.
                val keyValue: Int = JSONObject(this).optInt("isHighlightItem")
                keyValue == 1
            } ?: havePartLight
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "parse part light json error")
        }

        return havePartLight
    }

    private fun parseFaceDelValue(): Float? {
        var delValue: Float? = null
        try {
            delValue = expandJson?.takeIf {
                it.isNotEmpty()
            }?.run {
                // optDouble returns NaN for a missing key, so non-empty JSON without this key
                // gives NaN, not null.
                JSONObject(this).optDouble("lpfm2OvoDefaultValue").toFloat()
            }

        } catch (e: Exception) {
            BeautyLog.logError(TAG, "parse face delvalue json error")
        }

        return delValue
    }

    private fun parseShowMultiplicand(): Double {
        var showMultiplicand = 1.0
        try {
            showMultiplicand = expandJson?.takeIf {
                it.isNotEmpty()
            }?.run {
                // The explicit fallback of 1.0 covers a missing key; the outer elvis covers null
                // or empty JSON.
                JSONObject(this).optDouble("showMultiplicand", 1.0)
            } ?: showMultiplicand
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "parse parseShowMultiplicand json error")
        }

        return showMultiplicand
    }

    private fun parseLevelLockedType(effect: ServerEffect): Boolean {
        // Lock state depends on BeautyModeChecker accepting the parsed level limit type.
        val levelType = effect.getLevelLimitType()
        return BeautyModeChecker.isSupportedMode(levelType)
    }

    private fun parseLevelTimeLimitedType(effect: ServerEffect): Boolean {
        val levelType = effect.getLevelLimitType()
        // Only the level limit type 2 counts as time limited; any other value, including the
        // default 0, gives false.
        return levelType == 2
    }

    private fun parseStickerContent(): String {
        var result: String? = ""
        try {
            result = expandJson?.takeIf {
                it.isNotEmpty()
            }?.run {
                var content: String? = JSONObject(this).optString("content")
                if (content != null) {
                    // The marker "&nbsp" (no semicolon) becomes a CRLF line break, e.g. "a&nbspb"
                    // becomes "a\r\nb".
                    content = content.replace("&nbsp", "\r\n", false)
                }
                // Logs the converted content each time a sticker's text is parsed.
                BeautyLog.logInfo(TAG, "name=${name}, defaultContent=$content")
                content
            }
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "parse sticker contentvalue json error")
        }

        // Any failure or missing JSON collapses to an empty string so the cache in
        // getStickerContentString becomes non-null.
        return result ?: ""

    }

    companion object {
        /**
         * String codes named for display modes; nothing in this class compares displaySupport
         * against them.
         */
        const val DISPLAY_SUPPORT_ALL = "1"
        const val DISPLAY_SUPPORT_LAND = "2"
        const val DISPLAY_SUPPORT_PORT = "0"
    }

}
