/*
 * Callback that supplies a web auth token on request, or null.
 */
package tv.athena.live.streambase.api

interface AuthTokenCallBack {
    fun getAuthWebToken(): String?
}
