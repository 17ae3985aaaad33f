/*
 * Combines the preview and stop-live state flows and hands each combined value to the model's
 * report method.
 */
package tv.athena.live.beauty.component.effect

import app.beauty.room.LiveBeautyContext
import kotlinx.coroutines.flow.combine

suspend fun collectStopLivePreviewAgainReport(liveContext: LiveBeautyContext, model: EffectComponentViewModel) {
    // The model returns this flag's next value, which is fed into the following report.
    var waitingCameraCallback = false
    val previewStateFlow = liveContext.commonService.previewState.stateFlow
    val stopLiveStateFlow = liveContext.commonService.stopState.stateFlow
    combine(previewStateFlow, stopLiveStateFlow, stopLivePreviewCombine()).collect { reportData ->
        waitingCameraCallback = model.reportStopLivePreviewAgain(reportData, waitingCameraCallback)
    }
}
