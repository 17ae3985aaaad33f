/*
 * Suspends while routing each page-update value to an EmojiInfoCollector bound to the fragment.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import app.beauty.sticker.property.EmojiViewPageUpdateInfo
import kotlinx.coroutines.flow.Flow

suspend fun Flow<EmojiViewPageUpdateInfo?>.collectEmojiInfo(fragment: EmojiEffectViewPageDialogFragment) {
    collect(EmojiInfoCollector(fragment))
}
