/*
 * Receives one Boolean telling whether a login attempt succeeded.
 */
package tv.athena.live.streambase.api

interface IAuthOnLoginListener {
    fun onLoginResult(isSuccess: Boolean)
}
