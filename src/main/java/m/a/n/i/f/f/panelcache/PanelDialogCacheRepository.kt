/*
 * Holds one panel cache per user id and drops it whenever that id changes.
 */
package m.a.n.i.f.f.panelcache

import app.beauty.util.BeautyLog

/**
 * 控制二级面板数据缓存bid及滑动位置
 */
class PanelDialogCacheRepository {

    private var lastUid: Long? = null

    var cache: EmojiDialogCache? = null

    fun resetScroll() {
        BeautyLog.logInfo(TAG, "[resetScroll]")
        // Clears only the scroll positions; lastBid is kept.
        cache?.emojiDialogCacheMap?.clear()
    }

    fun updateUid(uid: Long?) {
        BeautyLog.logInfo(TAG, "[updateUid] lastUid:$lastUid, uid:$uid")
        // Null counts as an id, so switching between null and a value also discards the cache.
        if (lastUid != uid) {
            lastUid = uid
            cache = null
        }
    }

    class EmojiDialogCache(var lastBid: String?, val emojiDialogCacheMap: HashMap<String, Int>)

    companion object {
        private const val TAG = "PanelDialogCacheRepository"
    }
}
