/*
 * Sends an OkHttp request through the Cronet engine and turns the result back into an OkHttp
 * Response, falling back to chain.proceed whenever Cronet cannot or should not handle it.
 * intercept first checks the engine, the DNS service, the host white list and WebSocket upgrades.
 * It then picks one of two URLs: a dispatch URL from FNProxyOption, for https hosts that have an
 * IP hash from FNProxyManager, or the original URL. It copies the request headers, adds fast-net-*
 * headers, streams the body and reads the status code. On success it builds a QUIC-tagged Response
 * from Cronet's headers and stream.
 */
package com.yy.fastnet.interceptor

import android.text.TextUtils
import com.yy.fastnet.FastNet
import com.yy.fastnet.netstack.EnvVar
import com.yy.fastnet.persist.FNProxyManager
import com.yy.fastnet.persist.FNProxyOption
import com.yy.fastnet.persist.cellular.cellularNetwork
import com.yy.fastnet.util.Util
import f.d2.d1
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source
import org.chromium.net.NetworkException
import org.chromium.net.urlconnection.CronetHttpURLConnection
import tv.athena.klog.api.KLog
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection

/**
 * The builder is read only on the first intercept call, which stores the result in mCronetParam
 * and clears the builder. State therefore carries over between requests handled by the same
 * instance.
 */
class QuicInterceptor(var build: OkHttpClient.Builder? = null) : Interceptor {

    val TAG: String = "FastNet-QuicInterceptor"
    /**
     * Stays null if no builder was given; in that case the connection keeps Cronet's own redirect
     * setting.
     */
    var mCronetParam: CronetParam? = null

    private fun genTraceid() = "fn-${Util.genTraceid()}"

    /**
     * Only an exact, case-sensitive "websocket" value matches; a missing Upgrade header yields
     * false.
     */
    private fun isWebSocketRequest(req: Request): Boolean {
        return req.header("Upgrade")?.let {
            it == "websocket"
        } ?: false
    }

    /**
     * The on/off flag comes from the global EnvVar configuration, while the priority level is
     * looked up for each host.
     */
    private fun priorityConfig(connection: CronetHttpURLConnection, acceptHost: String) {
        connection.setHasPriority(EnvVar.isRequestPriorityEnable())
        connection.setPriority(EnvVar.getPriority(acceptHost))
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        // Without an initialized Cronet engine, every request goes through OkHttp unchanged.
        val cronetEngine = FastNet.cronetEngine ?: return chain.proceed(originRequest)
        if (EnvVar.httpDnsService == null) {
            KLog.i(TAG, "fallback to ok, dns service is not init, url=${originRequest.url}")
            return chain.proceed(originRequest)
        }
        val originURL = originRequest.url.toUrl()
        // The white list is enforced only when the flag is explicitly true; a null initConfig
        // skips the check.
        if (EnvVar.initConfig?.enableHostWhiteList == true) {
            if (!EnvVar.acceptableHostList.contains(originURL.host)) {
                KLog.i(TAG, "fallback to ok, for not contain url=${originRequest.url}")
                return chain.proceed(originRequest)
            }
        }

        if (isWebSocketRequest(originRequest)) {
            KLog.i(TAG, "fallback to ok, for is a websocket request.")
            return chain.proceed(originRequest)
        }

        // 如果传入指定的traceId，那么就使用指定的traceID
        val traceid = originRequest.headers.get("x-traceid")
        // An empty x-traceid is treated like a missing one, so "x-traceid: " gets a generated
        // "fn-" id instead.
        val netReqTraceID = traceid?.takeIf { str -> str.isNotEmpty() } ?: genTraceid()
        KLog.i(TAG, "traceid: $netReqTraceID enableHostWhiteList: ${EnvVar.initConfig?.enableHostWhiteList}")

        val proxy = FNProxyManager.getProxy(originURL.host)
        val ipHash = proxy.getHostIpHash(originURL.host)

        // The proxy path needs both https and a known IP hash. Plain http, or an https host
        // without a hash, connects directly to the original URL.
        val fnInterceptor = "https" == originURL.protocol && ipHash != null

        KLog.i(TAG, "networkId=${proxy.networkId}, fnInterceptor=$fnInterceptor, url=${originRequest.url}")

        // For example, /a/b with query x=1 gives "/a/b?x=1", and an empty query gives just "/a/b".
        val uri: String = if (TextUtils.isEmpty(originURL.query)) {
            originURL.path
        } else {
            originURL.path + "?" + originURL.query
        }
        // A null request tag is passed as an empty string.
        val readUrl = if (fnInterceptor) {
            FNProxyOption.genDispatchURL(
                uri, originRequest.tag()?.toString() ?: ""
            )
        } else {
            originURL
        }


        val connection = cronetEngine.openConnection(readUrl) as CronetHttpURLConnection
        // The connection is pinned to the proxy's network only when that network id is a cellular
        // one.
        if (proxy.networkId.cellularNetwork()) {
            connection.bindToNetwork(proxy.networkId)
        }
        // 调用ok模块的方法以及ok模块中获取参数。再走到cronet。
        build?.let {
            // Building the client happens once; clearing build makes later calls reuse the cached
            // CronetParam.
            mCronetParam = CronetParam(it.build().n())
            build = null
        }
        mCronetParam?.let {
            connection.instanceFollowRedirects = it.followRedirects
            KLog.v(TAG, "instanceFollowRedirects:${connection.instanceFollowRedirects}")
        }
        // headers.get returns the last value of a name, so a header repeated in the request is
        // sent with only its final value.
        for (header in originRequest.headers.names()) {
            connection.addRequestProperty(header, originRequest.headers.get(header))
        }

        // A caller-supplied trace id was already copied by the loop above; only a generated one
        // needs setting here.
        if (traceid == null || traceid.isEmpty()) {
            connection.setRequestProperty("x-traceid", netReqTraceID)
        }
        priorityConfig(connection, originURL.host)

        if (fnInterceptor) {  // 走拨测代理
            connection.addRequestProperty("fast-net-domain", originURL.host)
            connection.addRequestProperty(
                    "fast-net-port", if (originURL.port > 0) {
                originURL.port.toString()
            } else originURL.defaultPort.toString()
            )
            connection.addRequestProperty("fast-net-uri", uri)
            connection.addRequestProperty("fast-net-hs", ipHash?.hs)
            connection.addRequestProperty("fast-net-ips", ipHash?.ips)
            connection.addRequestProperty("fast-net-ignore-broken", if (proxy.ignoreAltBroken()) "true" else "false")
            KLog.i(TAG, "ipHash: ${ipHash?.hs}, ${ipHash?.ips})")
        } else {
            if (EnvVar.initConfig?.enableForceNewSession == true) {
                // A random value of 0 means there is nothing for this host, so no header is sent.
                val ipv6Random = CronetUtil.getIpv6HostRandom(originURL.host)     // 空的不设置随机数
                KLog.i(TAG, "ipv6Random: $ipv6Random")
                if (ipv6Random != 0L) {
                    connection.addRequestProperty("fast-net-hs", ipv6Random.toString())
                }
            }
        }

        // Together with the force-new-session branch above, the direct path adds fast-net-hs from
        // at most one source, chosen by the enableForceNewSession flag.
        if (!fnInterceptor) { // 走短连接
            // 未开启enableForceNewSession时，若该域名有ipv6 ip列表的hs key，则传hs
            if (EnvVar.initConfig?.enableForceNewSession != true &&
                    CronetUtil.getIpv6IpListHsKey(originURL.host) != null) {
                val ipListHash = CronetUtil.getIpv6IpListHsKey(originURL.host).toString()
                KLog.i(TAG, "short connect domain=${originURL.host}, hs key=$ipListHash")
                connection.addRequestProperty("fast-net-hs", ipListHash)
            }
        }

        connection.requestMethod = originRequest.method
        // On the proxy path the finish listener is wrapped a second time by the proxy, together
        // with a fresh weak-report key.
        connection.setRequestFinishedListener(
                FastNet.requestFinishListenerWrap(netReqTraceID,
                                                  ipHash?.hs,
                                                  CronetNetworkingModule.listener).let {
                    if (fnInterceptor) {
                        val weakReportKey = FNProxyManager.generateWeakReport()
                        proxy.wrap(originRequest.url.toString(), weakReportKey, it)
                    } else {
                        it
                    }
                }
        )
        connection.setRetryCount(EnvVar.retryCount)
        val sentAtMillis = System.currentTimeMillis()
        // Content-Type and Content-Length are set only when known; a length of -1 omits the
        // header. The streams are closed in finally even if writeTo throws.
        originRequest.body?.let { body ->
            if (null != body.contentType()) {
                connection.setRequestProperty("Content-Type", body.contentType().toString())
            }
            if (body.contentLength() >= 0) {
                connection.setRequestProperty("Content-Length", body.contentLength().toString())
            }
            connection.doOutput = true
            connection.readTimeout = 5000
            val requestBody = connection.outputStream
            val s: BufferedSink = requestBody.sink().buffer()
            try {
                body.writeTo(s)
                s.flush()
                requestBody.flush()
            } finally {
                s.close()
                requestBody.close()
            }
        }
        // Marks POST requests for output even when they have no body.
        if ("POST" == connection.requestMethod) {
            connection.doOutput = true
        }
        connection.readTimeout = 5000

        var hasException = false
        var statusCode = -1
        // Reading responseCode performs the request. Only NetworkException and IOException are
        // turned into a fallback; other exceptions propagate.
        try {
            statusCode = connection.responseCode
        } catch (e: NetworkException) {
            KLog.i(TAG, "responseCode exception, error code: ${e.errorCode}")
            hasException = true
        } catch (e: IOException) {
            KLog.i(TAG, "IOException error : $e")
            hasException = true
        }
        KLog.i(TAG, "traceid: $netReqTraceID hasException=$hasException statusCode=$statusCode")

        // Status codes 300 to 310, such as 302 or 304, and any failure are replayed through OkHttp
        // after disconnecting Cronet.
        if (statusCode in 300..310 || hasException) {
            KLog.i(TAG, "cronet exception, fallback, url=${originRequest.url}")
            connection.disconnect()
            return chain.proceed(originRequest)
        }
        // On the proxy path any status other than 200 falls back, e.g. a 404. On the direct path
        // the same 404 is returned to the caller.
        if (fnInterceptor) {
            if (statusCode != HttpURLConnection.HTTP_OK) {
                KLog.i(TAG, "proxy dispatch, fallback, url=${originRequest.url}")
                connection.disconnect()
                return chain.proceed(originRequest)
            }
            // fnInterceptor being true implies ipHash was non-null when it was computed.
            val level = proxy.generateHeartTaskLevel(originURL.host, ipHash!!.hs)
            KLog.d(TAG, "fakePingRequest level:$level")
            proxy.startPing(level, ipHash)
        }
        val builder = Response.Builder()
        builder.sentRequestAtMillis(sentAtMillis)
        builder.request(originRequest)
        builder.protocol(Protocol.QUIC)
        builder.code(statusCode)
        builder.message((connection.responseMessage ?: ""))

        val responseHeaderMap: Map<String, List<String>> = connection.headerFields
        for ((key, value) in responseHeaderMap) {
            val iterator = value.iterator()
            while (iterator.hasNext()) {
                builder.addHeader(key, iterator.next())
            }
        }

        // Codes outside 200..399 are read from errorStream, e.g. 404; codes inside that range,
        // e.g. 204, are read from inputStream.
        val responseStream: InputStream = if (HttpURLConnection.HTTP_OK > statusCode || 399 < statusCode) {
            connection.errorStream
        } else {
            connection.inputStream
        }
        val inputBufferedSource: BufferedSource = responseStream.source().buffer()
        // A length of -1 marks the body size as unknown, so the body is read until the stream
        // ends.
        builder.body(
                RealResponseBody(
                        responseHeaderMap["Content-Type"]?.let { d1.h(it) }, -1, inputBufferedSource
                )
        )
        // Records whether the proxy dispatch path was taken, as "true" or "false".
        builder.addHeader("cronet_connect_type", fnInterceptor.toString())
        builder.receivedResponseAtMillis(System.currentTimeMillis())
        return builder.build()
    }
}
