/*
 * Treats items with the same effectId as the same item, so add skips a second item with an
 * effectId already present, and remove deletes the stored match. The lookups scan the current list
 * snapshot and return the first match.
 */
package effect.cache

import app.beauty.sticker.property.StickerItem

class EffectCache<T : StickerItem> : ItemCache<T>() {

    override fun findSame(item: T): T? {
        return itemsState.value.firstOrNull { it.effectId == item.effectId }
    }

    fun hasEffect(effectId: Int): Boolean {
        val stickerEffect = itemsState.value.firstOrNull { it.effectId == effectId }
        return stickerEffect != null
    }

    /**
     * Same result as hasEffect.
     */
    fun contains(effectId: Int): Boolean = hasEffect(effectId)

    /**
     * Same result as findByEffectId.
     */
    fun find(effectId: Int): T? = findByEffectId(effectId)

    fun findByEffectId(effectId: Int): T? {
        return itemsState.value.firstOrNull { it.effectId == effectId }
    }

}
