package tv.athena.live.api.videoid

import app.log3.AthLiveLogger
import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * 视频的唯一键
 * 一个VideoId可以有一个到多个LiveItem，这主要针对VideoId的流分享机制，或者说一个VideoId的多个流对应的多个源
 */
abstract class AbsVideoId {
    /**
     * Backed by a HashSet, so membership, removal and replacement depend on LiveInfo
     * equals/hashCode, and iteration order is not kept.
     */
    var mLiveInfos = HashSet<LiveInfo>()

    /**
     * 保存 [LiveInfo] 列表
     *
     * @param liveInfos
     */
    open fun addLiveInfos(liveInfos: Set<LiveInfo>?) {
        AthLiveLogger.info(getLogTag(), "addLiveInfos called with: liveInfos = [$liveInfos]")
        // A null set is ignored. An info equal to a stored one is not replaced, because
        // HashSet.addAll skips it; updateLiveInfos exists for that.
        liveInfos?.let { mLiveInfos.addAll(it) }
    }

    /**
     * 清除保存的[LiveInfo]实体对象哈希链表
     */
    open fun clearLiveInfos() {
        AthLiveLogger.infoFormatted(getLogTag(), "clearLiveInfos called: %s", mLiveInfos)
        mLiveInfos.clear()
    }

    abstract fun getLogTag(): String

    /**
     * Get live info list for adding
     *
     * @param liveInfos
     */
    open fun getLiveInfosToAdd(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        // Keeps only infos not yet stored, in input order. Repeated inputs collapse to one entry,
        // and an empty list gives an empty set.
        val resultList =
            liveInfos.filter { !mLiveInfos.contains(it) }
                .toCollection(LinkedHashSet())
        return resultList
    }

    /**
     * Get live info list for update
     *
     * @param liveInfoList
     */
    open fun getLiveInfosToUpdate(liveInfoList: List<LiveInfo>): Set<LiveInfo> {
        // Only infos already stored count as updates; new ones are left to getLiveInfosToAdd.
        val resultList = HashSet<LiveInfo>()
        for (info in liveInfoList) {
            if (mLiveInfos.contains(info)) {
                resultList.add(info)
            }
        }
        AthLiveLogger.infoFormatted(
            getLogTag(),
            "getLiveInfosToUpdate called with: liveInfoList = [$liveInfoList], resultList: %s",
            resultList
        )
        return resultList
    }

    open fun hasVideo() = LiveInfoUtils.hasVideo(mLiveInfos)

    /**
     * Remove the local infos that match the removed infos.
     *
     * @param fullRemovedInfos
     * @return The removed local liveInfos.
     */
    abstract fun removeLiveInfoIfNeeded(fullRemovedInfos: List<LiveInfo>): Set<LiveInfo>

    /**
     * Update the real liveInfos with our legacy LiveInfo, remove the legacy LiveInfo firstly, then add it again
     *
     * @param externalLiveInfos
     */
    open fun updateLiveInfos(externalLiveInfos: Set<LiveInfo>?) {
        AthLiveLogger.infoFormatted(
            getLogTag(),
            "before updateLiveInfos called with: liveInfos = [$externalLiveInfos], localLiveInfos: %s",
            mLiveInfos
        )
        // A null set changes nothing and logs no error.
        if (externalLiveInfos == null) {
            return
        }

        for (info in externalLiveInfos) {
            if (mLiveInfos.contains(info)) {
                // Remove before add: add alone would keep the old object, since it equals the new
                // one, and the fresh fields would be lost.
                mLiveInfos.remove(info)
                mLiveInfos.add(info)
            } else {
                // Unknown infos are only logged, never added here.
                AthLiveLogger.errorFormatted(
                    getLogTag(),
                    "updateLiveInfos: live info not found: %s, localLiveInfos: %s, externalLiveInfos: %s",
                    info,
                    mLiveInfos,
                    externalLiveInfos
                )
            }
        }
        AthLiveLogger.infoFormatted(
            getLogTag(),
            "after updateLiveInfos called with: liveInfos = [$externalLiveInfos], localLiveInfos: %s",
            mLiveInfos
        )
    }
}
