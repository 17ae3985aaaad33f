/*
 * Resets the shared last-lock status in LastLockStatusHolder to false whenever the logged-in user
 * flow emits null. Non-null users leave it unchanged.
 */
package tv.athena.live.beauty.ui.focus

import app.beauty.live.core.helper.focus.LastLockStatusHolder
import app.beauty.model.LoginedUser
import kotlinx.coroutines.flow.FlowCollector

internal object LiveRepoNullCollector : FlowCollector<LoginedUser?> {
    override suspend fun emit(value: LoginedUser?) {
        val loginedUser = value
        if (loginedUser == null) {
            // 为空时重置上次的锁定状态
            LastLockStatusHolder.setLastLockStatus(false)
        }
    }
}
