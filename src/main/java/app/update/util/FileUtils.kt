/*
 * Resolves and creates the update cache directories and the APK files placed in them, and splits a
 * path into its parent directory and file name. getCacheDir picks the base directory,
 * ensureUpdateDir makes the named subdirectory under it, and getDownloadApk and createFileOnSD
 * call ensureUpdateDir before building their File. Both take their context from
 * UpdateManager.appContext. getUpdateFileFromPath splits a full path with getParentDirectory and
 * getFileNameFromPath and passes the two parts to createFileOnSD.
 */
package app.update.util

import android.content.Context
import android.text.TextUtils
import app.update.UpdateManager
import app.log.LoggerProxy
import java.io.File

/**
 * 文件操作类
 */
object FileUtils {
    /** The form some callers use: FileUtils.instance. */
    @JvmStatic
    val instance: FileUtils
        get() = this

  // 外部缓存目录是否可用
  var extAvailable = false
  /**
   * Neither flag is set here; getCacheDir only writes both into its log line.
   */
  var extWriteable = false

  /**
   * 获取升级目录（更新缓存目录）
   */
  private fun ensureUpdateDir(context: Context, cacheDirName: String): File? {
    // Stays null only when getCacheDir throws before assigning, and callers then receive null.
    var updateDir: File? = null
    try {
      updateDir = getCacheDir(context, cacheDirName)
      if (!updateDir.exists()) {
        if (!updateDir.mkdirs()) {
          LoggerProxy.error("FileUtils", "Can't create update dir " + updateDir.absolutePath)
          // When mkdirs fails, the uncreated path is still returned rather than null.
          return updateDir
        }
      }
      LoggerProxy.info("FileUtils", "ensureUpdateDir mUpdateDir : " + updateDir.absolutePath)
    } catch (e: Exception) {
      LoggerProxy.error("FileUtils", "Set update dir error", e)
    }
    return updateDir
  }

  /**
   * 获取App更新文件
   *
   * @param pApkFileName apk名称，如果获取失败则使用默认文件名
   */
  fun getDownloadApk(cacheDir: String, pApkFileName: String): File {
    LoggerProxy.info("FileUtils", "getDownloadApk fileName:$pApkFileName")
    // An empty name falls back to "default.apk"; a name such as "v2.apk" is kept.
    val fileName = if (!TextUtils.isEmpty(pApkFileName)) pApkFileName else "default.apk"
    // If ensureUpdateDir returned null, File(null, name) resolves the name on its own, relative to
    // the working directory.
    return File(
        ensureUpdateDir(UpdateManager.appContext, cacheDir),
        fileName)
  }

  /**
   * 从路径中解析出文件名称
   */
  fun getFileNameFromPath(filePath: String?): String? {
    if (filePath != null) {
      // Keeps the text after the last separator, so "/a/b/app.apk" gives "app.apk". With no
      // separator, lastIndexOf is -1 and the +1 makes the whole string the name.
      return filePath.substring(filePath.lastIndexOf(File.separator) + 1)
    }

    return null
  }


  /**
   * 获取缓存目录，优先外部的
   */
  fun getCacheDir(context: Context, uniqueName: String): File {
    LoggerProxy.info("FileUtils", "extAvailable = $extAvailable,extWriteable = $extWriteable")
    // A missing or blank external cache path falls back to the internal cache dir. The result is
    // <cache>/<uniqueName>.
    var cacheDir = context.externalCacheDir?.path ?: ""
    if (cacheDir.trim() == "") {
      cacheDir = context.cacheDir.path
    }

    LoggerProxy.info("FileUtils", "getCacheDir:" + cacheDir)
    return File(cacheDir + File.separator + uniqueName)
  }

  /**
   * 根据完整地址(包含文件夹)获取升级文件
   */
  @Throws(Exception::class)
  fun getUpdateFileFromPath(path: String): File? {
    // For example, "/sdcard/up/app.apk" splits into parent "/sdcard/up" and name "app.apk".
    val parentDirectory = getParentDirectory(path) ?: "defaultDir"

    val fileName = getFileNameFromPath(path) ?: "update.apk"

    return createFileOnSD(
        parentDirectory, fileName)
  }

  /**
   * 根据文件夹和文件名创建文件
   */
  @Throws(Exception::class)
  fun createFileOnSD(dir: String, name: String): File? {
    // Creates <cache>/<dir> through ensureUpdateDir, while the file path below joins dir and name
    // directly.
    ensureUpdateDir(UpdateManager.appContext, dir)
    val mFileFullPath = dir + File.separator + name
    var file: File? = File(mFileFullPath)
    // An existing file is reused as is. Otherwise createNewFile must return true or the result is
    // null, and an IOException from it propagates to the caller.
    if (!file!!.exists() && !file.createNewFile()) {
      file = null
    }
    LoggerProxy.info("FileUtils", "createFileOnSD: success")
    return file
  }

  /**
   * 获取一个文件的直接父目录
   */
  fun getParentDirectory(filePath: String): String? {
    if (TextUtils.isEmpty(filePath)) {
      return null
    }

    var dirPath: String? = null
    // "/a/b/c.apk" gives "/a/b", "/c.apk" gives an empty parent since the index is 0, and a path
    // with no separator gives null.
    val index = filePath.lastIndexOf(File.separatorChar)
    if (index != -1) {
      dirPath = filePath.substring(0, index)
    }

    return dirPath
  }
}
