/*
 * Collects a flow of nullable emoji effects and turns each value into level-lock state on the view
 * model. A null effect, or a limit type that BeautyModeChecker rejects, clears the lock and pushes
 * either null or a type-2 LevelEffectInfo to emojiViewPageUpdateInfo. A supported type with a
 * positive lock time from the model updates the locked effect instead and leaves the page flow
 * untouched.
 */
package tv.athena.live.beauty.component.effect

import app.beauty.scope.BeautyModeChecker
import app.beauty.sticker.property.EmojiEffect
import app.beauty.sticker.property.LevelEffectInfo
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class StartLevelEffectHandleCollector(
    private val model: EffectComponentViewModel,
    private val scope: CoroutineScope
) : FlowCollector<EmojiEffect?> {

    override suspend fun emit(value: EmojiEffect?) {
        emitEmojiEffect(value)
    }

    private suspend fun emitEmojiEffect(emojiEffect: EmojiEffect?) {
        val levelLimitType = emojiEffect?.levelLimitType
        val levelLimitMessage = emojiEffect?.levelLimitMessage
        // Read before the null check, so the log line for every value shows the current limit
        // time.
        val maxLockedTypeLimitTime = model.getMaxLockedTypeLimitTime()
        BeautyLog.logInfo(
            TAG,
            "startLevelEffectHandle [cueEmojiEffect] levelLimitType:$levelLimitType " +
                "maxLockedTypeLimitTime:$maxLockedTypeLimitTime emojiEffect:$emojiEffect levelLimitMessage=$levelLimitMessage"
        )
        if (emojiEffect == null) {
            model.clearLevelEffectLock()
            model.emojiViewPageUpdateInfo.tryEmit(null)
            return
        }
        if (!BeautyModeChecker.isSupportedMode(levelLimitType)) {
            model.clearLevelEffectLock()
            // Only limit type 2 passes its message on to the emoji page
            if (levelLimitType == 2) {
                model.emojiViewPageUpdateInfo.tryEmit(LevelEffectInfo(2, levelLimitMessage))
            } else {
                model.emojiViewPageUpdateInfo.tryEmit(null)
            }
        } else {
            // Reached with a null type only when the checker accepts null; that case is logged as
            // an error and changes nothing.
            if (levelLimitType == null) {
                BeautyLog.logError(TAG, "cueEmojiEffect error levelLimitType null")
                return
            }
            // A time of 0 or less skips the update and keeps the existing lock.
            if (maxLockedTypeLimitTime > 0L) {
                model.updateLockedEffect(maxLockedTypeLimitTime, levelLimitMessage, levelLimitType)
            }
        }
    }

    companion object {
        private const val TAG = "EffectComponentViewModel"
    }

}
