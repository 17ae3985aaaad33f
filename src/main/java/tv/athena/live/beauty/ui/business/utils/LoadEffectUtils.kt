/*
 * Resolves a named effect package to parsed effect files, trying the local cache before the
 * network. loadMultipleEffectConfigFile runs on the IO dispatcher and first calls
 * loadEffectPackConfig. That helper parses the copy under the cache-type directory, or first
 * migrates a copy from the untyped effect directory. On a miss, downAndLoadEffectFile downloads a
 * zip, checks its MD5, unzips it into the typed location and parses it through the same helper. A
 * null result from both paths makes the caller wipe the typed and untyped directories for that
 * effect.
 */
package tv.athena.live.beauty.ui.business.utils

import app.beauty.cache.CacheDir
import app.beauty.config.EventCallback
import app.beauty.model.BeautyDownloadInfo
import app.beauty.effect.buildZipFileName
import app.beauty.effect.getEffectDir
import app.beauty.effect.getEffectFilePath
import app.beauty.effect.getTypedEffectDir
import app.beauty.effect.getTypedEffectFilePath
import app.beauty.effect.getTypedZipPath
import app.beauty.effect.isEffectFileExisted
import app.beauty.effect.isTypedEffectFileExisted
import app.beauty.util.BeautyLog
import app.beauty.util.EffectFileUtils as FileUtils
import app.effect2.EffectFile
import java.io.File
import java.security.MessageDigest
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import tv.athena.live.beauty.core.api.IFileDownloadProvider
import tv.athena.live.beauty.utils.ContinuationHolder
import tv.athena.live.videoeffect.api.IVideoEffectService

object LoadEffectUtils {
    /**
     * Returns the object itself, so callers using the instance accessor and callers using the
     * object name reach the same single object.
     */
    val instance get() = this

    suspend fun loadEffectConfigFile(effectCacheType: CacheDir, effectId: String, name: String, url: String, md5: String,
                                     videoEffectApi: IVideoEffectService, fileDownloadProvider: IFileDownloadProvider): EffectFile? {
        // Gives null both when loading fails and when parsing returns an empty list; any files
        // after the first are dropped.
        return loadMultipleEffectConfigFile(effectCacheType, effectId, name, url, md5, videoEffectApi, fileDownloadProvider)?.firstOrNull()
    }


    suspend fun loadMultipleEffectConfigFile(effectCacheType: CacheDir,
                                             effectId: String,
                                             name: String,
                                             url: String,
                                             md5: String,
                                             videoEffectApi: IVideoEffectService,
                                             fileDownloadProvider: IFileDownloadProvider
    ): List<EffectFile>? {
        BeautyLog.i("LoadEffectUtils", "[loadMultipleEffectConfigFile] start load effectId:$effectId, name:$name, url:$url")

        // The order matters: the network is reached only when neither cache location yields a
        // parsed list.
        return withContext(Dispatchers.IO) {
            var files = loadEffectPackConfig(effectCacheType, effectId, name, md5, videoEffectApi)
            if (files == null) {
                files = downAndLoadEffectFile(effectCacheType, effectId, name, url, md5, videoEffectApi, fileDownloadProvider)
            }
            // Deleting both directories means a partial unzip or a corrupt cached copy is not
            // found again by the next call. A failure in deletion is only logged, and the result
            // is still null.
            if (files == null) {
                BeautyLog.e("LoadEffectUtils", "[loadMultipleEffectConfigFile] has error, clear the dir, effectId=$effectId, name=$name, url=$url, md5=$md5")
                try {
                    FileUtils.deleteFile(File(getTypedEffectDir(effectCacheType, effectId)))
                    FileUtils.deleteFile(File(getEffectDir(effectId)))
                } catch (e: Exception) {
                    BeautyLog.e("LoadEffectUtils", "[loadMultipleEffectConfigFile] deleteFile, effectId:$effectId, name:$name, error", e)
                }
                return@withContext null
            }
            return@withContext files
        }.also {
            BeautyLog.i("LoadEffectUtils", "[loadMultipleEffectConfigFile] effectFileSize=${it?.size}")
        }
    }


    /**
     * Returns null when neither the typed path nor the untyped path has a file matching this id,
     * name and md5. Parsing is delegated entirely to the video effect service.
     */
    private fun loadEffectPackConfig(effectCacheType: CacheDir,
                                     effectId: String,
                                     name: String,
                                     md5: String,
                                     videoEffectApi: IVideoEffectService): List<EffectFile>? {
        var files: List<EffectFile>? = null
        if (isTypedEffectFileExisted(effectCacheType, effectId, name, md5)) {
            files = videoEffectApi.parseEffectConfig(getTypedEffectFilePath(effectCacheType, effectId, name, md5), effectId)
            BeautyLog.i("LoadEffectUtils", "[loadEffectConfigFile] in effectCacheType:$effectCacheType success, file=$files")
        } else if (isEffectFileExisted(effectId, name, md5)) {
            BeautyLog.i("LoadEffectUtils", "[loadEffectConfigFile] do copy ${getEffectFilePath(effectId, name, md5)} to new dir " +
                    "${getTypedEffectFilePath(effectCacheType, effectId, name, md5)} and delete origin")
            // The copy goes to the typed path first, and the whole untyped directory for the
            // effect is removed only after that.
            FileUtils.copyPath(getEffectFilePath(effectId, name, md5), getTypedEffectFilePath(effectCacheType, effectId, name, md5))
            FileUtils.deleteFile(File(getEffectDir(effectId)))

            BeautyLog.i("LoadEffectUtils", "[loadEffectConfigFile] after effectId:$effectId in new dir, do loadEffectPackConfig again")
            // Recurses so the migrated copy is parsed by the first branch. If the copy did not
            // produce the typed file and the untyped file no longer exists, neither branch matches
            // and the result is null.
            files = loadEffectPackConfig(effectCacheType, effectId, name, md5, videoEffectApi)
        }
        return files
    }


    private suspend fun downAndLoadEffectFile(effectCacheType: CacheDir,
                                              effectId: String,
                                              name: String,
                                              url: String,
                                              md5: String,
                                              videoEffectApi: IVideoEffectService,
                                              fileDownloadProvider: IFileDownloadProvider
    ): List<EffectFile>? {
        BeautyLog.i("LoadEffectUtils", "[downAndLoadEffectFile] start download effectId:$effectId, name:$name, url:$url")

        // Suspends until one of the callbacks resumes it. Only onResult yields true; cancellation
        // and errors yield false. Progress and completion events do not resume it.
        val downloadRes = suspendCancellableCoroutine<Boolean> {
            val holder = ContinuationHolder(it)
            fileDownloadProvider.downloadFile(
                BeautyDownloadInfo(buildZipFileName(effectId, name, md5), getTypedEffectDir(effectCacheType, effectId), false, 0, url),
                object : EventCallback() {
                    override fun onCancel() {
                        holder.continuation?.resume(false)
                    }

                    override fun onResult(result: String?) {
                        BeautyLog.i("LoadEffectUtils", "[downloadEffect] success , id=$effectId, name=${name} , msg=$result, effectCacheType:$effectCacheType")
                        holder.continuation?.resume(true)
                    }

                    override fun onError(errCode: Int, msg: String?) {
                        BeautyLog.i("LoadEffectUtils", "[downloadEffect] fail, id=$effectId, name=${name}, errorCode:$errCode, errorInfo:$msg")
                        holder.continuation?.resume(false)
                    }

                    override fun onProgress(progress: Int) {}

                    override fun onComplete() {}
                })
        }
        // A failed or cancelled download returns null without touching the file system here; the
        // caller then clears the directories.
        if (downloadRes.not()) {
            return null
        }
        // 解压
        return withContext(Dispatchers.IO) {
            try {
                val zipPath = getTypedZipPath(effectCacheType, effectId, name, md5)
                // A blank md5 skips verification. The check ignores case because fileMd5 always
                // produces lowercase hex, while the expected value may be uppercase.
                if (md5.isNotBlank() && !fileMd5(File(zipPath)).equals(md5, ignoreCase = true)) {
                    BeautyLog.e("LoadEffectUtils", "[downloadEffect] md5 mismatch, effectId:$effectId, name:$name, md5:$md5")
                    try {
                        FileUtils.deleteFile(File(zipPath))
                    } catch (e: Exception) {
                        BeautyLog.e("LoadEffectUtils", "[downloadEffect] md5 mismatch, delete zip error", e)
                    }
                    return@withContext null
                }
                // The zip is extracted to the same typed path that loadEffectPackConfig checks, so
                // the following parse finds it.
                FileUtils.unzipFile(zipPath, getTypedEffectFilePath(effectCacheType, effectId, name, md5))
                try {
                    // Removing the zip is best effort: a failure here is logged and does not stop
                    // the parse.
                    FileUtils.deleteFile(File(getTypedZipPath(effectCacheType, effectId, name, md5)))
                } catch (e: Exception) {
                    BeautyLog.e("LoadEffectUtils", "[downloadEffect] after unzip, delete zip error", e)
                }
                val files = loadEffectPackConfig(effectCacheType, effectId, name, md5, videoEffectApi)
                BeautyLog.i("LoadEffectUtils", "[downAndLoadEffectFile] effectId:$effectId, name:$name, finish!")
                return@withContext files
            } catch (e: Exception) {
                BeautyLog.e("LoadEffectUtils", "[downloadEffect] unZipFolder error, e:${e.message}")
                return@withContext null
            }
        }
    }

    /**
     * Reads the file in 8192-byte chunks and feeds each one to the digest, so the whole file is
     * never held in memory. A missing file throws, and the surrounding try in
     * downAndLoadEffectFile catches it.
     */
    private fun fileMd5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read != -1) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        // Each of the 16 digest bytes becomes two hex digits, giving 32 characters. A negative
        // byte such as -1 formats as "ff", not with a sign, and 10 formats as "0a".
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
