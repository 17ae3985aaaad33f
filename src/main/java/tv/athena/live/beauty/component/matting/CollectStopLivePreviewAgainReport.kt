/*
 * Reports matting effect switches when the camera preview starts or stops while no live repository
 * exists. The live repository flow is combined with the camera running flow, and each pair is
 * collected, with a local flag holding the previous preview state so that only changes are
 * reported.
 */
package tv.athena.live.beauty.component.matting

import app.beauty.matting.statistics.reportEffectSwitch
import app.beauty.util.BeautyLog
import app.beauty.room.LiveBeautyContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal suspend fun MattingComponentViewModel.stopLivePreviewAgainReport(liveBeautyContext: LiveBeautyContext) {
    // Starts false, so a preview already running at the first emission counts as a start.
    var lastPreviewState = false
    liveBeautyContext.getCommonService().liveStateSource
        .liveRepositoryFlow.combine(
            liveBeautyContext.getCommonService().cameraService.getRunningFlow()
        ) { liveRepo, previewState ->
            Pair(liveRepo, previewState)
        }.collect {
            val liveRepo = it.first
            val previewState = it.second
            BeautyLog.logInfo("MattingComponentViewModel", "collectStopLivePreviewAgainReport:  liveRepo:$liveRepo, previewState:$previewState, lastPreviewState=$lastPreviewState")

            // With no live repository, a false-to-true preview change reports the current
            // background as switched on, and the branch below reports it off on a true-to-false
            // change.
            if (liveRepo == null && previewState && !lastPreviewState) {
                val mattingEffect = getMattingEffectRepositoryFlow().value?.getCurMattingBgRes()?.value
                reportEffectSwitch(getMattingSwitchHelper(), mattingEffect, true, useLiveState = false)
            } else if (liveRepo == null && !previewState && lastPreviewState) {
                val mattingEffect = getMattingEffectRepositoryFlow().value?.getCurMattingBgRes()?.value
                reportEffectSwitch(getMattingSwitchHelper(), mattingEffect, false, useLiveState = false)
            }
            lastPreviewState = previewState
        }
}
