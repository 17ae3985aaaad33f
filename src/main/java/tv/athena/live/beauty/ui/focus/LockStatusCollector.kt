/*
 * Compares each lock status emission with the stored last status. If it was locked and the new
 * value is false, the fragment shows the locked-focus tip, then clearHideFocusTip runs. The new
 * value is then stored, with null counting as unlocked.
 */
package tv.athena.live.beauty.ui.focus

import app.beauty.live.core.helper.focus.LastLockStatusHolder
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

internal class LockStatusCollector(private val fragment: EntShowLiveCameraFocusFragment) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        val lockStatus = value
        BeautyLog.logInfo("EntShowLiveCameraFocusFragment", "collect: lastLockStatus-> lockStatus=$lockStatus, lastLockStatus=${LastLockStatusHolder.getLastLockStatus()} ${fragment.toString()}")
        if (LastLockStatusHolder.getLastLockStatus()) {
            if (lockStatus == false) {
                // 从锁定变为非锁定
                fragment.showLockedFocusTip()
                fragment.clearHideFocusTip()
            }
        }
        LastLockStatusHolder.setLastLockStatus(lockStatus == true)
    }
}
