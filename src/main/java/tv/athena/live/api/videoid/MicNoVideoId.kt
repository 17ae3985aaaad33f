/*
 * Video key that matches live infos by mic number. Two instances are equal exactly when their mic
 * numbers match, and the hash code is the mic number itself. When new infos arrive,
 * getLiveInfosToAdd first keeps only those for this mic. It drops all of them when a single-source
 * mic yields more than one, then lets the base class filter out infos already stored.
 * removeLiveInfoIfNeeded takes out of mLiveInfos each removed info that carries this mic number.
 */
package tv.athena.live.api.videoid

import app.log3.AthLiveLogger
import app.util3.CommonUtils
import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * Mic no key object
 */
class MicNoVideoId(private val mMicNo: Int) : AbsVideoId() {

    companion object {
        const val TAG = "MicNoVideoId"
    }

    override fun getLogTag() = TAG

    init {
        AthLiveLogger.info(TAG, "MicNoVideoId called with: micNo = [$mMicNo]")
    }

    override fun getLiveInfosToAdd(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        var resultList =
            LiveInfoUtils.getLiveInfosByMicNo(liveInfos, mMicNo, true)
        val liveInfo = CommonUtils.firstOrNull(resultList)
        // Example: two infos for mic 3 whose first is not multi-source give single = true, so
        // nothing is added. One info, or a multi-source first info, passes through.
        var single = liveInfo != null && CommonUtils.size(resultList) > 1 && !liveInfo.isMultiSource
        // TODO 单源情况下可能出现同一个麦出现多个liveInfo，这里目前暂时设定只能有一个
        if (single) {
            AthLiveLogger.infoFormatted(
                TAG,
                "getLiveInfosToAdd: single source, micNo result list size is more than 1, ignore, resultList: %s",
                resultList
            )
            resultList = arrayListOf()
        }
        return super.getLiveInfosToAdd(resultList)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != MicNoVideoId::class.java) return false

        other as MicNoVideoId

        if (mMicNo != other.mMicNo) return false

        return true
    }

    override fun hashCode(): Int {
        return mMicNo
    }

    override fun toString(): String {
        return "MicNoVideoId{" +
                "mMicNo=" + mMicNo +
                ", mLiveInfos=" + mLiveInfos +
                '}'
    }

    override fun removeLiveInfoIfNeeded(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        AthLiveLogger.infoFormatted(
            TAG,
            "Before removeLiveInfoIfNeeded called with: fullRemovedLiveInfos = [$liveInfos], local live infos: %s",
            mLiveInfos
        )
        val localRemovedLiveInfos = LinkedHashSet<LiveInfo>()
        for (fullRemovedLiveInfo in liveInfos) {
            // Each matching info is returned even if it was not stored locally, since the result
            // of remove is not checked.
            if (LiveInfoUtils.containsMicNo(fullRemovedLiveInfo, mMicNo)) {
                mLiveInfos.remove(fullRemovedLiveInfo)
                localRemovedLiveInfos.add(fullRemovedLiveInfo)
            }
        }
        AthLiveLogger.infoFormatted(
            TAG,
            "after removeLiveInfoIfNeeded called with: fullRemovedLiveInfos = [$liveInfos], local live infos: %s, localRemovedLiveInfos: %s",
            mLiveInfos,
            localRemovedLiveInfos
        )
        return localRemovedLiveInfos
    }
}
