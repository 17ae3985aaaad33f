/*
 * Treats two sticker renders as the same when their stickerEffect has the same effectId, so the
 * cache holds at most one render per effect.
 */
package effect.cache

import tv.athena.live.beauty.ui.business.effect.render.StickerEffectRender

class StickerEffectCache : ItemCache<StickerEffectRender.StickerRender>() {

    override fun findSame(item: StickerEffectRender.StickerRender): StickerEffectRender.StickerRender? {
        return itemsState.value.firstOrNull { it.stickerEffect.effectId == item.stickerEffect.effectId }
    }

    /**
     * Only effectId takes part in the match; the first matching render in the current snapshot is
     * returned.
     */
    fun findByEffectId(
        effectId: Int,
        startTime: String,
    ): StickerEffectRender.StickerRender? {
        return itemsState.value.firstOrNull { it.stickerEffect.effectId == effectId }
    }

}
