package app.beauty.room

import app.beauty.live.LiveRepository
import app.beauty.model.LoginedUser
import app.beauty.sticker.property.EmojiEffect
import effect.panel.PanelStateApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import tv.athena.live.api.IBeautyOvoApi
import tv.athena.live.videoeffect.api.IVideoEffectService

/**
 * The core state and services that the effect component reads from its context, over the
 * context's common service.
 */
class BeautyCore(private val context: LiveBeautyContext) {

    private val commonService: LiveBeautyCommonService
        get() = context.commonService

    /** The signed-in user, null when nobody is signed in. */
    val userInfo: LoginedUser?
        get() = commonService.loginService.currentUser.value

    val videoEffectService: IVideoEffectService
        get() = commonService.getVideoEffectService()

    /** Holds the user configs (the external mode's and the regular one). */
    val userConfigRepository: PanelStateApi
        get() = commonService.getBeautyRouter()

    /** Emits each time the live preview stops, that is, when the live repository goes away. */
    val stopLivePreviewFlow: Flow<LiveRepository?>
        get() = commonService.liveStateSource.liveRepositoryFlow.filter { it == null }

    val effectStatus = EffectStatus()

    val panelItemRecorder = PanelItemRecorder()

    fun getBeautyOvoApi(): IBeautyOvoApi? = commonService.getBeautyOvoApi()

    class EffectStatus {
        /** The level-locked effect in use, null when none. */
        val lockedEffectTypeFlow = MutableStateFlow<EmojiEffect?>(null)

        /** Whether level-limited effects are limited now. */
        val levelEffectLimitFlow = MutableStateFlow(false)
    }

    /** Keeps the name of the last panel item opened. */
    class PanelItemRecorder {
        var lastItem: String? = null
            private set

        fun record(item: String) {
            lastItem = item
        }
    }
}
