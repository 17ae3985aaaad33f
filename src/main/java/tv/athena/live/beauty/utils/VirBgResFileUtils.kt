/*
 * Provides virtual background resource files for an effect. It first tries an already unpacked
 * cache directory; if that fails, it downloads a zip, checks its MD5, unzips it and re-reads the
 * directory. loadMultipleVirBgResFile drives this flow on Dispatchers.IO, and when both routes
 * yield null it wipes the effect's directories so the next call starts fresh. A cache counts as
 * valid when its resource directory holds at least one plain file whose name contains "background"
 * and no zip is left beside it. downAndLoadVirBgResFile suspends until EffectDownloadCallback
 * reports the download outcome.
 */
package tv.athena.live.beauty.utils

import android.text.TextUtils
import app.beauty.cache.CacheDir
import app.beauty.effect.buildZipFileName
import app.beauty.effect.getEffectDir
import app.beauty.effect.getTypedEffectDir
import app.beauty.effect.getTypedEffectFilePath
import app.beauty.effect.getTypedZipPath
import app.beauty.model.BeautyDownloadInfo
import app.beauty.util.BeautyLog
import app.beauty.util.EffectFileUtils
import app.beauty.util.Md5Utils
import m.a.n.i.g.effect.VirtualBgResFile
import tv.athena.live.beauty.core.api.IFileDownloadProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

object VirBgResFileUtils {

    /**
     * Returns the first file of the list from loadMultipleVirBgResFile, or null when that list is
     * null.
     */
    suspend fun loadVirBgResFile(
            cacheType: CacheDir, id: String, name: String, url: String, md5: String,
            fileDownloader: IFileDownloadProvider
    ): VirtualBgResFile? {
        val virBgResFileList  = loadMultipleVirBgResFile(cacheType, id, name, url, md5, fileDownloader)
        return virBgResFileList?.get(0)
    }

    suspend fun loadMultipleVirBgResFile(
            cacheType: CacheDir, id: String, name: String, url: String, md5: String,
            fileDownloader: IFileDownloadProvider
    ): List<VirtualBgResFile>? {
        BeautyLog.logInfo(TAG, "[loadMultipleVirBgResFile] start load effectId:$id, name:$name, url:$url")
        // Both the cache check and the download run inside this IO block, and
        // downAndLoadVirBgResFile switches to IO again for its unzip step.
        val virBgResFileList = withContext(Dispatchers.IO) {
            var list: List<VirtualBgResFile>? = loadCachedMultipleVirBgResFile(cacheType, id, name, md5)
            if (list == null) {
                list = downAndLoadVirBgResFile(cacheType, id, name, url, md5, fileDownloader)
            }
            // A null here can come from a failed download, an MD5 mismatch, an exception or a
            // half-unpacked cache. Removing the directories stops a broken cache from being read
            // again.
            if (list == null) {
                BeautyLog.logError(TAG, "[loadMultipleVirBgResFile] has error, clear the dir, effectId=$id, name=$name, url=$url, md5=$md5")
                try {
                    // 要同时删这两个目录
                    EffectFileUtils.deleteFile(File(getTypedEffectDir(cacheType, id)))
                    EffectFileUtils.deleteFile(File(getEffectDir(id)))
                } catch (e: Exception) {
                    BeautyLog.logErrorThrowable(TAG, "[loadMultipleVirBgResFile] deleteFile, effectId:$id, name:$name, error", e)
                }
            }
            list
        }
        BeautyLog.logInfo(TAG, "[loadMultipleVirBgResFile] effectFileSize=" + virBgResFileList?.size)
        return virBgResFileList
    }

    /**
     * Wraps an existing local path as a one-element list, or returns null when the file is
     * missing. No MD5 or content check is made.
     */
    suspend fun loadMineMultipleVirBgResFile(path: String): List<VirtualBgResFile>? {
        var virBgResFileList: MutableList<VirtualBgResFile>? = null

        val file = File(path)

        if (file.exists()) {
            virBgResFileList = mutableListOf()
            val virtualBgResFile = VirtualBgResFile(path)
            virBgResFileList.add(virtualBgResFile)
        } else {
            BeautyLog.logError(TAG, "loadMineMultipleVirBgResFile: error, local file not exist: $path")
        }
        return virBgResFileList
    }

    suspend fun downAndLoadVirBgResFile(
            cacheType: CacheDir, id: String, name: String, url: String, md5: String,
            fileDownloader: IFileDownloadProvider
    ): List<VirtualBgResFile>? {
        BeautyLog.logInfo(TAG, "[downAndLoadVirBgResFile] start download effectId:$id, name:$name, url:$url"
        )

        // The coroutine stays suspended until the callback resumes it: true on a result, false on
        // cancel or error. The zip is saved in the typed effect directory under the name built
        // from id, name and md5.
        val downloadResult = suspendCancellableCoroutine<Boolean> { continuation ->
            val continuationHolder = ContinuationHolder<Boolean>(continuation)

            fileDownloader.downloadFile(
                    BeautyDownloadInfo(
                            buildZipFileName(id, name, md5),
                            getTypedEffectDir(cacheType, id), false, 0, url
                    ),
                    EffectDownloadCallback(continuationHolder, id, name, cacheType)
            )
        }

        if(!downloadResult) {
            BeautyLog.logError(TAG, "[downloadEffect] not downSuc ")
            return null
        }

        val virBgResFileList = withContext(Dispatchers.IO) {
            try {
                // On an MD5 mismatch nothing is unzipped, but the zip is still deleted. The cache
                // load below then decides the result from whatever the resource directory already
                // holds.
                val zipMd5 = Md5Utils.fileMd5(File(getTypedZipPath(cacheType, id, name, md5)))

                BeautyLog.logInfo(TAG, "[loadMultipleVirBgResFile] md5=$md5 zipFileMd5=$zipMd5")

                if (md5 != zipMd5) {
                    BeautyLog.logError(TAG, "[downloadEffect] unzip failed md5 not right")
                } else {
                    // unzip file
                    val resDirPath = getTypedEffectFilePath(cacheType, id, name, md5)
                    EffectFileUtils.unzipFile(getTypedZipPath(cacheType, id, name, md5), resDirPath)
                }
                // delete the zip file
                try {
                    // The zip must be removed, because loadCachedMultipleVirBgResFile treats any
                    // remaining zip as an unfinished unzip and returns null.
                    EffectFileUtils.deleteFile(File(getTypedZipPath(cacheType, id, name, md5)))
                } catch (e: Exception) {
                    BeautyLog.logErrorThrowable(TAG, "[downloadEffect] after unzip, delete zip error", e)
                }

                val list = loadCachedMultipleVirBgResFile(cacheType,id, name, md5)
                BeautyLog.logInfo(TAG, "[downAndLoadVirBgResFile] effectId:$id, name:$name, finish!")
                list
            } catch (e: Exception) {
                BeautyLog.logError(TAG, "[downloadEffect] unZipFolder error, e:" + e.message)
                null
            }

        }
        return virBgResFileList
    }

    /**
     * Returns null when the cache check fails or a zip is still present; otherwise it returns the
     * parsed list. The directory is listed twice: once in checkEffectCache and again here.
     */
    fun loadCachedMultipleVirBgResFile(cacheType: CacheDir, id: String, name: String, md5: String): MutableList<VirtualBgResFile>? {
        var virBgResFileList: MutableList<VirtualBgResFile>? = null

        if (checkEffectCache(cacheType, id, name, md5)) {
            val zipFile = getTypedZipPath(cacheType, id, name, md5)

            // downAndLoadVirBgResFile deletes the zip right after unzipping, so a zip still on
            // disk means that sequence did not finish.
            if (File(zipFile).exists()) {
                BeautyLog.logError(TAG, "[loadMultipleVirBgResFile] zipFile still exist,maybe unzip no complete")
                return null
            }
            val resFilePath = getTypedEffectFilePath(cacheType, id, name, md5)
            virBgResFileList = parseResFile(resFilePath)
        }
        return virBgResFileList
    }

    /**
     * Scans only the directory's direct children and keeps plain files whose names contain
     * "background". For example, "background_01" is kept, "cover.png" is skipped, and
     * subdirectories are logged and skipped. An empty path gives an empty list, and a trailing
     * slash is stripped, so "a/b/" becomes "a/b".
     */
    fun parseResFile(filePath: String): MutableList<VirtualBgResFile> {
        var filePath = filePath
        if (TextUtils.isEmpty(filePath)) {
            BeautyLog.logError(TAG, "parseResFile error filePath empty")
            return mutableListOf()
        } else if (filePath.endsWith("/")) {
            filePath = filePath.substring(0, filePath.length - 1)
        }

        val virDirList= mutableListOf<VirtualBgResFile>()

        val virDir = File(filePath)

        if (virDir.isDirectory) {
            val fileList = virDir.listFiles()
            // listFiles returns null when the path cannot be listed, and that case yields an empty
            // list.
            if (fileList != null) {
                for (file in fileList) {
                    if (!file.isDirectory) {
                        val result = file.name
                        if(result.contains("background")) {
                            virDirList.add(VirtualBgResFile(file.absolutePath))
                        }
                    } else {
                        BeautyLog.logError(TAG, "parseResFile error contain directory $file")
                    }
                }

            } else {
                BeautyLog.logError(TAG, "parseResFile error directory empty")
            }
        } else {
            BeautyLog.logError(TAG, "parseResFile error filePath is not directory")
        }
        return virDirList
    }

    /**
     * The cache is valid only when the resource directory for this cache type, id, name and md5
     * contains at least one matching file.
     */
    fun checkEffectCache(effectCacheType: CacheDir, effectId: String, name: String, md5: String): Boolean {

        val resDirPath = getTypedEffectFilePath(effectCacheType, effectId, name, md5)

        return checkEffectResource(resDirPath)
    }

    /**
     * Returns false for an empty path or a missing path. Otherwise the result is true only when
     * parseResFile finds at least one background file.
     */
    fun checkEffectResource(resDirPath: String): Boolean {

        if (TextUtils.isEmpty(resDirPath)) {
            BeautyLog.logError(TAG, "checkEffectResource error resDir empty")
            return false
        } else {
            val dir = File(resDirPath)
            return if (dir.exists()) {
                val virBgResFileList = parseResFile(resDirPath)
                BeautyLog.logInfo(TAG, "checkEffectResource virBgResFileList=$virBgResFileList")
                virBgResFileList.isNotEmpty()
            } else {
                BeautyLog.logInfo(TAG, "checkEffectResource file not exists")
                false
            }
        }
    }

}

private const val TAG = "VirBgResFileUtils"
