/*
 * Builds a display-size state flow whose initial value is the current screen width and height.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import app.beauty.sticker.dragarea.getScreenHeight
import app.beauty.sticker.dragarea.getScreenWidth
import kotlinx.coroutines.flow.MutableStateFlow

internal object EffectEditDisplaySize : () -> MutableStateFlow<Pair<Int, Int>> {
    /**
     * Each call creates a new flow, so every caller gets its own holder, with first as width and
     * second as height.
     */
    override fun invoke(): MutableStateFlow<Pair<Int, Int>> =
        MutableStateFlow(Pair(first = getScreenWidth(),
                              second = getScreenHeight()))
}
