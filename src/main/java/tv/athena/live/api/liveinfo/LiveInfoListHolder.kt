/*
 * Holds a LiveInfo list that callers grow with add and shrink with removeLiveInfoSet.
 */
package tv.athena.live.api.liveinfo

import tv.athena.live.streamaudience.model.LiveInfo

interface LiveInfoListHolder {
    val liveInfoList: List<LiveInfo>

    fun add(list: List<LiveInfo>)

    fun removeLiveInfoSet(list: List<LiveInfo>)
}
