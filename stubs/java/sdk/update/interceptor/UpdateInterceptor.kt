/*
 * Stand-in for the app-update SDK's OkHttp interceptor (sdk.update.interceptor), which can't be
 * had: HttpService adds it to every client; this one passes each request on unchanged.
 */
package sdk.update.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class UpdateInterceptor private constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())

    companion object {
        private val instance = UpdateInterceptor()

        @JvmStatic
        fun getInstance(): UpdateInterceptor = instance
    }
}
