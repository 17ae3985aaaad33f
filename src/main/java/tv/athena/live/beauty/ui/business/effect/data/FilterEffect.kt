/*
 * Builds an Effect from a ServerEffect by loading its config file or files through
 * LoadEffectUtils, and returns null whenever a needed file does not come back. Common effects load
 * one file into the filter cache. Style effects use the style cache, and filterType picks the
 * build: a filter-plus-makeup pair read from url/md5 and url2/md52, or a makeup effect made from a
 * list of files. Two extension checks then sort loaded effects by subtype.
 */
package tv.athena.live.beauty.ui.business.effect.data

import app.beauty.cache.CacheDir
import app.beauty.sticker.property.Effect
import tv.athena.live.beauty.core.api.IFileDownloadProvider
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.business.utils.LoadEffectUtils
import tv.athena.live.videoeffect.api.IVideoEffectService

suspend fun loadCommonEffect(
    serverEffect: ServerEffect,
    videoEffectService: IVideoEffectService,
    fileDownloadProvider: IFileDownloadProvider
): Effect.CommonEffect? {
    val effectFile = LoadEffectUtils.loadEffectConfigFile(
        CacheDir.FilterCache,
        serverEffect.id.toString(),
        serverEffect.name,
        serverEffect.url,
        serverEffect.md5,
        videoEffectService,
        fileDownloadProvider
    )
    // A missing file gives a null effect, never an effect without a file.
    return effectFile?.let {
        Effect.CommonEffect(serverEffect.id, serverEffect.name, it)
    }
}

private suspend fun loadStyleFilterUpEffect(
    serverEffect: ServerEffect,
    videoEffectService: IVideoEffectService,
    fileDownloadProvider: IFileDownloadProvider
): Effect.CompositeEffect.FilterUpEffect? {
    val filterEffectFile = LoadEffectUtils.loadEffectConfigFile(
        CacheDir.StyleUpCache,
        serverEffect.id.toString(),
        serverEffect.name,
        serverEffect.url,
        serverEffect.md5,
        videoEffectService,
        fileDownloadProvider
    )
    // The second load runs only when both url2 and md52 are non-null; otherwise makeUpEffectFile
    // stays null. Both loads use the same id and name under StyleUpCache.
    val makeUpEffectFile = serverEffect.url2?.let { url2 ->
        serverEffect.md52?.let { md52 ->
            LoadEffectUtils.loadEffectConfigFile(
                CacheDir.StyleUpCache,
                serverEffect.id.toString(),
                serverEffect.name,
                url2,
                md52,
                videoEffectService,
                fileDownloadProvider
            )
        }
    }
    // Both files are required: for example, if the filter file loads but md52 is null, the result
    // is null.
    return if (filterEffectFile != null && makeUpEffectFile != null) {
        Effect.CompositeEffect.FilterUpEffect(
            serverEffect.id,
            serverEffect.name,
            filterEffectFile,
            makeUpEffectFile
        )
    } else {
        null
    }
}

private suspend fun loadStyleMakeUpEffect(
    serverEffect: ServerEffect,
    videoEffectService: IVideoEffectService,
    fileDownloadProvider: IFileDownloadProvider
): Effect.CompositeEffect.MakeUpEffect? {
    val effectFileList = LoadEffectUtils.loadMultipleEffectConfigFile(
        CacheDir.StyleUpCache,
        serverEffect.id.toString(),
        serverEffect.name,
        serverEffect.url,
        serverEffect.md5,
        videoEffectService,
        fileDownloadProvider
    )
    // An empty list is treated the same as a failed load, so no MakeUpEffect is ever built with
    // zero files.
    return if (effectFileList == null || effectFileList.isEmpty()) {
        null
    } else {
        Effect.CompositeEffect.MakeUpEffect(serverEffect.id, serverEffect.name, effectFileList)
    }
}

suspend fun loadStyleEffect(
    serverEffect: ServerEffect,
    videoEffectService: IVideoEffectService,
    fileDownloadProvider: IFileDownloadProvider
): Effect.CompositeEffect? {

    return when {
        // Only the exact string "1" selects the filter-plus-makeup path; every other value falls
        // through to the makeup path.
        serverEffect.filterType == "1" -> {
            // 综合滤镜
            loadStyleFilterUpEffect(serverEffect,
                videoEffectService,
                fileDownloadProvider)
        }
        else -> {
            // 综合美妆
            loadStyleMakeUpEffect(serverEffect,
                videoEffectService,
                fileDownloadProvider)
        }
    }
}

/**
 * True for both composite subtypes, FilterUpEffect and MakeUpEffect alike.
 */
fun Effect.isStyleEffect(): Boolean {
    return this is Effect.CompositeEffect
}

fun Effect.CompositeEffect.isStyleFilterUpEffect(): Boolean {
    return this is Effect.CompositeEffect.FilterUpEffect
}
