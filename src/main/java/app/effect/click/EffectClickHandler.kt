/*
 * Turns a touch-down into a single-click command for the emoji effect renderer, but only while the
 * current emoji effect is selected. handleTouchEvent checks isEffectApplied on ACTION_DOWN and, if
 * it is true, calls sendClickCommand and reports the event as consumed. Every other action, or an
 * unselected effect, returns false.
 */
package app.effect.click

import android.view.MotionEvent
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.effect.EffectComponentViewModel

class EffectClickHandler(
    private val beautyViewModel: EffectComponentViewModel,
) {
    fun sendClickCommand() {
        val clickCmd = """{"clickType":{"singleClick":true}}"""
        BeautyLog.logInfo(TAG, "sendClickCmd: $clickCmd")
        beautyViewModel.emojiEffectRender?.sendEffectCmdJson(clickCmd)
    }

    fun isEffectApplied(): Boolean {
        val current = beautyViewModel.emojiRepositoryFlow.value
        // A null repository, a missing current effect or a null value gives false, so the touch
        // passes through.
        val data = current?.currentEmojiEffect?.value?.isSelected ?: return false
        BeautyLog.logInfo(TAG, "curApplyClickEffect: ${data}")
        return data
    }

    fun handleTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isEffectApplied()) {
                    sendClickCommand()
                    // 已处理，消费该事件
                    return true
                }
            }
        }
        return false
    }

    companion object {
        private const val TAG = "EffectClickHandler"
    }
}
