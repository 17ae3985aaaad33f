/*
 * Passes the group id from each page-update value to the fragment. Null values, and values whose
 * groupBid is null, are only logged.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import app.beauty.sticker.property.EmojiViewPageUpdateInfo
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

class EmojiInfoCollector(
    private val fragment: EmojiEffectViewPageDialogFragment
) : FlowCollector<EmojiViewPageUpdateInfo?> {

    override suspend fun emit(value: EmojiViewPageUpdateInfo?) {
        BeautyLog.i("EmojiEffectViewPageDialogFragment", "emojiViewPageUpdateInfo info:$value")
        if (value != null) {
            value.groupBid?.let { fragment.updateGroupBidOf(it) }
        }
    }
}
