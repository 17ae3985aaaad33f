package tv.athena.live.beauty.component.negative

import app.beauty.live.BeautyDataSource
import app.beauty.room.LiveBeautyContext
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.videoeffect.api.IVideoEffectService

// The context state the negative component's view model reads, under the names it reads them by.

/** Holds the signed-in user. */
internal val LiveBeautyContext.userState: BeautyDataSource get() = commonService.getBeautyDataSource()

internal val LiveBeautyContext.videoEffectService: IVideoEffectService get() = commonService.getVideoEffectService()

/** Whether the face identifier sees a face. */
internal val LiveBeautyContext.faceDetectedFlow: StateFlow<Boolean> get() = commonService.readyFlow
