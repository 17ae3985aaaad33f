/*
 * Hands each value of a level-info flow to an EffectLevelCollector built for the fragment.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import app.beauty.sticker.property.LevelEffectInfo
import kotlinx.coroutines.flow.Flow

suspend fun Flow<LevelEffectInfo?>.collectEffectLevel(fragment: EmojiEffectViewPageDialogFragment) {
    collect(EffectLevelCollector(fragment))
}
