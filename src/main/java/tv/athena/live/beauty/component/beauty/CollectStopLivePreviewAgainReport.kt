/*
 * Combines the live repository flow with preview visibility and re-applies all effect renders when
 * no live repository exists and the preview becomes visible.
 */
package tv.athena.live.beauty.component.beauty

import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

// 未开播且预览重新开启时再上报一次
internal suspend fun CoroutineScope.collectStopLivePreviewAgainReport(
    liveBeautyContext: LiveBeautyContext,
    viewModel: BeautyComponentViewModel
) {
    // Only a false-to-true visibility change counts.
    var lastPreviewState = false
    combine(
        liveBeautyContext.commonService.liveRepository.liveRepositoryFlow,
        liveBeautyContext.commonService.previewStateService.previewVisibleStateFlow
    ) { liveRepository, previewState ->
        Pair(liveRepository, previewState)
    }.collect { (liveRepository, previewState) ->
        BeautyLog.logInfo(
            "BeautyComponentViewModel",
            "[init] liveRepository:$liveRepository, previewState:$previewState, lastPreviewState=$lastPreviewState"
        )
        // Example: with a null repository, previews false, true, true trigger once, at the second
        // emission.
        if (liveRepository == null && previewState && !lastPreviewState) {
            viewModel.updateAllEffectRender(true, false)
        }
        // Updated on every emission, so a rise seen while live is consumed.
        lastPreviewState = previewState
    }
}
