/*
 * Builds OkHttpClient instances that check TLS against the platform default trust store and run
 * CommonInterceptor, then UpdateInterceptor. getDefaultHttpClient returns one lazily built shared
 * client. createHttpClient builds a new client on each call and appends AuthHeaderInterceptor when
 * a token is given. Each client gets one trust manager, used both for its SSLContext and in
 * sslSocketFactory.
 */
package com.yy.mshowpro.baseapi.http

import app.http.AuthHeaderInterceptor
import app.base.http.interceptor.CommonInterceptor
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import sdk.update.interceptor.UpdateInterceptor

object HttpService {

    /**
     * Built only on first access; Kotlin's default lazy mode is synchronized, so concurrent first
     * callers share one client.
     */
    private val defaultHttpClientLazy = lazy {
        val trustManager = loadTrustManager()
        val sslContext = createSslContext(trustManager)

        OkHttpClient.Builder().run {
            sslSocketFactory(sslContext.socketFactory, trustManager)
            addInterceptor(CommonInterceptor())
            addInterceptor(UpdateInterceptor.getInstance())
            build()
        }
    }

    /**
     * 如果 [token] 非空，则额外添加 [AuthHeaderInterceptor]。
     */
    fun createHttpClient(token: String?): OkHttpClient {
        val trustManager = loadTrustManager()
        val sslContext = createSslContext(trustManager)

        val builder = OkHttpClient.Builder()
        builder.sslSocketFactory(sslContext.socketFactory, trustManager)
        builder.addInterceptor(CommonInterceptor())
        builder.addInterceptor(UpdateInterceptor.getInstance())

        // Null and empty tokens both yield a client without the auth interceptor; otherwise it
        // runs after the two shared interceptors.
        return if (token.isNullOrEmpty()) {
            builder.build()
        } else {
            builder.addInterceptor(AuthHeaderInterceptor(token))
            builder.build()
        }
    }

    fun getDefaultHttpClient(): OkHttpClient {
        return defaultHttpClientLazy.value
    }

    /**
     * 使用指定的信任管理器创建 SSLContext。
     */
    private fun createSslContext(trustManager: X509TrustManager): SSLContext {
        return SSLContext.getInstance("TLS").apply {
            init(null, arrayOf(trustManager), null)
        }
    }

    /**
     * 使用默认的系统证书管理器。
     */
    private fun loadTrustManager(): X509TrustManager {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trusted certificates; first()
        // throws if no X509TrustManager is returned.
        trustManagerFactory.init(null as KeyStore?)
        return trustManagerFactory.trustManagers
            .filterIsInstance<X509TrustManager>()
            .first()
    }
}
