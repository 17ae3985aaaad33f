/*
 * Catch-all video key: every MixVideoId equals every other and all share one hash code, so a
 * hashed collection holds at most one. It accepts any new info the base class finds unstored.
 * removeLiveInfoIfNeeded removes and returns only infos it already holds, logging once if any were
 * found.
 */
package tv.athena.live.api.videoid

import app.log3.AthLiveLogger
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * 随机视频ID，直到某个时机手动清除
 *
 */
class MixVideoId : AbsVideoId() {

    companion object {
        const val TAG = "MixVideoId"
    }

    override fun getLogTag() = TAG

    override fun removeLiveInfoIfNeeded(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        var found = false
        val localRemovedLiveInfos = LinkedHashSet<LiveInfo>()
        for (fullRemovedLiveInfo in liveInfos) {
            if (mLiveInfos.contains(fullRemovedLiveInfo)) {
                found = true
                mLiveInfos.remove(fullRemovedLiveInfo)
                localRemovedLiveInfos.add(fullRemovedLiveInfo)
            }
        }
        if (found) {
            AthLiveLogger.info(TAG, "found live info to remove, removeLiveInfoIfNeeded called")
        }
        return localRemovedLiveInfos
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is MixVideoId
    }

    override fun hashCode(): Int {
        // Hashes the class object, which stays constant across instances to match equals.
        return MixVideoId::class.java.hashCode()
    }

    override fun toString(): String {
        return "MixVideoId{" +
                "mLiveInfos=" + mLiveInfos +
                '}'
    }
}
