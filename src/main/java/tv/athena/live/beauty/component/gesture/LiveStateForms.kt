package tv.athena.live.beauty.component.gesture

import app.beauty.live.BeautyLiveState
import kotlinx.coroutines.flow.StateFlow

/** The name the gesture view model reads the screen orientation flow under (null until known). */
internal val BeautyLiveState.landscapeFlow: StateFlow<Boolean?> get() = sytaToFlow
