/*
 * Sends the update-check request and starts the chosen download strategy. requestUpdate builds a
 * signed query URL from the RequestEntity and enqueues it on the shared OkHttp client.
 * CheckForUpdateCallback times the call and reports one stat event for a failure, a zero code or a
 * non-zero code, then forwards the raw body or an error to the caller. start picks MultiDownload,
 * SingleDownload or CommonDownload from UpdateManager settings and keeps the task in currentTask
 * so stop can cancel it. Stat reporting sits inside try/catch, so a reporting error does not stop
 * the caller's callback.
 */
package app.update.flow

import android.text.TextUtils
import net.zalrorix.gslb.HttpDnsService
import app.update.UpdateManager
import app.update2.UpdateWorker
import app.update.download.CommonDownload
import app.update.download.DownloadTask
import app.update.download.MultiDownload
import app.update.download.SingleDownload
import app.log.LoggerProxy
import app.stats.StatLevels
import app.stats.StatReporter
import app.update.util.HdidEncoder
import app.update.util.MainThreadHandler
import app.update.util.UpdatePref
import com.duowan.appupdatelib.bean.RequestEntity
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DownloadService
import com.yy.hiidostatis.api.StatisContent
import java.io.IOException
import java.net.URI
import java.util.Calendar
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/** Default implementation of UpdateWorker for network operations. */
internal class DefaultNetworkService : UpdateWorker {
    /**
     * Holds the last started task, which is the only one stop acts on. Starting another task
     * replaces it without stopping the earlier one.
     */
    private var currentTask: DownloadTask? = null

    override fun requestUpdate(url: String, requestEntity: RequestEntity, requestCallBack: UpdateWorker.RequestCallback) {
        val okHttpClient = UpdateManager.instance.getHttpClient()
        val request = Request.Builder().url(buildRequestUrl(url, requestEntity)).build()
        // This second buildRequestUrl call recomputes the timestamp and signature and saves them
        // to UpdatePref again. The logged URL is therefore a separate build from the one sent.
        LoggerProxy.instance.info("DefaultNetworkService", "checkForUpdate " + buildRequestUrl(url, requestEntity))
        // The start time is taken at enqueue, so the reported consume time covers queueing as well
        // as network time.
        okHttpClient.newCall(request).enqueue(CheckForUpdateCallback(System.currentTimeMillis(), url, requestCallBack))
    }

    override fun start(updateEntity: UpdateEntity, listener: DownloadService.DownloadListenerImpl) {
        // updateType 2 or more selects MultiDownload, whatever the dialog setting, and passes the
        // type along. Otherwise the dialog flag chooses SingleDownload over CommonDownload.
        if (UpdateManager.instance.updateType > 1) {
            currentTask = MultiDownload(updateEntity, UpdateManager.instance.updateType, listener)
            currentTask!!.execute()
        } else if (UpdateManager.instance.isShowDialog()) {
            currentTask = SingleDownload(updateEntity, listener)
            currentTask!!.execute()
        } else {
            currentTask = CommonDownload(updateEntity, listener)
            currentTask!!.execute()
        }
    }

    override fun stop() {
        // Cancels with the task's current progress. Before any start this does nothing, and the
        // cancelled task stays in currentTask.
        currentTask?.let { task ->
            task.onCancel(task.progress.toLong())
        }
    }

    private fun buildRequestUrl(url: String, requestEntity: RequestEntity): String {
        // Parameters go in a fixed order: timestamp, sourceVersion, n and manual always, then each
        // optional field only when it is non-empty. Values are appended as they are, without URL
        // encoding.
        val requestUrl = StringBuffer(url)
        requestUrl.append("?")
        val now = Calendar.getInstance()
        val format = MainThreadHandler.getDateFormat("yyyyMMddhhmmss")
        val timeStamp = format.format(now.getTime())
        // The one timestamp string feeds both the URL and the signature, so the two match.
        requestUrl.append("timestamp=$timeStamp&")
        requestUrl.append("sourceVersion=" + requestEntity.sourceVersion + "&")
        // The signature comes from appid, the timestamp and appKey, and the pair is persisted in
        // UpdatePref.
        val num = MainThreadHandler.sign(requestEntity.appid, timeStamp, requestEntity.appKey)
        UpdatePref.instance().setNumAndTimestamp(num, timeStamp)
        requestUrl.append("n=$num&")
        requestUrl.append("manual=" + requestEntity.manual)
        if (!TextUtils.isEmpty(requestEntity.uid)) {
            requestUrl.append("&uid=" + requestEntity.uid)
        }
        if (!TextUtils.isEmpty(requestEntity.hdid)) {
            // The hdid is sent only in encoded form, with yv=1 alongside it. The !! holds because
            // TextUtils.isEmpty returned false, which it does only for a non-null, non-empty
            // value.
            requestUrl.append("&y9=" + HdidEncoder.encode(requestEntity.hdid!!) + "&yv=1")
        }
        if (!TextUtils.isEmpty(requestEntity.yyno)) {
            requestUrl.append("&yyno=" + requestEntity.yyno)
        }
        if (!TextUtils.isEmpty(requestEntity.channel)) {
            requestUrl.append("&channel=" + requestEntity.channel)
        }
        if (!TextUtils.isEmpty(requestEntity.ispType)) {
            requestUrl.append("&ispType=" + requestEntity.ispType)
        }
        if (!TextUtils.isEmpty(requestEntity.netType)) {
            requestUrl.append("&netType=" + requestEntity.netType)
        }
        if (!TextUtils.isEmpty(requestEntity.osVersion)) {
            requestUrl.append("&osVersion=" + requestEntity.osVersion)
        }
        if (!TextUtils.isEmpty(requestEntity.country)) {
            requestUrl.append("&country=" + requestEntity.country)
        }
        if (!TextUtils.isEmpty(requestEntity.flavor)) {
            requestUrl.append("&flavor=" + requestEntity.flavor)
        }
        if (!TextUtils.isEmpty(requestEntity.extend)) {
            requestUrl.append("&extend=" + requestEntity.extend)
        }
        LoggerProxy.instance.info("DefaultNetworkService", "request url = $requestUrl")
        return requestUrl.toString()
    }

    private class CheckForUpdateCallback(
        private val startTime: Long,
        private val url: String,
        private val requestCallBack: UpdateWorker.RequestCallback
    ) : Callback {
        /**
         * Reports state 0 and stage 0 with the elapsed time, the host's resolved IPs and the
         * exception message, then calls onError directly on OkHttp's thread.
         */
        override fun onFailure(call: Call, e: IOException) {
            try {
                val consume = System.currentTimeMillis() - startTime
                val sc = StatisContent()
                sc.put(StatReporter.instance.keyReqConsume, consume)
                val uri = URI(url)
                // IPs are looked up for the host of the base URL. A bad URI or a lookup failure is
                // logged and skipped, and onError below still fires.
                val ipResult = HttpDnsService.getService().getIpsByHost(uri.host)
                sc.put(StatReporter.instance.keyServerIp, ipResult.mIps.joinToString(","))
                sc.put(StatReporter.instance.keyState, 0)
                sc.put(StatReporter.instance.keyReason, e.message)
                sc.put(StatReporter.instance.keyStage, 0)
                sc.put(StatReporter.instance.keyUrl, url)
                StatReporter.instance.report(sc)
            } catch (ex: Exception) {
                LoggerProxy.instance.logException("DefaultNetworkService", ex)
            }
            requestCallBack.onError(e)
        }

        override fun onResponse(call: Call, response: Response) {
            val consume = System.currentTimeMillis() - startTime
            // string() consumes the body, so result is the only copy; a missing body gives null.
            val result: String? = response.body?.string()
            LoggerProxy.instance.info("DefaultNetworkService", "response = $result")
            try {
                // A malformed body throws here, which skips all stats and lands in the catch.
                val responseJson = JSONObject(result)
                val statusCode = responseJson.getInt("code")
                if (statusCode == 0) {
                    // Code 0 requires data with ruleId and targetVersion. If any is missing, the
                    // throw drops the success stat, but the callback below still runs.
                    val data = JSONObject(result).getJSONObject("data")
                    val sc = StatisContent()
                    sc.put(StatReporter.instance.keyReqConsume, consume)
                    sc.put(StatReporter.instance.keyStage, StatLevels.instance.levelNone)
                    sc.put(StatReporter.instance.keyUrl, url)
                    val uri = URI(url)
                    // State 1 marks a successful check; the non-zero branch reports state 0 with
                    // the raw body as the reason.
                    sc.put(StatReporter.instance.keyState, 1)
                    val ipResult = HttpDnsService.getService().getIpsByHost(uri.host)
                    sc.put(StatReporter.instance.keyServerIp, ipResult.mIps.joinToString(","))
                    sc.put(StatReporter.instance.keyRuleId, data.getInt("ruleId"))
                    sc.put(StatReporter.instance.keyTargetVer, data.getString("targetVersion"))
                    sc.put(StatReporter.instance.keyRspCode, response.code)
                    StatReporter.instance.report(sc)
                } else {
                    val sc = StatisContent()
                    val uri = URI(url)
                    val ipResult = HttpDnsService.getService().getIpsByHost(uri.host)
                    sc.put(StatReporter.instance.keyServerIp, ipResult.mIps.joinToString(","))
                    sc.put(StatReporter.instance.keyState, 0)
                    sc.put(StatReporter.instance.keyRspCode, response.code)
                    sc.put(StatReporter.instance.keyStage, StatLevels.instance.levelNone)
                    sc.put(StatReporter.instance.keyUrl, url)
                    sc.put(StatReporter.instance.keyReason, result)
                    StatReporter.instance.report(sc)
                }
            } catch (ex: Exception) {
                LoggerProxy.instance.logException("DefaultNetworkService", ex)
            }
            // onSuccess receives any non-empty body, even one with a non-zero code or invalid
            // JSON. An empty or missing body triggers onError.
            if (!TextUtils.isEmpty(result)) {
                // onSuccess is posted to the main thread with no delay. onError here and in
                // onFailure is called directly on OkHttp's thread.
                MainThreadHandler.post(Runnable { requestCallBack.onSuccess(result!!) }, 0)
            } else {
                // The message carries the HTTP status, for example "empty response body, code
                // 204".
                requestCallBack.onError(IOException("empty response body, code " + response.code))
            }
        }
    }
}
