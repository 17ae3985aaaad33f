/*
 * Builds Retrofit instances with a Gson converter. One targets the web URL and uses an HttpService
 * client made for a given token; the other targets the API URL and uses the default client. Both
 * URLs are read from DependencyHolder on each call.
 */
package app.http

import app.annotation.DependencyHolder
import com.google.gson.GsonBuilder
import com.yy.mshowpro.baseapi.http.HttpService
import retrofit2.Retrofit
import converter.gson.GsonConverterFactory

object RetrofitFactory {
private val baseUrl: String
    get() = DependencyHolder.urlConfig.webUrl
private val secondaryUrl: String
    get() = DependencyHolder.urlConfig.apiUrl

fun createRetrofitWithToken(token: String): Retrofit =Retrofit.Builder()
    .baseUrl(baseUrl)
    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
    .client(HttpService.createHttpClient(token))
    .build()


fun createDefaultRetrofit() : Retrofit =
    Retrofit.Builder()
        .baseUrl(secondaryUrl)
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .client(HttpService.getDefaultHttpClient())
        .build()
}
