/*
 * Exposes the logged-in user as a StateFlow plus a live timestamp; the other members are aliases
 * of streamInfoFlow.
 */
package app.beauty.live

import app.beauty.model.LoginedUser
import kotlinx.coroutines.flow.StateFlow

/**
 * 直播状态相关获取
 */
interface BeautyDataSource {
    val streamInfoFlow: StateFlow<LoginedUser?>

    val liveTimestamp: Long

    // The names the components read the logged-in user under.
    val currentUser: StateFlow<LoginedUser?> get() = streamInfoFlow
    val loginedUserFlow: StateFlow<LoginedUser?> get() = streamInfoFlow
    fun userFlow(): StateFlow<LoginedUser?> = streamInfoFlow
    /**
     * Reads the current value only, and is null while no user is set.
     */
    val userId: Long? get() = streamInfoFlow.value?.uid
    val flow: StateFlow<LoginedUser?> get() = streamInfoFlow
}
