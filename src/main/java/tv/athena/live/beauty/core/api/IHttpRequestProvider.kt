/*
 * Host-supplied HTTP client offering a network check, GET, and POST with either a raw string body
 * or a map of fields; headers, body and callback may each be null.
 */
package tv.athena.live.beauty.core.api

interface IHttpRequestProvider {

    // 判断是否有可用的网络
    fun isNetworkAvailable(): Boolean

    fun getRequest(url: String, headers: Map<String, String>?, callback: IHttpCallback?)

    fun postRequest(url: String, headers: Map<String, String>?, postBody: String?, callback: IHttpCallback?)

    fun postRequest(url: String, headers: Map<String, String>?, postBody: Map<String, String>?, callback: IHttpCallback?)

}
