/*
 * Starts local config sync and the dialog-result check concurrently, then reports, refreshes and
 * reapplies default user effects only when the dialog result calls for a switch. The local sync is
 * awaited only on that refresh path.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * onViewCreated 中的协程部分：并行同步本地配置与确认弹窗结果，需要切换时刷新美颜，最后修复用户美颜配置
 */
internal suspend fun CoroutineScope.runOnViewCreatedSync(
    ref: BeautyEffectViewPageFragment,
    lastSelected: Boolean
) {
    val syncToLocalJob = async {
        ref.syncToLocal(lastSelected)
    }

    val ensureDialogResultJob = async {
        ref.ensureDialogResult(lastSelected)
    }

    val switchChange = ensureDialogResultJob.await()
    // Returns early when switchChange equals lastSelected (true/true or false/false); only a
    // mismatched pair goes on to report and refresh.
    if ((lastSelected && switchChange) || (!lastSelected && !switchChange)) {
        return
    }
    ref.componentViewModel?.statisticsReport?.simpleBeautySwitchVersion(!lastSelected)

    /** 如果到了这里说明需要刷新 */
    val refreshJob = async {
        ref.refreshAfterDelay(lastSelected)
    }
    syncToLocalJob.await()
    refreshJob.await()
    // 修复用户美颜配置
    ref.componentViewModel?.userConfigHandler?.applyDefaultEffects()

}
