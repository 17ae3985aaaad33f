package tv.athena.live.beauty.component.effect

import app.beauty.sticker.property.EmojiEffect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits whether the current emoji effect is set and is not an atmosphere effect.
class CommonEmojiFlow(
    private val sourceFlow: Flow<EmojiEffect?>
) : Flow<Boolean> {

    /**
     * Each collect subscribes to sourceFlow again. Every upstream value is mapped, so repeated
     * values are emitted again, and null maps to false.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        sourceFlow.collect(object : FlowCollector<EmojiEffect?> {
            override suspend fun emit(value: EmojiEffect?) {
                collector.emit(value != null && value.effectType != "atmosphere")
            }
        })
    }
}
