/*
 * Answers questions about effects: whether an effect config or directory passes
 * FileUtil.checkEffectConfig, which emotion type an expand JSON carries, and whether an effect is
 * the current selection or supports landscape. The landscape checks read the string
 * channelDisplaySupport, where "0", null and an empty value all mean no landscape.
 */
package app.beauty.util

import android.text.TextUtils
import app.beauty.effect.BeautyEffectRepo
import org.json.JSONObject
import tv.athena.live.beauty.core.tempdata.ServerEffect

object EffectUtils {
    private const val TAG = "EffectUtils"
    fun isEmptyString(effectConfig: String?): Boolean {
        return FileUtil.checkEffectConfig(effectConfig) == 0
    }

    /** True when the directory holds an effect whose config lists at least one effect. */
    fun isNotEmptyString(effectDir: String?): Boolean = FileUtil.checkEffectConfig(effectDir) == 0

    /** True when [path] exists: an effect is unzipped into a directory at its file path. */
    fun isFileAndExisted(path: String?): Boolean = !path.isNullOrEmpty() && java.io.File(path).exists()

    fun getExpandEmotionType(json: String?): Int {
        var emotionType = 0
        try {
            if (!json.isNullOrEmpty()) {
                // optInt gives 0 when the key is missing, and a malformed string is logged, so
                // both cases return 0.
                emotionType = JSONObject(json).optInt("lpfm2OvoEmotionType")
            }
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "parse getExpandJsonEmotionType json error")
        }
        return emotionType
    }

    /** Whether effectId is the effect in use now, the first of the selected pair. */
    fun isCurrentEffect(repo: BeautyEffectRepo?, effectId: Int): Boolean =
        repo?.selectedPair?.value?.first?.id == effectId

    fun supportsLandscape(repo: BeautyEffectRepo?, effectId: Int): Boolean {
        var template: ServerEffect? = null
        val emoticonsList = ArrayList<ServerEffect>()
        // 搜索所有已下载的模版，如果遍历完都没有，就尝试搜索所有的模版
        repo?.downloadedGroupsFlow?.value?.forEach {
            emoticonsList.addAll(it.emoticonsList)
        }
        repo?.availableGroupsFlow?.value?.forEach {
            emoticonsList.addAll(it.emoticonsList)
        }
        template = emoticonsList.firstOrNull { it.id == effectId }
        val channelDisplaySupport = template?.channelDisplaySupport
        val isSupportLandscape = channelDisplaySupport != "0"
        BeautyLog.logInfo(TAG, "[supportLandscape] channelDisplaySupport = $channelDisplaySupport, isSupportLandscape = $isSupportLandscape")
        // An unknown id or a null or empty value gives false, "0" gives false, and any other value
        // such as "1" gives true.
        return if (TextUtils.isEmpty(channelDisplaySupport)) {
            false
        } else {
            isSupportLandscape
        }
    }

    fun hasChannelDisplaySupport(effect: ServerEffect): Boolean {
        val channelDisplaySupport = effect.channelDisplaySupport
        val isPortrait = channelDisplaySupport == "0"
        // The same rule as supportsLandscape, applied to one effect that is already in hand.
        return !TextUtils.isEmpty(channelDisplaySupport) && !isPortrait
    }
}
