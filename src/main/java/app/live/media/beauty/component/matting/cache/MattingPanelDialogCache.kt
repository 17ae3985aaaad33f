/*
 * Reads and writes the matting panel dialog's remembered state: the last chosen group bid, whether
 * a tab item was clicked, and a scroll height per group bid. Every access goes through getCache,
 * which creates an empty state when the store holds none. With a null store that state is never
 * kept, so every read starts from a fresh state and writes are lost.
 */
package app.live.media.beauty.component.matting.cache

import app.beauty.matting.dialogcache.MattingPanelDialogCache as MattingPanelCacheStore
import app.beauty.util.BeautyLog

class MattingPanelDialogCache(private val store: MattingPanelCacheStore?) {
    
    companion object {
        private const val TAG = "MattingPanelDialogCache"
    }

    private fun getCache(): MattingPanelCacheStore.DialogCacheState {
        var cache = store?.cacheState
        if (cache == null) {
            cache = MattingPanelCacheStore.DialogCacheState(null, HashMap())
            // Skipped when store is null, so the new state lives only for this call.
            store?.cacheState = cache
        }
        return cache
    }

    fun getLastChooseGroupBid(): String? {
        val lastChooseGroupBid = getCache().resId
        BeautyLog.logInfo(TAG, "[getMattingLastChooseGroupBid] bid:$lastChooseGroupBid")
        return lastChooseGroupBid
    }

    fun setLastChooseGroupBid(bid: String?) {
        BeautyLog.logInfo(TAG, "[setMattingLastChooseGroupBid] bid:$bid")
        getCache().resId = bid
    }

    /** The property forms the view page's model reads and writes the two values above under. */
    var lastChooseGroupBid: String?
        @JvmName("lastChooseGroupBidOf") get() = getLastChooseGroupBid()
        @JvmName("lastChooseGroupBidTo") set(value) = setLastChooseGroupBid(value)
    /**
     * Both properties delegate to the explicit functions and so log the same way; the JvmName
     * renames keep their accessors from clashing on the JVM with the functions of the same names.
     */
    var hasTabItemClick: Boolean
        @JvmName("hasTabItemClickOf") get() = getHasTabItemClick()
        @JvmName("hasTabItemClickTo") set(value) = setHasTabItemClick(value)

    fun getHasTabItemClick(): Boolean {
        val hasTabItemClick = getCache().enabled
        BeautyLog.logInfo(TAG, "[getHasTabItemClick] hasTabItemClick:$hasTabItemClick")
        return hasTabItemClick
    }

    fun setHasTabItemClick(hasClick: Boolean) {
        BeautyLog.logInfo(TAG, "[setHasTabItemClick] hasClick:$hasClick")
        getCache().enabled = hasClick
    }

    fun getScrollHeight(bid: String): Int {
        // An unknown bid gives 0.
        var scrollHeight = getCache().mattingDialogCacheMap[bid] ?: 0

        // The height is written back, so reading unseen bid "a" returns 0, stores "a" to 0 and
        // logs the not-contain error once.
        setMattingScrollHeight(bid, scrollHeight)
        return scrollHeight
    }

    fun setMattingScrollHeight(bid: String, height: Int) {
        BeautyLog.logDebug(TAG, "[setMattingScrollHeight] bid:$bid, height:$height")
        // A missing bid is only logged; the height is still stored below.
        if (!getCache().mattingDialogCacheMap.contains(bid)) {
            BeautyLog.logError(TAG, "[setMattingScrollHeight] error not contain bid:$bid, height:$height")
        }
        getCache().mattingDialogCacheMap[bid] = height
    }
}
