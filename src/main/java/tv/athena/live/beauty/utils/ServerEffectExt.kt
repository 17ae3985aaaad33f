/*
 * Extensions on ServerEffect, EffectGroup and effect lists that read flags out of an effect's
 * expandJson, look effects up by id and fetch effect resources into the cache. The flag readers
 * parse expandJson again on every access and fall back to false or null on absent or malformed
 * JSON; parseUseBgEffectType builds on isMattingBgVideoRes. downloadEffect checks the typed cache
 * folder and an older untyped folder, then downloads through the IFileDownloadProvider, unzips on
 * the IO dispatcher and returns the typed path. downloadVirBgFileRes hands the same fields to
 * VirBgResFileUtils, and the JvmName wrappers give each call form its own JVM name.
 */
package tv.athena.live.beauty.utils

import app.beauty.model.BeautyDownloadInfo
import app.beauty.config.EventCallback
import app.beauty.cache.CacheDir
import app.beauty.effect.*
import app.beauty.util.BeautyLog
import app.beauty.util.EffectFileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.resume
import tv.athena.live.beauty.core.api.IFileDownloadProvider
import tv.athena.live.beauty.core.effect.SpecialEffectsPackType
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect

private const val TAG = "ServerEffectExt"

/**
 * True only when groupBid equals one of the two listed group ids; a null groupBid gives false.
 */
internal val ServerEffect.isBody811Effect: Boolean
    get() = groupBid != null && (groupBid == "body811" || groupBid == "body811300")

@JvmName("isBody811EffectOf")
internal fun isBody811Effect(effect: ServerEffect): Boolean = effect.isBody811Effect

/**
 * Reads the integer isWholeBody from expandJson and accepts only 1, so a missing key (optInt gives
 * 0), a null or empty string, or JSON that fails to parse all give false.
 */
internal val ServerEffect.isWholeBody: Boolean
    get() {
        if (!expandJson.isNullOrEmpty()) {
            try {
                val isWholeBody = JSONObject(expandJson!!).optInt("isWholeBody")
                return isWholeBody == 1
            } catch (e: Exception) {

            }
        }
        return false
    }

/** The call forms of [isWholeBody]. */
@JvmName("isWholeBodyCall")
internal fun ServerEffect.isWholeBody(): Boolean = isWholeBody

/**
 * JvmName keeps this apart from the property getter and the call form above, which would otherwise
 * all compile to a static isWholeBody(ServerEffect).
 */
@JvmName("isWholeBodyEffect")
internal fun isWholeBody(effect: ServerEffect): Boolean = effect.isWholeBody

/**
 * Only null is checked up front; any string that fails to parse is logged with the effect name and
 * gives false, as does a missing isVideo key.
 */
internal val ServerEffect.isMattingBgVideoRes: Boolean
    get() {
        if (expandJson == null) {
            return false
        }
        try {
            return JSONObject(expandJson!!).optBoolean("isVideo")
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable(TAG, "[isMattingBgVideoRes] $name parse expandJson:$expandJson error", e)
        }
        return false
    }

internal fun ServerEffect.parseSpecialEffectsPackType(): SpecialEffectsPackType? = parseSpecialEffectsPackType

/**
 * Renamed because the receiver form near the end of the file also compiles to a static
 * parseUseBgEffectType(ServerEffect); the property getter is named getParseUseBgEffectType and
 * does not clash.
 */
@JvmName("parseUseBgEffectTypeOf")
internal fun parseUseBgEffectType(effect: ServerEffect): SpecialEffectsPackType? = effect.parseUseBgEffectType

/**
 * The value is read as a string and then converted with toInt, so a missing or non-numeric entry
 * throws, is caught and logged, and the result is null.
 */
internal val ServerEffect.parseSpecialEffectsPackType: SpecialEffectsPackType?
    get() {
        try {
            if (!expandJson.isNullOrEmpty()) {
                val jsondata = expandJson!!
                val replacementType =
                    JSONObject(jsondata).optString("specialEffectsPackType").toInt()
                // Compares the number against the value of five pack types in turn; any other
                // number falls through to the null return below.
                if (replacementType == SpecialEffectsPackType.background_replacement_video.value) return SpecialEffectsPackType.background_replacement_video
                if (replacementType == SpecialEffectsPackType.background_replacement_image.value) return SpecialEffectsPackType.background_replacement_image
                if (replacementType == SpecialEffectsPackType.segment_keying.value) return SpecialEffectsPackType.segment_keying
                if (replacementType == SpecialEffectsPackType.green_bg_replacement.value) return SpecialEffectsPackType.green_bg_replacement
                if (replacementType == SpecialEffectsPackType.green_segment_keying.value) return SpecialEffectsPackType.green_segment_keying

            }
        } catch (e: Exception) {
            BeautyLog.logError("parseSupportEffectPackType", "parse face delvalue json error")
        }
        return null
    }

/**
 * The result is never null despite the nullable type: it starts as background_replacement_image
 * and switches to background_replacement_video only when isMattingBgVideoRes is true, e.g. for
 * expandJson {"isVideo":true}.
 */
internal val ServerEffect.parseUseBgEffectType: SpecialEffectsPackType?
    get() {
        var useBgEffectType: SpecialEffectsPackType? = SpecialEffectsPackType.background_replacement_image
        // 根据 expandJson 里面的 isVideo 字段判断是否是视频资源
        val isVideoEffect = isMattingBgVideoRes
        if (isVideoEffect) {
            useBgEffectType = SpecialEffectsPackType.background_replacement_video
        }
        BeautyLog.logInfo(TAG, "parseUseBgEffectType useBgEffectType=" +useBgEffectType)
        return useBgEffectType
    }

internal fun ServerEffect.describeEffect(): String {
    return "SE(id=$id, name=$name, extend=${expandJson})"
}

internal val EffectGroup.isBody811Group: Boolean
    get() = bid != null && (bid == "body811" || bid == "body811300")

/**
 * Linear search returning the first emoticon whose id equals the argument, or null when none
 * matches.
 */
internal fun EffectGroup.findEmoticonById(id: Int?): ServerEffect? {
    return emoticonsList.firstOrNull {
        it.id == id
    }
}

/**
 * An empty list, or one whose first element has id -10086, counts as a placeholder; later elements
 * are not inspected.
 */
internal val List<ServerEffect>.isPlaceholderList: Boolean
    get() = isEmpty() || (getOrNull(0)?.id == -10086)

/**
 * 下载/解压下载好的zip
 * @return 下载失败返回 null, 否则返回解压后的效果路径(不存在则返回 null)
 */
internal suspend fun ServerEffect.downloadEffect(
    effectCacheType: CacheDir,
    provider: IFileDownloadProvider,
    forceDownLoad: Boolean = false
): String? {
    // Both cache layouts are probed with the same id, name and md5 before deciding whether to
    // fetch.
    val effectId = id.toString()
    val hasDownloadType = isTypedEffectFileExisted(effectCacheType, effectId, name, md5)
    val hasDownloadNoType = isEffectFileExisted(effectId, name, md5)
    BeautyLog.logInfo(TAG, "[downloadEffect] effect:${this}, effectCacheType:$effectCacheType, forceDownLoad:$forceDownLoad, hasDownLoadWithType:$hasDownloadType, hasDownLoadNoType:$hasDownloadNoType")
    // Three outcomes: download when forced or when nothing is cached, reuse the typed copy, or
    // migrate the untyped copy and run again.
    return if (forceDownLoad || (!hasDownloadType && !hasDownloadNoType)) {
        // Suspends until the provider reports: onResult resumes with true, onCancel and onError
        // resume with false, and the progress and completion callbacks do not resume.
        val downLoadSuccess = suspendCancellableCoroutine<Boolean> { deferred ->
            provider.downloadFile(
                BeautyDownloadInfo(// 僅同Type的才進行下載
                    buildZipFileName(effectId, name, md5), getTypedEffectDir(effectCacheType, effectId), false, 0, url
                ),
                object : EventCallback() {
                    override fun onCancel() {
                        BeautyLog.logInfo(TAG, "[downloadEffect] [ServerEffect download onCanceled] ")
                        deferred.resume(false)
                    }

                    override fun onResult(msg: String?) {
                        BeautyLog.logInfo(TAG, "[downloadEffect] [ServerEffect download onComplete] msg:$msg")
                        deferred.resume(true)
                    }

                    override fun onError(code: Int, info: String?) {
                        BeautyLog.logError(
                            TAG,
                            "[downloadEffect] [ServerEffect download onFailure] errorCode:$code, errorInfo:$info, effect:${this@downloadEffect}"
                        )
                        deferred.resume(false)
                    }

                    override fun onProgress(progress: Int) {
                    }


                    override fun onComplete() {
                    }

                }
            )
        }
        if (downLoadSuccess) {
            // 解压下载好的zip
            withContext(Dispatchers.IO) {
                // Unzip and zip-deletion failures are only logged; the existence check below then
                // decides the result, so a failed unzip returns null rather than throwing.
                try {
                    val zipDir = getTypedZipPath(effectCacheType, effectId, name, md5)
                    val targetDir = getTypedEffectFilePath(effectCacheType, effectId, name, md5)
                    EffectFileUtils.unzipFile(zipDir, targetDir)
                    //解压完成后删除压缩包
                    try {
                        // Deletion has its own try so that a failure here does not skip the
                        // existence check after a successful unzip.
                        EffectFileUtils.deleteFile(File(zipDir))
                    } catch (e: Exception) {
                        BeautyLog.logErrorThrowable(TAG, "[downloadEffect] after unzip, delete zip error", e)
                    }
                } catch (e: Exception) {
                    BeautyLog.logWarn(TAG, "unZipFolder error: $e")
                }

                BeautyLog.logInfo(TAG, "[downloadEffect] effectId:$effectId, name:$name, finish!")
                // The last expression of the withContext block becomes the function's return
                // value.
                if (isTypedEffectFileExisted(effectCacheType, effectId, name, md5)) {
                    getTypedEffectFilePath(effectCacheType, effectId, name, md5)
                } else {
                    null
                }
            }

        } else {
            // A cancelled or failed download returns null without touching the cache.
            null
        }
    } else if (hasDownloadType) {
        getTypedEffectFilePath(effectCacheType, effectId, name, md5).also {
            BeautyLog.logInfo(TAG, "[downloadEffect] is exists path:$it")
        }
    } else if (hasDownloadNoType) {
        // This branch is reached only with forceDownLoad false and no typed copy. Because the
        // untyped folder is deleted before the recursive call, the second pass either finds the
        // typed copy and returns its path or, if the copy did not land, falls into the download
        // branch.
        BeautyLog.logInfo(TAG, "[downloadEffect] hasDownLoadNoType, do copy ${getEffectFilePath(effectId, name, md5)} to new dir ${getTypedEffectFilePath(effectCacheType, effectId, name, md5)} and delete origin")
        //兼容策略, 之前下载的老资源会在无类型文件夹下面, 会强制copy到有类型的文件夹下
        EffectFileUtils.copyPath(
            getEffectFilePath(effectId, name, md5),
            getTypedEffectFilePath(effectCacheType, effectId, name, md5)
        )
        //delete orign file"
        EffectFileUtils.deleteFile(File(getEffectDir(effectId)))
        BeautyLog.logInfo(TAG, "[downloadEffect] after effectId:$effectId in new dir, do downloadEffect again")
        downloadEffect(effectCacheType, provider, forceDownLoad)
    } else {
        null
    }
}

/**
 * 下载/解压下载好的虚拟背景路径
 */
internal suspend fun ServerEffect.downloadVirBgFileRes(effectCacheType: CacheDir, provider: IFileDownloadProvider): String? {
    val effectId = id.toString()
    val name = this.name
    val url = this.url
    val md5 = this.md5
    // The effect's fields are read into locals and passed on; the result is null when the loader
    // returns no file, otherwise that file's bgFilePath.
    val resFile = VirBgResFileUtils.loadVirBgResFile(effectCacheType, effectId, name, url, md5, provider)
    return resFile?.bgFilePath
}

/** The group's effect with this id, null when the group has none (or the id is null). */
fun EffectGroup.findServerEffect(effectId: Int?): ServerEffect? = emoticonsList.firstOrNull { it.id == effectId }

internal fun ServerEffect.parseUseBgEffectType(): SpecialEffectsPackType? = parseUseBgEffectType

/**
 * Call and parameter forms of isMattingBgVideoRes, each renamed so that neither shares the JVM
 * signature isMattingBgVideoRes(ServerEffect) with the other.
 */
@JvmName("isMattingBgVideoResOf")
internal fun ServerEffect.isMattingBgVideoRes(): Boolean = isMattingBgVideoRes

@JvmName("isMattingBgVideoResIn")
internal fun isMattingBgVideoRes(effect: ServerEffect): Boolean = effect.isMattingBgVideoRes

/**
 * Parameter form of findEmoticonById, renamed so its JVM signature does not collide with the
 * extension it delegates to.
 */
@JvmName("findEmoticonByIdIn")
internal fun findEmoticonById(group: EffectGroup, id: Int?): ServerEffect? = group.findEmoticonById(id)
