/*
 * Holds the current logged-in user as a StateFlow: updateUid replaces or clears it, and
 * liveTimestamp reads the uid back, falling back to 0.
 */
package app.beauty.live

import app.beauty.model.LoginedUser
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 数据提供：负责其他业务登陆信息更新
 */
class LoginService : BeautyDataSource {
    private val uidState: MutableStateFlow<LoginedUser?> = MutableStateFlow(null)
    override val streamInfoFlow: MutableStateFlow<LoginedUser?>
        get() = uidState

    /**
     * Returns the current user's uid, or 0 when no user is set.
     */
    override val liveTimestamp: Long
        get() = uidState.value?.uid ?: 0

    fun updateUid(uid: Long?) {
        BeautyLog.logInfo("LoginService", "updateUid: to=$uid, from=$liveTimestamp")
        if (uid != null) {
            streamInfoFlow.value = LoginedUser(uid = uid)
        } else {
            streamInfoFlow.value = null
        }
    }
}
