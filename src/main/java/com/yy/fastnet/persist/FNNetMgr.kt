/*
 * Sends one HTTP request through a Cronet engine and reports the result to a NetCallBack. sendReq
 * hands the work to the executor that CronetNetworkingModule returns for the network id.
 * sendReqInternal then opens the connection, tags it with a generated trace id, binds it to that
 * network, may attach a request-finished listener, and writes the headers and body. It reads
 * either the response stream or the error stream as UTF-8 text. Only status 200 counts as success,
 * and any exception is reported as onFail(-1, ...).
 */
package com.yy.fastnet.persist

import com.yy.fastnet.FastNet
import com.yy.fastnet.interceptor.CronetNetworkingModule
import com.yy.fastnet.util.Util
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import org.chromium.net.CronetEngine
import org.chromium.net.urlconnection.CronetHttpURLConnection
import tv.athena.klog.api.KLog

internal class FNNetMgr(private val engine: CronetEngine) {
    companion object {
        private const val TAG = "FastNet-FNNetMgr"
    }

    /**
     * Reads the whole stream line by line and puts '\n' after every line, so "a\r\nb" becomes
     * "a\nb\n" and an empty stream gives "". It does not close the stream; the finally block in
     * sendReqInternal does that.
     */
    private fun read(it: InputStream): String {
        val reader = BufferedReader(InputStreamReader(it, "UTF-8"))
        val sb = StringBuilder()

        while (true) {
            val s = reader.readLine() ?: break
            sb.append(s).append('\n')
        }

        return sb.toString()
    }

    /**
     * http 回包是 200 才算是成功
     */
    private fun sendReqInternal(url: String, reqParam: String?, httpMethod: RequestMethod,
                                requestHeader: Map<String, String>?, autoRequestFinishListener: Boolean,
                                networkId: Long,
                                callBack: NetCallBack?,
    ) {
        try {
            val oldUrl = URL(url)
            val hd = engine.openConnection(oldUrl)
            (hd as? CronetHttpURLConnection)?.apply {
                // The read timeout is 5000 ms; when it expires the exception reaches the outer
                // catch and becomes onFail(-1, ...).
                setReadTimeout(5_000)
                setInstanceFollowRedirects(true)

                // The same trace id goes into the x-traceid header, the log line and the finish
                // listener, so these three can be matched up.
                val traceId = Util.genTraceid()
                addRequestProperty(FNProxyOption.FN_HEADER_TRACE_ID_HEADER, traceId)
                bindToNetwork(networkId)


                KLog.d(TAG, "traceid=$traceId, networkId=$networkId" +
                        " path=${oldUrl.path}, $this")

                if (autoRequestFinishListener) {
                    var weakRef = FastNet.requestFinishListenerWrap(traceId, "url${url.hashCode()}", FastNet.metricsListener)
                    // Any URL containing "ping" gets its listener wrapped again by FNProxyManager.
                    // The HostIPHash comes from the hs and ips request headers, with "" when a
                    // header is absent.
                    if (url.contains("ping")) {
                        weakRef = FNProxyManager.pingFinishListenerWrap(networkId,
                                HostIPHash(
                                        requestHeader?.get(FNProxyOption.FN_HEADER_HS) ?: "",
                                        requestHeader?.get(FNProxyOption.FN_HEADER_IPS) ?: ""), weakRef)
                    }
                    setRequestFinishedListener(weakRef)
                }
                // Caller headers are added after x-traceid with addRequestProperty, so a caller
                // value for the same name adds to the generated trace id instead of replacing it.
                if (requestHeader != null) {
                    for ((k, v) in requestHeader) {
                        addRequestProperty(k, v)
                    }
                }
                requestMethod = httpMethod.name
                if (httpMethod == RequestMethod.POST) {
                    doOutput = true
                }
                // The body is encoded as UTF-8, and its stream is closed before connect().
                if (reqParam != null) {
                    outputStream?.also {
                        it.write(reqParam.toByteArray(charset("utf-8")))
                        it.flush()
                        it.close()
                    }
                }

                connect()
                try {
                callBack?.apply {
                    // Only exactly 200 counts as success, so 204 or 304 go to onFail with the
                    // error-stream body, or "" when there is no error stream.
                    if (responseCode == 200) {
                        inputStream?.also {
                            onSuccess(headerFields, read(it))
                        } ?: run {
                            onSuccess(headerFields, "")
                        }

                    } else {
                        errorStream?.also {
                            onFail(responseCode, read(it)) //回包body 为失败原因
                        } ?: run {
                            onFail(responseCode, "") //回包body 为失败原因
                        }

                    }
                }
                } finally {
                // The finally block picks the same stream the callback branch read, by the same
                // status test, and closes it before disconnecting, even when the callback throws.
                if (responseCode == 200) {
                    inputStream?.also {
                        it.close()
                    }
                } else {
                    errorStream?.also {
                        it.close()
                    }
                }
                disconnect()
                }

            }
        } catch (e: Exception) {
            KLog.i(TAG, "sendReqInternal url=$url failed! $e")
            callBack?.onFail(-1, "sendReqInternal exception: $e")
        }
    }

    /**
     * Returns at once; callBack runs later on the executor thread for networkId.
     */
    fun sendReq(url: String, reqParam: String?, httpMethod: RequestMethod,
                requestHeader: Map<String, String>?, autoRequestFinishListener: Boolean,
                networkId: Long,
                callBack: NetCallBack?,
    ) {
        KLog.d(TAG, "sendReq")
        CronetNetworkingModule.getExecutor(networkId).execute {
            KLog.d(TAG, "sendReq execute")
            sendReqInternal(url, reqParam, httpMethod, requestHeader, autoRequestFinishListener, networkId, callBack)
        }
    }
}
