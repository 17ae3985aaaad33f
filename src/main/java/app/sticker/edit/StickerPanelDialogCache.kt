/*
 * Remembers the sticker panel's chosen group and a per-item scroll width keyed by bid. The cache
 * belongs to one group id and is dropped whenever a different id is set. It is then recreated
 * lazily on next access with an empty bid and an empty map.
 */
package app.sticker.edit

import app.beauty.util.BeautyLog
import tv.athena.live.beauty.core.tempdata.EffectGroup

class StickerPanelDialogCache {
    class GroupCacheEntry(
            var groupBid: String?,
            val stickDialogCacheMap: HashMap<String, Int>
    )
    private var lastChooseGroupId: Long? = null //当前选中的分组
    private var cache: GroupCacheEntry? = null

    fun setLastChooseGroupId(id: Long?) {
        // Setting the same id again keeps the existing cache.
        if (lastChooseGroupId != id) {
            lastChooseGroupId = id
            cache = null
        }
    }

    fun getCache(): GroupCacheEntry {
        if (cache == null) {
            cache = GroupCacheEntry("" , HashMap())
        }
        return cache!!
    }

    /**
     * Clears only the width map and keeps the group bid, unlike clearCache.
     */
    fun clearScrollWidths() {
        cache?.stickDialogCacheMap?.clear()
    }

    fun setLastChooseGroupBid(bid: String?) {
        BeautyLog.logInfo("StickerPanelDialogCache", "[setStickLastChooseGroupBid] bid:$bid")
        getCache().groupBid = bid
    }

    fun clearCache() {
        cache = null
    }

    fun getScrollWidth(bid: String): Int {
        // A missing bid returns 0 and also stores 0, so the entry exists afterwards.
        val width = getCache().stickDialogCacheMap[bid] ?: 0
        setScrollWidth(bid, width)
        return width
    }

    fun setScrollWidth(bid: String, height: Int) {
        BeautyLog.logDebug("StickerPanelDialogCache", "[setStickScrollWidth] bid:$bid, height:$height")
        getCache().stickDialogCacheMap[bid] = height
    }

    fun indexOfLastChooseGroup(list: List<EffectGroup>?): Int {
        // Returns the position of the group whose bid equals the cached one, e.g. bids [a, b, c]
        // with cached b give 1; a null list or no match gives 0.
        return list?.indexOfFirst { it.bid == getCache().groupBid }?.takeIf { it != -1 } ?: 0
    }
}
