/*
 * Stateless helpers that answer questions about LiveInfo entries: whether one contains a uid or
 * mic number, which entries match, what client type or uid applies, and whether audio or video
 * exists. Most lookups branch on isMix. A plain entry is matched by its own uid or micNo. A mixed
 * entry is matched through the mixLayout params of each stream's video. Results are logged through
 * AthLiveLogger under TAG.
 */
package tv.athena.live.api.liveinfo

import app.util3.CommonUtils
import app.log3.AthLiveLogger
import tv.athena.live.api.util.StringUtils
import tv.athena.live.streamaudience.model.LiveInfo

object LiveInfoUtils {
    const val TAG = "LiveInfoUtils"

    /**
     * 判断当前liveInfo中是否包含指定的 uid
     */
    fun containsUid(liveInfo: LiveInfo, uid: Long): Boolean {
        // A plain entry compares its own uid. A mixed entry flattens the layout params of all
        // streams, treating a stream with no video or layout as empty. For example, params with
        // uids 10 and 20 give true for 20 and false for 30.
        return if (!liveInfo.isMix) {
            liveInfo.uid == uid
        } else {
            liveInfo.streamInfoList
                    .flatMap {
                        it.video?.mixLayout?.params ?: emptyList()
                    }.any { it.uid == uid }
        }
    }

    /**
     * 判断当前liveInfo 中是否含有指定的麦序号
     */
    fun containsMicNo(liveInfo: LiveInfo, micNo: Int): Boolean {
        // Same branching as containsUid, but the mixed case matches param.mic against micNo.
        return if (!liveInfo.isMix) {
            liveInfo.micNo == micNo
        } else {
            liveInfo.streamInfoList
                    .flatMap {
                        it.video?.mixLayout?.params ?: emptyList()
                    }.any { it.mic == micNo }
        }
    }

    /**
     * 从 liveInfoList 中找到包含指定 uid 对应的 liveInfo
     *
     * @param liveInfoList 视频直播流信息列表
     * @param uid 用户身份ID
     * @param videoOnly 是否找只视频直播的liveInfo，如果为 true 则找有视频的 liveInfo，
     * false，只看 uid 是否匹配了，而不管它是有视频还是无视频
     * @return 对应uid 的 liveInfo 列表
     */
    fun getLiveInfosByUid(liveInfoList: List<LiveInfo>, uid: Long, videoOnly: Boolean): List<LiveInfo> {

        AthLiveLogger.info(TAG, "getLiveInfosByUid called with: liveInfoList = [$liveInfoList], uid = [$uid], videoOnly = [$videoOnly]")

        val resultList = mutableListOf<LiveInfo>()
        // Input that CommonUtils.isEmpty reports as empty returns an empty list without scanning.
        if (CommonUtils.isEmpty(liveInfoList)) {
            return resultList
        }
        for (liveInfo in liveInfoList) {
            if (videoOnly && !liveInfo.hasVideo()) { //  只找视频直播时，跳过无视频的 liveInfo
                continue
            }
            if (!liveInfo.isMix) {
                if (liveInfo.uid == uid && (!videoOnly || liveInfo.hasVideo())) {
                    resultList.add(liveInfo)
                }
            } else {
                // A mixed entry is added once for each param whose uid matches, across all of its
                // streams.
                liveInfo.streamInfoList.forEach {
                    it.video?.mixLayout?.params?.forEach { param ->
                        if (param.uid == uid) {
                            resultList.add(liveInfo)
                        }
                    }
                }
            }
        }

        return resultList
    }

    /**
     * 从 liveInfoList 中找到包含指定 micNo 对应的 liveInfo 集合
     *
     * @param liveInfoList 视频直播流信息列表
     * @param micNo 麦序
     * @param videoOnly 是否找只视频直播的liveInfo，如果为 true 则找有视频的 liveInfo， false，只看 micNo 是否匹配了，而不管它是有视频还是无视频
     * @return 对应micNo 的 liveInfo 列表
     */
    fun getLiveInfosByMicNo(liveInfoList: Collection<LiveInfo>, micNo: Int, videoOnly: Boolean): List<LiveInfo> {
        // A set, so a mixed entry matched by several params appears once. mutableSetOf keeps
        // insertion order, so the returned ArrayList lists entries in first-match order.
        val resultList = mutableSetOf<LiveInfo>()

        if (CommonUtils.isEmpty(liveInfoList)) {
            return ArrayList()
        }

        for (liveInfo in liveInfoList) {
            if (videoOnly && !liveInfo.hasVideo()) { //  只找视频直播时，跳过无视频的 liveInfo
                continue
            }
            if (!liveInfo.isMix) {
                if (liveInfo.micNo == micNo && (!videoOnly || liveInfo.hasVideo())) {
                    resultList.add(liveInfo)
                }
            } else {
                liveInfo.streamInfoList.forEach {
                    it.video?.mixLayout?.params?.forEach { param ->
                        if (param.mic == micNo) {
                            resultList.add(liveInfo)
                        }
                    }
                }
            }
        }

        AthLiveLogger.infoFormatted(TAG,
                    "getLiveInfosByMicNo called with: liveInfoList = [$liveInfoList], micNo = [$micNo], videoOnly = [$videoOnly], resultList: %s",
                    resultList)

        return ArrayList(resultList)
    }

    fun getClientType(info: LiveInfo?): Int {

        // Merges the extend maps of every stream's video buzInfo, so a later stream overwrites an
        // earlier stream's keys. The clientType entry is then parsed with -1 as the fallback; null
        // info or info without video leaves the map empty.
        val clientTypeInfo = HashMap<String, String>()
        // 从各流 video 的 buzInfo 的 extend 中获取客户端类型信息
        if (info != null && info.hasVideo()) {
            info.streamInfoList.forEach {
                clientTypeInfo.putAll(it.video?.buzInfo?.extend ?: mapOf())
            }
        }

        val clientType = StringUtils.safeParseInt(clientTypeInfo["clientType"], -1)

        AthLiveLogger.info(TAG, "getClientType: $clientType, liveInfo: $info")

        return clientType
    }

    fun getUidByMicNo(liveInfos: Collection<LiveInfo>, micNo: Int): Long {

        // Returns 0 when the input is empty or when no video entry carries the mic number.
        if (CommonUtils.isEmpty(liveInfos)) {
            return 0L
        }

        // Both "matched with uid 0" and "no match" leave uid at 0, and hasFound tells them apart.
        // Only the first case is logged as an error.
        var hasFound = false // 是否在 liveInfoList 中找到

        var uid = 0L
        for (liveInfo in liveInfos) {
            // Entries without video are skipped, so an audio-only mic never yields a uid here.
            if (!liveInfo.hasVideo()) {
                continue
            }

            if (!liveInfo.isMix) {
                if (liveInfo.micNo == micNo) {
                    uid = liveInfo.uid
                    hasFound = true
                    break
                }
            } else {
                liveInfo.streamInfoList.forEach {
                    for (param in it.video?.mixLayout?.params ?: emptyList()) {
                        if (param.mic == micNo) {
                            uid = param.uid
                            hasFound = true
                            break
                        }
                    }
                }
            }
        }

        if (hasFound && uid == 0L) {
            AthLiveLogger.errorFormatted(TAG,"getUidByMicNo error,  micNo: $micNo, uid is 0 from live info")
        } else {
            AthLiveLogger.info(TAG, "getUidByMicNo, micNo: $micNo uid: $uid" )
        }

        return uid
    }

    fun hasAudio(info: LiveInfo?): Boolean {
        // Only the first stream decides: the result is true when streamInfoList[0] has audio. Null
        // info or an empty stream list gives false.
        return if (info == null) {
            false
        } else if (CommonUtils.isEmpty(info.streamInfoList)) {
            false
        } else info.streamInfoList[0].audio != null
    }

    fun hasVideo(liveInfoList: Collection<LiveInfo>?): Boolean {
        // Null or empty input gives false; otherwise the result is true as soon as any entry
        // reports video.
        if (liveInfoList == null) {
            return false
        }
        return if (!CommonUtils.isEmpty(liveInfoList)) {
            for (liveInfo in liveInfoList) {
                if (liveInfo.hasVideo()) {
                    return true
                }
            }
            false
        } else false
    }

    fun hasAudio(liveInfoList: List<LiveInfo>): Boolean {
        // Delegates each entry to hasAudio(LiveInfo), so the result is true if any entry's first
        // stream has audio; an empty list gives false.
        for (liveInfo in liveInfoList) {
            if (hasAudio(liveInfo)) {
                return true
            }
        }
        return false
    }

}
