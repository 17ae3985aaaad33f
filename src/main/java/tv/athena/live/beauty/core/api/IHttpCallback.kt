/*
 * Carries an HTTP request's result: either the response string or a failure code.
 */
package tv.athena.live.beauty.core.api

interface IHttpCallback {

    fun onSuccess(response: String)

    fun onFailed(code: Int)

}
