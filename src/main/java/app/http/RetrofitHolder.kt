/*
 * Keeps a single Retrofit for the web URL, with a Gson converter and no client of its own.
 */
package app.http

import app.annotation.DependencyHolder
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import converter.gson.GsonConverterFactory

object RetrofitHolder {
    private val baseUrl: String
        get() = DependencyHolder.urlConfig.webUrl

    /**
     * Built when RetrofitHolder is first accessed, so DependencyHolder must already have a
     * provider, and later URL changes are never picked up.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .build()


}
