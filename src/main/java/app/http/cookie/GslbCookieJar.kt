/*
 * Keeps OkHttp cookies in memory, keyed by scheme and host, and mirrors each response's cookies
 * into the WebView CookieManager. saveFromResponse merges new cookies by name into the host's
 * list, and it collects every stored cookie of one fixed domain into a shared list. It then
 * schedules the WebView sync. loadForRequest returns a copy of the host's cookies with the shared
 * ones merged in, so cookies of that domain go out to every host.
 */
package app.http.cookie

import android.text.TextUtils
import android.webkit.CookieManager
import app.cache.TaskExecutor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import tv.athena.klog.api.KLog
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object GslbCookieJar : CookieJar {
    private val cookieStore: ConcurrentHashMap<String, CopyOnWriteArrayList<Cookie>> =
        ConcurrentHashMap()
    // Cookies of the shared domain, added to the cookies of every host
    private val sharedDomainCookies: CopyOnWriteArrayList<Cookie> = CopyOnWriteArrayList()

    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        val key = url.buildCacheKey()
        val targetCookies = cookieStore[key]
        // A new list is returned so that merging in the shared cookies never changes the stored
        // list for the host.
        val resultCookies: CopyOnWriteArrayList<Cookie> = CopyOnWriteArrayList(
            targetCookies ?: ArrayList()
        )
        if (sharedDomainCookies.isNotEmpty()) {
            mergeCookies(resultCookies, sharedDomainCookies)
        }
        return resultCookies
    }


    private fun HttpUrl.buildCacheKey() = "${scheme}://$host"

    override fun saveFromResponse(
        url: HttpUrl,
        cookies: List<Cookie>
    ) {
        val key = url.buildCacheKey()
        if (!TextUtils.isEmpty(key)) {
            val targetCookies = cookieStore[key]
            if (targetCookies == null) {
                CopyOnWriteArrayList<Cookie>().let {
                    it.addAll(cookies)
                   cookieStore[key] = it
                }
            } else {
                mergeCookies(targetCookies, cookies)
                cookieStore[key] = targetCookies
            }
            val storedCookies = cookieStore[key]
            if (storedCookies != null) {
                // The whole stored list is scanned, so cookies of that domain saved by earlier
                // responses are merged again too.
                storedCookies.forEach { i ->
                    if ("portal.example" == i.domain) {
                        mergeCookies(sharedDomainCookies, listOf(i))
                    }
                }
                // Only this response's cookies are synced, roughly 10 ms later through
                // TaskExecutor, and they are set under the key URL.
                TaskExecutor().postDelayed({ syncWebViewCookies(url, cookies, key) }, 10L)
            }

        }
    }

    private fun syncWebViewCookies(
        url: HttpUrl,
        cookies: List<Cookie>,
        key: String
    ) {
        KLog.i("GslbCookieJar", "syncWebViewCookies url:$url")
        CookieManager.getInstance().run {
            acceptCookie()
            cookies.forEach {
                // Only name, value and Domain reach the WebView; path, expiry, Secure and HttpOnly
                // are dropped.
                val cookie = "${it.name}=${it.value}; Domain=${it.domain}"
                KLog.i("GslbCookieJar", "syncWebViewCookies put cookie: ${it.name}; Domain=${it.domain}")
                setCookie(key, cookie)
            }
            // flush writes the WebView cookie store to persistent storage.
            flush()
        }
    }

    /**
     * Replaces a cookie that has the same name, or appends it. Domain and path are not compared,
     * so two "sid" cookies for different paths leave only the later one.
     */
    private fun mergeCookies(
        originalCookies: CopyOnWriteArrayList<Cookie>,
        cookies: List<Cookie>
    ) {
        cookies.forEach {
            originalCookies.find { existing -> existing.name == it.name }.let { cookie ->
                if (cookie == null) {
                    originalCookies.add(it)
                } else {
                    originalCookies.remove(cookie)
                    originalCookies.add(it)
                }
            }
        }
    }
}
