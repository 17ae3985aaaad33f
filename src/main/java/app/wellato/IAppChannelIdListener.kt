package app.wellato

/**
 * A report object that rebuilds its report paths when the app id changes (SMHolder.onAppIdUpdate).
 */
interface IAppChannelIdListener {
    fun onAppIdUpdate(appId: Int)
}
