/*
 * Declares live-session state as StateFlows for live state, PK, landscape, perf, effect hold-on
 * and frame rate. It pairs them with setters, debug toggles and singleton start and destroy hooks,
 * and the trailing defaults re-expose existing flows under other names.
 */
package app.beauty.live

import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.core.api.bean.EffectType

/**
 * 直播状态相关获取
 */
interface BeautyLiveState {
    suspend fun reload()

    val liveStateFlow: StateFlow<LiveState?>

    val stateFlow: StateFlow<LiveState?> get() = liveStateFlow

    val pkFlow: StateFlow<Boolean>

    val sytaToFlow: StateFlow<Boolean?>

    val screenLandscapeFlow: StateFlow<Boolean>

    val perfFlow: StateFlow<PkState?>

    val effectHoldOnFlow: StateFlow<EffectHoldOn?>

    val frameRateFlow: StateFlow<Int>

    fun setSytaToState(sytaTo: Boolean)

    fun setScreenLandScape(landScape: Boolean)

    /**
     * Type and holdOn match the EffectHoldOn fields; desc is an extra note.
     */
    fun setEffectHoldOn(effectType: EffectType, holdOn: Boolean, desc: String?)

    fun debugPk(isPk: Boolean)

    fun debugLive(isLive: Boolean)

    fun setLiveFlag(isLive: Boolean)

    fun singletonOnStart()

    fun singletonOnDestroy()

    // The names callers give the members above.
    fun forbiddenFlow(): StateFlow<Boolean> = pkFlow
    val stickerForbidden: StateFlow<Boolean> get() = pkFlow
    /**
     * preparedFlow forwards to the landscape flow.
     */
    val preparedFlow: StateFlow<Boolean> get() = screenLandscapeFlow
    val effectState: StateFlow<LiveState?> get() = liveStateFlow
}
