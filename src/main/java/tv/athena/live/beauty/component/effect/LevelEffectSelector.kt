/*
 * Returns the repository's current emoji effect flow unchanged, the same source
 * CurrentEmojiEffectSelector gives.
 */
package tv.athena.live.beauty.component.effect

import app.beauty.sticker.property.EmojiEffect
import kotlinx.coroutines.flow.Flow
import tv.athena.live.beauty.ui.business.effect.kind.EmojiEffectRepository

object LevelEffectSelector : (EmojiEffectRepository) -> Flow<EmojiEffect?> {
    override fun invoke(repository: EmojiEffectRepository): Flow<EmojiEffect?> {
        return repository.currentEmojiEffect
    }
}
