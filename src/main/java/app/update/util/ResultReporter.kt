/*
 * Reports update progress to the server as GET requests whose query carries a state code plus
 * stored rule and device details. Each report method picks a state, buildReportUrl assembles the
 * URL from UpdateManager and UpdatePref, and the request is enqueued on UpdateManager's OkHttp
 * client. Most reports are sent once and only logged. Install success goes through
 * sendReportWithRetry, which re-posts itself on the main looper after one second until a 2xx
 * response arrives or its count runs out.
 */
package app.update.util

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.update.UpdateManager
import app.log.LoggerProxy
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * 上传升级结果
 */
object ResultReporter {
    /** The form some callers use: ResultReporter.instance. */
    @JvmStatic
    val instance: ResultReporter
        get() = this

  /**
   * Shared by every retry callback to delay the next attempt. OkHttp delivers callbacks on its own
   * threads, so this handler moves each retry onto the main looper.
   */
  private val mainHandler = Handler(Looper.getMainLooper())

  fun reportDownloadLastTime() {
    LoggerProxy.info("ResultReport", "report: reportDownloadLastTime ")
    // Reports without a sub-state pass -1, which buildReportUrl leaves out because only positive
    // values are added.
    sendReport(buildReportUrl(UpdateManager, 9, -1))
  }

  fun reportDownloadNow() {
    LoggerProxy.info("ResultReport", "report: reportDownloadNow ")
    sendReport(buildReportUrl(UpdateManager, 8, -1))
  }

  fun reportPopDialog() {
    LoggerProxy.info("ResultReport", "report: reportPopDialog ")
    sendReport(buildReportUrl(UpdateManager, 10, -1))
  }

  /**
   * 提交下载成功
   */
  fun reportDownloadSuccess() {
    LoggerProxy.info("ResultReport", "report: reportDownloadSuccess ")
    sendReport(buildReportUrl(UpdateManager, 4, -1))
  }

  /**
   * 提交下载错误
   */
  fun reportDownloadError(subState: Int) {
    LoggerProxy.info("ResultReport", "report: reportDownloadError ")
    sendReport(buildReportUrl(UpdateManager, 5, subState))
  }

  /**
   * 提交安装错误
   */
  fun reportInstallError() {
    LoggerProxy.info("ResultReport", "report: reportInstallError ")
    sendReport(buildReportUrl(UpdateManager, 7, -1))
  }

  /**
   * 提交安装成功
   */
  fun reportInstallSuccess(updateManager: UpdateManager) {
    // A count of 7 allows up to seven attempts. Each failed attempt schedules the next with the
    // count one lower (7, 6, … 1), and a call with 0 sends nothing.
    LoggerProxy.info("ResultReport", "report: reportInstallSuccess ")
    // 失败重试
    sendReportWithRetry(buildReportUrl(updateManager, 6, -1), 7)
  }

  private class RetryReportTask(private val url: String, private val retryCount: Int) : Runnable {

    override fun run() {
      // The count is lowered here, so each scheduled task carries one less than the attempt that
      // failed.
      sendReportWithRetry(url, retryCount - 1)
    }
  }

  fun sendReport(url: String) {
    val call = UpdateManager.getHttpClient().newCall(Request.Builder().url(url).build())
    // The outcome is only logged, so the caller never learns whether the report arrived.
    call.enqueue(ReportCallback())
  }

  class ReportCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
      LoggerProxy.info("ResultReport", "exception e = " + e.message)
    }

    override fun onResponse(call: Call, response: Response) {
      LoggerProxy.info("ResultReport", "response = $response")
      // Closing returns the connection to OkHttp; the body is never read.
      response.close()
    }
  }

  private class RetryReportCallback(private val retryCount: Int
                                    , private val task: RetryReportTask) : Callback {

    override fun onFailure(call: Call, e: IOException) {
      LoggerProxy.info("ResultReport", "exception e = " + e.message + ", " + "retry = " + retryCount)
      // A network failure retries after 1000 ms, the same delay used for a non-2xx response.
      mainHandler.postDelayed(task, 1000)
    }

    override fun onResponse(call: Call, response: Response) {
      // Read before close. isSuccessful is true only for codes 200–299, so a 404 or 500 also
      // schedules a retry.
      val isSuccess = response.isSuccessful
      response.close()
      LoggerProxy.info("ResultReport", "response = " + response + ", " + "retry = " + retryCount + ", "
          + "isSuccess = " + isSuccess)
      if (!isSuccess) {
        mainHandler.postDelayed(task, 1000)
      }
    }
  }

  fun sendReportWithRetry(url: String, retryCount: Int) {
    // Ends the chain, reached when the last retry task lowers the count to 0.
    if (retryCount <= 0) {
      return
    }

    val client = UpdateManager.getHttpClient()
    val request = Request.Builder().url(url).build()
    val call = client.newCall(request)
    call.enqueue(RetryReportCallback(retryCount, RetryReportTask(url, retryCount)))
  }

  private fun buildReportUrl(manager: UpdateManager, state: Int, subState: Int): String {
    // The URL takes the form <base>/api/result/<appId>/report?ruleId=…&appid=…&n=…&timestamp=…,
    // followed by force and the optional fields.
    val sb = StringBuffer(UrlBuilder.getReportUrl(manager.appId))
    sb.append("?")

    val pref = UpdatePref.instance()
    sb.append("ruleId=" + pref.ruleId + "&")
    sb.append("appid=" + manager.appId + "&")
    sb.append("n=" + pref.num + "&")
    sb.append("timestamp=" + pref.timestamp + "&")
    sb.append("y9=" + HdidEncoder.encode(manager.hdid) + "&yv=1&")
    sb.append("&force=" + pref.isForce())

    // Optional fields are added only when non-empty, so an unset uid adds no uid parameter.
    // sourceVersion is read from the UpdateManager object, while the fields after it use the
    // manager argument.
    if (!TextUtils.isEmpty(UpdateManager.sourceVersion)) {
      sb.append("&sourceVersion=" + UpdateManager.sourceVersion)
    }

    if (!TextUtils.isEmpty(pref.targetVersion)) {
      sb.append("&targetVersion=" + pref.targetVersion)
    }

    if (!TextUtils.isEmpty(manager.uid)) {
      sb.append("&uid=" + manager.uid)
    }

    if (!TextUtils.isEmpty(manager.deviceId)) {
      sb.append("&yyno=" + manager.deviceId)
    }

    if (!TextUtils.isEmpty(manager.channel)) {
      sb.append("&channel=" + manager.channel)
    }

    if (!TextUtils.isEmpty(manager.productId)) {
      sb.append("&ispType=" + manager.productId)
    }

    if (!TextUtils.isEmpty(manager.appName)) {
      sb.append("&netType=" + manager.appName)
    }

    if (!TextUtils.isEmpty(manager.osVersion)) {
      sb.append("&osVersion=" + manager.osVersion)
    }

    if (!TextUtils.isEmpty(manager.region)) {
      sb.append("&country=" + manager.region)
    }

    // Every caller passes a positive state, so this is always added. subState is added only when
    // an error passes one; for example, a hash mismatch gives "&state=5&subState=505".
    if (state > 0) {
      sb.append("&state=$state")
    }

    if (subState > 0) {
      sb.append("&subState=$subState")
    }

    LoggerProxy.info("ResultReport", "report url = $sb")
    return sb.toString()
  }
}
