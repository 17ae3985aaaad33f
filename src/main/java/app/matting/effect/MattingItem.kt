/*
 * A list entry that wraps a ServerEffect and tracks its download state. The state is first taken
 * from serverEffect.hasDownload and is later rechecked against the disk cache chosen by resType.
 */
package app.matting.effect

import app.beauty.cache.CacheDir
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.matting.model.DownLoadType
import tv.athena.live.beauty.ui.matting.model.MattingResType

open class MattingItem(var name: String?, val serverEffect: ServerEffect, var resType: MattingResType) {

    var downLoadType: DownLoadType = if (serverEffect.hasDownload) DownLoadType.IsDownLoaded else DownLoadType.UnDownLoad
    var downloadChecked: Boolean = false
    var enabled: Boolean = true

    fun getMaterial(): ServerEffect = serverEffect

    fun checkHasDownLoad(force: Boolean = false) {
        // Unless force is set, an item already marked IsDownLoaded is not rechecked, so a file
        // removed later goes unnoticed until a forced call.
        if (force || downLoadType == DownLoadType.UnDownLoad) {
            // THREED_EFFECT uses the three-dimensional cache and a plain file-exists check; every
            // other type uses the background cache check.
            val cacheType = if (resType == MattingResType.THREED_EFFECT) {
                CacheDir.VirThreeDimenEffectCache
            } else {
                CacheDir.VirBgResCache
            }
            if (cacheType == CacheDir.VirThreeDimenEffectCache) {
                serverEffect.refreshHasDownloadByPath(cacheType)
            } else {
                serverEffect.refreshHasDownload(cacheType)
            }
            // The ServerEffect flag is updated first, then mirrored here.
            downLoadType = if (serverEffect.hasDownload) DownLoadType.IsDownLoaded else DownLoadType.UnDownLoad
        }
    }
}
