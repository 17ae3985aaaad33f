/*
 * Wraps a Cronet RequestFinishedInfo and adds an origin URL, a persist flag and cellular details.
 * Every overridden getter except getUrl forwards straight to the wrapped object, so metrics,
 * exception and response info stay those of the real request.
 */
package com.yy.fastnet

import android.text.TextUtils
import org.chromium.net.CronetException
import org.chromium.net.RequestFinishedInfo
import org.chromium.net.UrlResponseInfo

class RequestFinishedInfoWrapper(
    val originUrl: String,
    val persist: Boolean,
    val cellularMessage: String,
    val isCellularTransport: Boolean,
    val finishInfo: RequestFinishedInfo
): RequestFinishedInfo() {

    override fun getAnnotations(): Collection<Any>? {
        return finishInfo.annotations
    }

    override fun getException(): CronetException? {
        return finishInfo.exception
    }

    override fun getFinishedReason(): Int {
        return finishInfo.finishedReason
    }

    override fun getMetrics(): Metrics? {
        return finishInfo.metrics
    }

    override fun getRequestHeaders(): ArrayList<Map.Entry<String, String>>? {
        return finishInfo.requestHeaders
    }

    override fun getResponseInfo(): UrlResponseInfo? {
        return finishInfo.responseInfo
    }

    /**
     * An empty or null originUrl falls back to the wrapped request's URL; any other value replaces
     * it.
     */
    override fun getUrl(): String? {
        return if (TextUtils.isEmpty(originUrl)) finishInfo.url else originUrl
    }

    fun isPersist(): Boolean {
        return persist
    }
}
