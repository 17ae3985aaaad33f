/*
 * Declares the effect component's inner API, an EventHandler exposing the tip fragment, queries on
 * the current emoji effect, StateFlows for touch-screen tip and common-emoji state, and a
 * suspending clear.
 */
package tv.athena.live.beauty.component.effect.api.inner

import androidx.fragment.app.Fragment
import component.base.EventHandler
import kotlinx.coroutines.flow.StateFlow

interface IInnerEffectComponentApi : EventHandler {
    fun getEffectTipFragment(): Fragment

    fun hasMakeUpEmoji(): Boolean

    fun getCurEmojiExpandJson(): String?

    fun isCurTouchScreenEffect(): Boolean

    fun isCurThreeDimenEffectWorking(): Boolean

    fun getCurTouchScreenEffectTipShownFlow(): StateFlow<Boolean>

    fun isCommonEmojiFlow(): StateFlow<Boolean>

    suspend fun clearEmojiEffect()

    class Defaults
}
