/*
 * Adds Authorization, language and appversion headers to each OkHttp request, then passes the
 * rebuilt request on down the chain.
 */
package app.http

import app.annotation.DependencyHolder
import com.yy.mshowpro.app.auth.Account
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AuthHeaderInterceptor(private val mToken: String) : Interceptor {
     /**
      * Read from DependencyHolder on every request, so a change of locale or version shows up on
      * the next call. Reading it throws if no provider is set.
      */
     private val language2: String
        get() = DependencyHolder.localeInfo.language
     private val appVersion: String
        get() = DependencyHolder.appInfo.version
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // The account's token wins over the one given at construction when it is not blank
        (Account.token.takeIf { it?.isNotBlank() == true } ?: mToken).run {
            builder.addHeader("Authorization", this)
        }
        builder.addHeader("language", language2)
          builder.addHeader("appversion", appVersion)
        // addHeader appends rather than replaces, so a request that already carries one of these
        // headers ends up with two.
        return chain.proceed(builder.build())
    }
}
