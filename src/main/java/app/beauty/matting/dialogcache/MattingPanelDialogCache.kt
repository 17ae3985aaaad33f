/*
 * Keeps the matting panel's dialog cache state for one user. updateUid discards cacheState
 * whenever the uid differs from the last one, including a change to or from null. resetScroll only
 * empties the map and keeps the rest of the state.
 */
package app.beauty.matting.dialogcache

import app.beauty.util.BeautyLog
import java.util.HashMap

class MattingPanelDialogCache {
    class DialogCacheState(
        var resId: String?,
        val mattingDialogCacheMap: HashMap<String, Int>,
        var enabled: Boolean = false
    )

    var lastUid: Long? = null
    var cacheState: DialogCacheState? = null

    fun resetScroll() {
        BeautyLog.logInfo(TAG, "[resetScroll]")
        cacheState?.mattingDialogCacheMap?.clear()
    }

    fun updateUid(uid: Long?) {
        BeautyLog.logInfo(TAG, "[updateUid] lastUid:$lastUid, uid:$uid")
        if (lastUid != uid) {
            lastUid = uid
            cacheState = null
        }
    }

    companion object {
        private const val TAG = "MattingPanelDialogCacheRepository"
    }
}
