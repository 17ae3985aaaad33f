/*
 * Reads and writes the last chosen group bid and per-bid scroll heights in the repository's cache,
 * creating that cache on first access.
 */
package m.a.n.i.f.f.panelcache

import app.beauty.util.BeautyLog
import m.a.n.i.f.f.panelcache.PanelDialogCacheRepository.EmojiDialogCache

/**
 * 美颜设置二级面板数据缓存bid和滑动位置cache
 */
class PanelDialogCacheUtils(val repository: PanelDialogCacheRepository?) {

    private val cache: EmojiDialogCache
        get() {
            // With a null repository, each access builds a fresh empty cache, so values set here
            // are not kept between calls.
            var emojiCache = repository?.cache
            if (emojiCache == null) {
                emojiCache = EmojiDialogCache(null, HashMap())
                repository?.cache = emojiCache
            }
            return emojiCache
        }

    var lastChooseGroupBid: String?
        get() = cache.lastBid
        set(bid) {
            BeautyLog.logInfo(TAG, "[setEmojiLastChooseGroupBid] bid:$bid")
            cache.lastBid = bid
        }

    fun getScrollHeight(bid: String): Int {
        // An unknown bid reads as 0, which is then stored, so later reads find an explicit entry.
        val height = cache.emojiDialogCacheMap[bid] ?: 0

        /**
         * 取出来之前没值，就先把默认值存进去
         */
        setScrollHeight(bid, height)

        return height
    }

    fun setScrollHeight(bid: String, height: Int) {
        BeautyLog.logDebug(TAG, "[setEmojiScrollHeight] bid:$bid, height:$height")
        cache.emojiDialogCacheMap[bid] = height
    }

    companion object {
        private const val TAG = "PanelDialogCacheUtils"
    }
}
