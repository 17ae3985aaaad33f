/*
 * Checks a downloaded APK against the MD5 expected by an UpdateEntity and launches the system
 * package installer for it, reporting failures through ResultReporter. executeInstall hands a
 * VerifyAndInstallTask to ExecuteUtils. That task hashes the file and, only on a case-insensitive
 * match, posts to the main looper, where the dismiss callback runs before startInstall. install
 * skips the check and does the same steps on the caller's thread. startInstall builds its intent
 * with createInstallIntent and launches it only when some activity resolves it.
 */
package app.update.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import app.update.UpdateManager
import app.log.LoggerProxy
import app.update2.DismissCallback
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.utils.ExecuteUtils
import java.io.File
import java.io.IOException

/**
 * 安装工具类
 */
object InstallUtils {
    /** The form some callers use: InstallUtils.instance. */
    @JvmStatic
    val instance: InstallUtils
        get() = this

  fun executeInstall(updateEntity: UpdateEntity, file: File, callback: DismissCallback? = null) {
    // The handler is bound to the main looper, so the dismiss callback and the activity start run
    // on the UI thread whatever thread ExecuteUtils uses.
    val mainHandler = Handler(Looper.getMainLooper())
    ExecuteUtils.execute(VerifyAndInstallTask(file, updateEntity, mainHandler, callback))
  }

  class VerifyAndInstallTask(
      private val file: File,
      private val updateEntity: UpdateEntity,
      private val handler: Handler,
      private val callback: DismissCallback? = null) : Runnable {
    override fun run() {
      // Keeps its starting value when hashing throws IOException, and is still compared below.
      var md5 = ""
      try {
        md5 = MD5Utils.getFileMD5String(file)
      } catch (e: IOException) {
        LoggerProxy.info("FileUtils", "GetFileMD5String error " + e.message)
      }

      // Hex case is ignored, so an uppercase hash from the server matches a lowercase computed
      // one.
      var result = updateEntity.md5.equals(md5, ignoreCase = true)
      LoggerProxy.info("FileUtils", "UpdateService.isValidUpdateFile, update = " + file + ", " + "md5 same = " + result)
      if (!result) {
        LoggerProxy.info("FileUtils", "UpdateService.isValidUpdateFile, file = " + file.path
            + ", length = " + file.length() + ", info.md5 = " + updateEntity.md5 + ", file md5 = " + md5)
        // 505 is the download-error subState sent for a hash mismatch, and no install is attempted
        // after it.
        ResultReporter.reportDownloadError(505)
      }

      if (result) {
        handler.post(object : Runnable {
          override fun run() {
            // Dismissal comes first, so the dialog closes even when the installer cannot be
            // launched.
            callback?.onDismiss()
            if (!startInstall(UpdateManager.appContext, file)) {
              ResultReporter.reportInstallError()
            }
          }
        })
      }
    }
  }

  fun install(file: File, callback: DismissCallback? = null) {
    callback?.onDismiss()
    if (!startInstall(UpdateManager.appContext, file)) {
      ResultReporter.reportInstallError()
    }
  }

  fun createInstallIntent(context: Context, appFile: File): Intent? {
    try {
      val intent = Intent(Intent.ACTION_VIEW)
      // NEW_TASK is needed because startInstall may start the intent from a non-Activity context
      // such as the application context.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      //7.0自动安装
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        val fileUri = FileProvider.getUriForFile(context, context.applicationContext.packageName
            + ".updateFileProvider", appFile)
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive")
      } else {
        intent.setDataAndType(Uri.fromFile(appFile), "application/vnd.android.package-archive")
      }

      return intent
    } catch (e: Exception) {
      LoggerProxy.info("InstallUtils", "获取安装的意图失败！ exception = " + e.message)
    }

    return null
  }

  /**
   * 从原生进行apk安装
   */
  fun startInstall(context: Context, appFile: File): Boolean {
    try {
      val intent = createInstallIntent(context, appFile)
      val pm = context.packageManager
      if (intent != null) {
        // Checking for a resolving activity first avoids ActivityNotFoundException; with no match
        // the method falls through to false.
        val resInfoList = pm.queryIntentActivities(intent, 0)
        if (resInfoList.size > 0) {
          if (context is Activity) {
            // When the context is an Activity, the installer is started for a result with request
            // code 999.
            context.startActivityForResult(intent, 999)
          } else {
            context.startActivity(intent)
          }

          return true
        }
      } else {
        // A null intent is turned into an exception so the catch below logs it and the method
        // returns false.
        throw NullPointerException()
      }
    } catch (e: Exception) {
      LoggerProxy.info("InstallUtils", "使用系统的意图进行apk安装失败！exception = " + e.message)
    }

    return false
  }
}
