/*
 * Tracks in the caller-owned hasStartLive flag whether a LiveRepository is present. The shared
 * last-lock status is reset only on a present-to-null change, so the check must read the flag
 * before it is overwritten.
 */
package tv.athena.live.beauty.ui.focus

import app.beauty.live.core.helper.focus.LastLockStatusHolder
import app.beauty.live.LiveRepository
import app.beauty.util.BeautyLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class LiveRepoStateCollector(private val hasStartLive: Ref.BooleanRef) : FlowCollector<LiveRepository?> {
    override suspend fun emit(value: LiveRepository?) {
        val liveRepo = value
        if (hasStartLive.element && liveRepo == null) {
            // 已开播后仓库变为空时，重置上次的锁定状态
            LastLockStatusHolder.setLastLockStatus(false)
        }
        hasStartLive.element = liveRepo != null
        BeautyLog.logInfo("EntShowLiveCameraFocusFragment", "collect: liveRepo=$liveRepo, hasStartLive=${hasStartLive.element}, mLastLockStatus=${LastLockStatusHolder.getLastLockStatus()}")
    }
}
