/*
 * Resolves a server-described face-shape effect into a loadable effect file and wraps it as a
 * FaceEffect. loadFaceEffect calls loadFaceEffectFile. For the sentinel id -10086, that function
 * picks a bundled default path from the beauty mode, the effect's md5 marker and the repo's
 * face-white flag, then parses it on the IO dispatcher. Every other id, or an empty sentinel path,
 * goes through LoadEffectUtils under the shape cache. A null file makes loadFaceEffect return
 * null.
 */
package tv.athena.live.beauty.ui.business.utils

import app.beauty.cache.CacheDir
import app.beauty.effect.BeautyEffectRepo
import app.beauty.effect.getDefaultFacePath
import app.beauty.effect.getDefaultFaceWhitePath
import app.beauty.sticker.property.FaceEffect
import app.beauty.util.BeautyLog
import app.effect2.EffectFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.athena.live.beauty.core.api.IFileDownloadProvider
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.videoeffect.api.IVideoEffectService

/**
 * 获取 id=-10086 的默认兜底美型对应的本地路径
 * @param effect ServerEffect
 */
private suspend fun getCurOutDefaultFaceEffectSentinelPath(
    effect: ServerEffect,
    coreEffectDataApi: BeautyEffectRepo?,
    mode: BeautyMode?
): String? {
    // Outside DEFAULT mode, including a null mode, only the md5 marker decides: "local_md5" gives
    // the plain default path, "old_local_md5" gives the white variant, and anything else logs a
    // warning and falls back to the plain path without reading the repo flag.
    if (BeautyMode.DEFAULT != mode) {
        val isLocalDefaultFace = -10086 == effect.id && "local_md5" == effect.md5
        val isLocalDefaultFaceOld = -10086 == effect.id && "old_local_md5" == effect.md5
        BeautyLog.logInfo(
            "LoadFaceEffectExt",
            "[getCurOutDefaultFaceEffectSentinelPath] isLocalDefaultFace:${isLocalDefaultFace}, isLocalDefaultFaceOld=${isLocalDefaultFaceOld}"
        )
        return when {
            isLocalDefaultFace -> {
                getDefaultFacePath()
            }
            isLocalDefaultFaceOld -> {
                getDefaultFaceWhitePath()
            }
            else -> {
                BeautyLog.logWarn(
                    "LoadFaceEffectExt",
                    "[getCurOutDefaultFaceEffectSentinelPath]: not hit default param"
                )
                getDefaultFacePath()
            }
        }
    }
    // Only in DEFAULT mode does the face-white flag decide; a null repo or a null flag value
    // counts as false and gives the plain default path.
    val isFaceWhiteConfig = coreEffectDataApi?.getFaceWhiteConfigFlow()?.value ?: false
    BeautyLog.logInfo(
        "LoadFaceEffectExt",
        "[getCurOutDefaultFaceEffectSentinelPath] isFaceWhiteConfig:${isFaceWhiteConfig}"
    )
    return if (isFaceWhiteConfig) {
        return getDefaultFaceWhitePath()
    } else {
        return getDefaultFacePath()
    }
}

/**
 * 加载单个美型Effect
 * @param effect ServerEffect
 */
suspend fun loadFaceEffect(
    effect: ServerEffect,
    service: IVideoEffectService,
    coreEffectDataApi: BeautyEffectRepo,
    mode: BeautyMode,
    provider: IFileDownloadProvider,
    isCustom: Boolean
): FaceEffect? {
    val file = loadFaceEffectFile(effect, service, coreEffectDataApi, mode, provider)
    return if (file != null)
        // A custom effect gets -1 as its first id and a name prefixed with the custom label, while
        // the second argument still carries the server id.
        FaceEffect(
            if (isCustom) -1 else effect.id,
            effect.id,
            if (isCustom) "自定义${effect.name}" else effect.name,
            file
        ).apply {
            // The mixed value is seeded from the server's default, min and max inside apply, so
            // callers receive the effect already initialised.
            initMixedValue(effect.getFaceDelValue(), effect.minValue, effect.maxValue)
        }
    else null
}

/**
 * 加载单个美型EffectFile
 * @param effect ServerEffect
 */
suspend fun loadFaceEffectFile(
    effect: ServerEffect,
    service: IVideoEffectService,
    coreEffectDataApi: BeautyEffectRepo?,
    mode: BeautyMode?,
    provider: IFileDownloadProvider
): EffectFile? {
    if (-10086 == effect.id) {
        val path = getCurOutDefaultFaceEffectSentinelPath(effect, coreEffectDataApi, mode)
        // A null or empty path skips the local parse and falls through to the cache-or-download
        // route below, as for any other id.
        if (path.isNullOrEmpty().not()) {
            return withContext(Dispatchers.IO) {
                val path = getCurOutDefaultFaceEffectSentinelPath(effect, coreEffectDataApi, mode)
                // Parsing runs on the IO dispatcher; only the first parsed file is used, and an
                // empty result returns null here instead of falling back to the download route.
                service.parseEffectConfig(path ?: "", effect.id.toString())
                    .getOrNull(0).also {
                        BeautyLog.logInfo("LoadFaceEffectExt", "[loadEffectFile] success, file=$it")
                    }
            }
        }
    }
    return LoadEffectUtils.loadEffectConfigFile(
        CacheDir.ShapeCache, effect.id.toString(),
        effect.name, effect.url, effect.md5, service, provider
    )
}
