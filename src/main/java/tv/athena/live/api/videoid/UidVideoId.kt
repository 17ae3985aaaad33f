/*
 * Video key that matches live infos by user id; equality and hashing depend only on mUid.
 * getLiveInfosToAdd narrows the incoming list to infos for this uid, then the base class drops
 * those already stored. removeLiveInfoIfNeeded removes each removed info that carries this uid.
 */
package tv.athena.live.api.videoid

import app.log3.AthLiveLogger
import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * 根据UID匹配VideoId，避免了使用MixVideoId的清除条件或者在清除逻辑中手动制定其他VideoId
 *
 */
class UidVideoId(private val mUid: Long) : AbsVideoId() {
    companion object {
        const val TAG = "UidVideoId"
    }

    init {
        AthLiveLogger.info(TAG, "UidVideoId called with: uid = [$mUid]")
    }

    override fun getLogTag(): String {
        return TAG
    }


    override fun getLiveInfosToAdd(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        val resultList = LiveInfoUtils.getLiveInfosByUid(liveInfos, mUid, false)
        AthLiveLogger.infoFormatted(
            TAG,
            "getLiveInfosToAdd called with: liveInfoList = [$liveInfos], resultList:%s",
            resultList
        )
        return super.getLiveInfosToAdd(resultList)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != UidVideoId::class.java) return false

        other as UidVideoId

        if (mUid != other.mUid) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the 64-bit uid into 32 bits the way Long.hashCode does. For uid 0x1_0000_0002 the
        // halves 1 and 2 xor to 3.
        return (mUid xor (mUid ushr 32)).toInt()
    }

    override fun toString(): String {
        return "UidVideoId{" +
                "mUid=" + mUid +
                ", mLiveInfos=" + mLiveInfos +
                '}'
    }

    override fun removeLiveInfoIfNeeded(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        val localRemovedLiveInfos = LinkedHashSet<LiveInfo>()
        for (fullRemovedLiveInfo in liveInfos) {
            // Unlike MixVideoId, matches are returned whether or not they were stored locally, so
            // callers may see infos this key never held.
            if (LiveInfoUtils.containsUid(fullRemovedLiveInfo, mUid)) {
                mLiveInfos.remove(fullRemovedLiveInfo)
                localRemovedLiveInfos.add(fullRemovedLiveInfo)
            }
        }
        AthLiveLogger.infoFormatted(
            TAG,
            "removeLiveInfoIfNeeded called with: removeLiveInfos = [$liveInfos], localRemoveList: %s",
            localRemovedLiveInfos
        )
        return localRemovedLiveInfos
    }
}
