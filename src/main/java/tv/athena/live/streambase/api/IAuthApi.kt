package tv.athena.live.streambase.api

/**
 * The sign-in state the stream SDK asks for.
 */
interface IAuthApi {
    fun hasAuthLogined(): Boolean

    fun watchLogin(listener: IAuthOnLoginListener)
}
