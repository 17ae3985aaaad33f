/*
 * Feeds each emitted emoji to a CollectStateCollector for the fragment, suspending until the flow
 * ends.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import kotlinx.coroutines.flow.Flow
import app.beauty.sticker.property.EmojiEffect

suspend fun Flow<EmojiEffect?>.collectCollectState(
    fragment: EmojiEffectViewPageDialogFragment
) = collect(CollectStateCollector(fragment))
