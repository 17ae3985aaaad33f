package app.update.http

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * The update's shared OkHttp client (check, config, download and reports).
 */
object HttpClients {
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    fun getIns(): OkHttpClient = client
}
