/*
 * Implements IHttpRequestProvider with bodies that send nothing and never call the callback, so a
 * caller waiting on a response gets none.
 */
package app.beauty.provider

import tv.athena.live.beauty.core.api.IHttpCallback
import tv.athena.live.beauty.core.api.IHttpRequestProvider

class NoopHttpRequestProvider : IHttpRequestProvider {
    override fun getRequest(url: String, header: Map<String, String>?, callback: IHttpCallback?) {
    }

    /**
     * Always reports the network as unavailable.
     */
    override fun isNetworkAvailable(): Boolean = false

    override fun postRequest(
        url: String,
        header: Map<String, String>?,
        body: Map<String, String>?,
        callback: IHttpCallback?,
    ) {
    }

    override fun postRequest(
        url: String,
        header: Map<String, String>?,
        body: String?,
        callback: IHttpCallback?,
    ) {
    }
}
