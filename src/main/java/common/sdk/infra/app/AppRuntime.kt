package common.sdk.infra.app

import android.app.Application
import app.annotation.DependencyHolder

/**
 * The running app as the start's tasks read it: the application, its app id (the one the
 * platform's requests carry) and the uid of the last login.
 */
object AppRuntime {

    @JvmStatic
    fun application(): Application = DependencyHolder.getApplication()

    @JvmStatic
    fun appInfo(): AppIdInfo = AppIdInfo(DependencyHolder.getTimeSource().appId.toInt())

    @JvmStatic
    fun lastLoginInfo(): LoginInfo = LoginInfo(DependencyHolder.getConfigProvider().uid)

    class AppIdInfo(private val appId: Int) {
        fun appId(): Int = appId
    }

    class LoginInfo(private val uid: Long) {
        fun uid(): Long = uid
    }
}
