/*
 * Routes each emitted group list to an EmojiListCollector, which refills the adapter, rebinds the
 * tabs and opens the start page.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import kotlinx.coroutines.flow.Flow
import effect.tabs.EffectPagerAdapter
import tv.athena.live.beauty.core.tempdata.EffectGroup

suspend fun Flow<List<EffectGroup>>.collectEmojiList(
    adapter: EffectPagerAdapter,
    fragment: EmojiEffectViewPageDialogFragment,
    defaultTabIndex: Int,
) = collect(EmojiListCollector(adapter, fragment, defaultTabIndex))
