package app.beauty.live

import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.core.api.bean.EffectType

/**
 * 直播状态相关获取
 */
interface BeautyLiveState {
    suspend fun reload()

    fun getLiveStateFlow(): StateFlow<LiveState>

    fun getPkFlow(): StateFlow<Boolean>

    fun getSytaToFlow(): StateFlow<Boolean>

    fun getScreenLandscapeFlow(): StateFlow<Boolean>

    fun getPerfFlow(): StateFlow<PkState>

    /**
     * Values may be null, so collectors must handle null.
     */
    fun getEffectHoldOnFlow(): StateFlow<EffectHoldOn?>

    fun getFrameRateFlow(): StateFlow<Int?>

    fun setSytaToState(sytaTo: Boolean)

    fun setScreenLandScape(landScape: Boolean)

    /**
     * desc may be null; only type and holdOn are stored in EffectHoldOn.
     */
    fun setEffectHoldOn(effectType: EffectType, holdOn: Boolean, desc: String?)

    fun debugPk(isPk: Boolean)

    fun debugLive(isLive: Boolean)

    fun setLiveFlag(isLive: Boolean)

    fun singletonOnStart()

    fun singletonOnDestroy()
}
