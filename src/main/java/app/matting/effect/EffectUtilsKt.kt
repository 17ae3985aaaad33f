/*
 * Extension helpers on ServerEffect that set hasDownload from the local cache, classify the
 * effect, and read its face value as a Float. Both refresh helpers take the cache type, id, name
 * and md5: one hands the check to VirBgResFileUtils, the other builds the typed file path and only
 * tests that the file exists.
 */
package app.matting.effect

import app.beauty.cache.CacheDir
import app.beauty.effect.getTypedEffectFilePath
import app.beauty.util.BeautyLog
import app.beauty.util.EffectUtils
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.utils.VirBgResFileUtils

fun ServerEffect.refreshHasDownload(effectCacheType: CacheDir) {
    hasDownload = VirBgResFileUtils.checkEffectCache(
            effectCacheType, id.toString(), name, md5
    )
}

/**
 * 是否是本地
 */
fun ServerEffect.isLocalEffect(): Boolean {
    // An id of 0 or any negative id, such as -3, counts as local; 5 does not.
    return id <= 0
}

fun ServerEffect.refreshHasDownloadByPath(effectCacheType: CacheDir) {
    val path = getTypedEffectFilePath(
            effectCacheType, id.toString(), name, md5
    )
    hasDownload = EffectUtils.isFileAndExisted(path)
}

fun ServerEffect.getSafeFaceDelValue(): Float {
    // A null value and a NaN value both end as 0F; only NaN is logged, with the effect id.
    return getFaceDelValue()?.toFloat()?.run {
        if (this.isNaN()) {
            BeautyLog.logInfo("getSafeFaceDelValue", "isNaN=$id")
            0F
        } else {
            this
        }
    } ?: 0F
}

/**
 * A background entry that carries no resource to download: choosing it clears the background.
 */
fun ServerEffect.isEmptyBgRes(): Boolean = url.isEmpty()
