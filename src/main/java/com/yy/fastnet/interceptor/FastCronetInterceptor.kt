/*
 * OkHttp interceptor that sends requests through the shared Cronet engine instead of the rest of
 * the OkHttp chain. The calling thread blocks until the callback yields a Response. It falls back
 * to chain.proceed when no engine exists or when the request asks for a websocket upgrade.
 * buildRequest copies the method, headers and body, then applies priority and retry settings from
 * EnvVar.
 */
package com.yy.fastnet.interceptor

import com.yy.fastnet.netstack.EnvVar
import okhttp3.Call
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.chromium.net.ExperimentalCronetEngine
import org.chromium.net.ExperimentalUrlRequest
import org.chromium.net.UploadDataProviders
import org.chromium.net.UrlRequest
import tv.athena.klog.api.KLog

class FastCronetInterceptor: Interceptor {
    companion object{
        const val TAG = "FastNet-FastCronetInterceptor"
    }

    /**
     * Only the exact value "websocket" matches; "WebSocket" or any other casing is sent through
     * Cronet.
     */
    private fun isWebSocketRequest(request: Request): Boolean{
        val upgradeHeader = request.header("Upgrade")
        if (upgradeHeader == null) return false
        return upgradeHeader == "websocket"
    }

    /**
     * start returns at once; the Response comes from the callback's waitForDone, which this thread
     * waits on.
     */
    private fun proceedWithCronet(cronetEngine: ExperimentalCronetEngine, request: Request, call: Call): Response {
        val callback = CronetUrlRequestCallback(request, call)
        val urlRequest: UrlRequest = buildRequest(cronetEngine, request, callback)

        urlRequest.start()
        return callback.waitForDone()
    }

    fun buildRequest(
        cornetEngine: ExperimentalCronetEngine,
        request: Request,
        callback: UrlRequest.Callback,
    ): UrlRequest {
        val builder: ExperimentalUrlRequest.Builder = cornetEngine.newUrlRequestBuilder(
            request.url.toString(),
            callback,
            CronetNetworkingModule.getExecutor()
        )

        builder.setHttpMethod(request.method)

        val headers: Headers = request.headers
        for (i in 0 until headers.size) {
            builder.addHeader(headers.name(i), headers.value(i))
        }

        // The whole body is buffered in memory and uploaded as one byte array, and a Content-Type
        // header is added beside the headers copied above.
        val body = request.body
        if (body != null) {
            val mediaType: MediaType? = body.contentType()
            if (mediaType != null) {
                builder.addHeader("Content-Type", mediaType.toString())
            }

            val sink = Buffer()
            body.writeTo(sink)
            builder.setUploadDataProvider(
                UploadDataProviders.create(sink.readByteArray()),
                CronetNetworkingModule.getExecutor()
            )
        }

        // The shared listener may be null, and it is read at build time, so a later module
        // construction affects only requests built after it.
        builder.setRequestFinishedListener(CronetNetworkingModule.listener)
        builder.setHasPriority(EnvVar.isRequestPriorityEnable)
        val host = request.url.toUrl().host
        builder.setPriority(EnvVar.getPriority(host))
        // -1 leaves the retry count unset on the builder, so Cronet's default applies; for
        // example, 2 sets two retries.
        if (EnvVar.retryCount != -1) {
            builder.setRetryCnt(EnvVar.retryCount)
        }
        return builder.build()
    }

    /**
     * The engine is read again inside let, so if releaseEngine clears it after the first check,
     * the elvis branch sends the request down the OkHttp chain instead.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        if (CronetNetworkingModule.cronetEngine == null) {
            return chain.proceed(chain.request())
        }

        KLog.i(TAG, "intercept url ${chain.request().url}")
        val request = chain.call().request()
        val isWebSocket = isWebSocketRequest(request)
        if(isWebSocket){
            KLog.i(TAG, "url ${request.url} is websocket, would not proceedWithCronet")
        }
        return CronetNetworkingModule.cronetEngine?.let { cronetEngine->
            if(!isWebSocket){
                proceedWithCronet(
                    cronetEngine,
                    chain.request(),
                    chain.call()
                )
            }else{
                chain.proceed(chain.request())
            }
        } ?: chain.proceed(chain.request())
    }
}
