/*
 * Saves promotion lists as JSON text files, one file per tag, and reads them back. The files sit
 * in a directory built from the effect root, a fixed folder name and the live timestamp from the
 * data source. Writing skips null or empty lists. Reading and writing both run on the IO
 * dispatcher, create the directory first, and log exceptions instead of rethrowing them.
 */
package tv.athena.live.beauty.component.common.promotion

import android.util.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import beauty.promotion.PromotionIdentity
import app.beauty.live.BeautyDataSource
import app.beauty.effect.getEffectRootDir
import app.beauty.util.BeautyLog
import app.beauty.util.GsonUtil
import app.beauty.util.EffectFileUtils.readFile
import app.beauty.util.EffectFileUtils.writeFile
import app.beauty.live.getLiveTimestamp

/**
 * 推广列表的文件缓存
 */
internal class PromotionCache(private val loginService: BeautyDataSource) {

    /**
     * 判断并创建缓存文件夹
     */
    private fun createCacheDirectory() {
        val file = File(cacheDirectory)
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    /**
     * 缓存推广列表数据
     */
    suspend fun cachePromotionListToFile(tag: String, datas: List<PromotionIdentity>?) {
        // Nothing is written here, so a file saved earlier for this tag keeps its old content.
        if (datas == null || datas.isEmpty()) {
            BeautyLog.logWarn(
                TAG,
                "cachePromotionListToFile: tag:$tag, data empty, ignore!"
            )
            return
        }
        withContext(Dispatchers.IO) {
            try {
                createCacheDirectory()
                val jsonString = GsonUtil.toJson(datas)
                // If serialization gives null, nothing is written and nothing is logged.
                if (jsonString != null)
                    run {
                        // The tag is used directly as the file name, so tag "effect" becomes
                        // "effect.txt" in the cache directory.
                        val filePath = "$tag.txt"
                        val targetFile = cacheDirectory + File.separator + filePath
                        writeFile(targetFile, jsonString)
                        BeautyLog.logInfo(TAG, "cachePromotionListToFile: success $tag, filePath = $targetFile")
                    }
            } catch (e: Exception) {
                BeautyLog.logInfo(TAG, "cachePromotionListToFile: onError ${e.message}")
            }
        }
    }

    /**
     * 从缓存文件读取数据接口
     */
    suspend fun fetchPromotionListFromFile(tag: String) : List<PromotionIdentity>? {
        var cacheList: List<PromotionIdentity>? = null
        withContext(Dispatchers.IO) {
            try {
                createCacheDirectory()
                val filePath = "$tag.txt"
                val targetFile = cacheDirectory + File.separator + filePath
                // An empty file is treated the same as having no cache.
                val jsonString = readFile(targetFile).takeIf { it.isNotEmpty() }
                if (jsonString != null) {
                    // The TypeToken subclass keeps the List<PromotionIdentity> element type, so
                    // Gson builds typed items.
                    GsonUtil.getGson()?.fromJson<List<PromotionIdentity>>(jsonString, PromotionListTypeToken().type)
                        ?.let {
                            cacheList = it
                        }
                }
                if (cacheList == null) {
                    BeautyLog.logInfo(TAG, "fetchPromotionListFromFile: ignore, tag:$tag no cache")
                    // This only leaves the IO block; the final log and return below still run and
                    // return null.
                    return@withContext
                }

            } catch (e: Exception) {
                BeautyLog.logInfo(
                    TAG,
                    "fetchPromotionListFromFile: onError, tag:$tag, ${Log.getStackTraceString(e)}"
                )
            }
        }
        BeautyLog.logInfo(TAG, "fetchPromotionListFromFile: cacheList = $cacheList")
        return cacheList
    }

    /**
     * The path is rebuilt on every access, so a new live timestamp points both reads and writes to
     * a different folder.
     */
    private val cacheDirectory
        get() = getEffectRootDir() + File.separator + CACHE_DIR_NAME + File.separator + loginService.getLiveTimestamp() + File.separator

    companion object {
        const val TAG = "PromotionCache"
        const val CACHE_DIR_NAME = "PromotionCache"
    }
}
