package tv.athena.live.beauty.component.common.promotion

import app.beauty.live.BeautyLiveState
import app.beauty.room.LiveBeautyCommonService
import kotlinx.coroutines.flow.StateFlow

// The screen orientation the dialog promotion waits on, under the names it reads it by.

internal fun LiveBeautyCommonService.screenState(): BeautyLiveState = getEffectManager()

internal fun BeautyLiveState.isLandscape(): StateFlow<Boolean> = screenLandscapeFlow
