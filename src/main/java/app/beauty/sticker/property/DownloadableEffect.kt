/*
 * Wraps a ServerEffect with list state: whether its files are downloaded, whether it is selected,
 * and whether a forced refresh is wanted. The download state starts from serverEffect.hasDownload.
 * checkDownload refreshes it by asking the ServerEffect to check the given cache directory.
 */
package app.beauty.sticker.property

import app.beauty.cache.CacheDir
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType

class DownloadableEffect(val serverEffect: ServerEffect){
    var downloadType: DownLoadType // 下载状态
    var selected: Boolean
    val isInvalid: Boolean // 数据是否无效
        get() = serverEffect.isIdInvalid()

    /**
     * 是否需要强制刷新下载状态
     */
    var forceRefresh: Boolean = false

    init {
        downloadType = if (serverEffect.hasDownload) DownLoadType.IsDownLoaded else DownLoadType.UnDownLoad
        selected = true
    }


    // The names the effect list holders read and call the above under.
    val isSelected: Boolean get() = selected
    val isForceRefresh: Boolean get() = forceRefresh
    /**
     * Both this and applyCacheDir pass the forceRefresh field through and leave fromSd false.
     */
    fun updateCache(cacheDir: CacheDir) = checkDownload(cacheDir, forceRefresh)
    fun applyCacheDir(cacheDir: CacheDir) = checkDownload(cacheDir, forceRefresh)

    fun checkDownload(effectCacheType: CacheDir, forceRefresh: Boolean = false, fromSd: Boolean = false) {
        // Once the state is IsDownLoaded, it is only rechecked when forceRefresh is true. Files
        // removed later stay shown as downloaded until a forced check.
        if (forceRefresh || downloadType == DownLoadType.UnDownLoad) {
            serverEffect.checkHasDownLoad(effectCacheType, fromSd)
            downloadType = if (serverEffect.hasDownload) DownLoadType.IsDownLoaded else DownLoadType.UnDownLoad
        }
    }
}
