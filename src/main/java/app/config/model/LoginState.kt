package app.config.model

/**
 * The app's sign-in state as the account publishes it.
 */
sealed class LoginState

/** Signed in; [token] authorises the live broadcast. */
class LoggedIn(val uid: Long, val token: String) : LoginState()

object LoggedOut : LoginState()
