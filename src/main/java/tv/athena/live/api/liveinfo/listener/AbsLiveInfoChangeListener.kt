/*
 * Gives each LiveInfoChangeListener callback an empty body so subclasses override only the events
 * they need. It also adds two open group-set hooks that the interface does not declare.
 */
package tv.athena.live.api.liveinfo.listener

import tv.athena.live.streamaudience.model.GroupInfo
import tv.athena.live.streamaudience.model.LiveInfo

open class AbsLiveInfoChangeListener : LiveInfoChangeListener{
    override fun onAddLiveInfos(liveInfos: List<LiveInfo>) {
    }

    override fun onRemoveLiveInfos(liveInfos: List<LiveInfo>) {
    }

    override fun onUpdateLiveInfos(fromLiveInfos: List<LiveInfo>, toLiveInfos: List<LiveInfo>) {
    }

    open fun onAddGroupInfoSet(freshSet: Set<GroupInfo>) {
    }

    open fun onRemoveGroupInfoSet(staleSet: Set<GroupInfo>) {
    }
}
