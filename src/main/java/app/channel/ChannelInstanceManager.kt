/*
 * Keeps one process-wide registry of live channel instances and announces changes to it. Adding or
 * removing an instance reports its instance id, updates the concurrent map and publishes the
 * instance on a state flow. findAnchorInstance searches the same map for an instance whose client
 * role is ANCHOR.
 */
package app.channel

import app.log3.AthLiveLogger
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.entity.ClientRole

object ChannelInstanceManager {

    /**
     * 正在使用的频道实例，值表示是否是初始化默认频道实例
     */
    val channelInstances = ConcurrentHashMap<ILiveKitChannelComponentApi, Boolean>()

    /**
     * Holds only the latest instance, and emitting a value equal to the current one is not
     * delivered again to collectors.
     */
    var addedFlow: MutableStateFlow<ILiveKitChannelComponentApi?> = MutableStateFlow(null)
    var removedFlow: MutableStateFlow<ILiveKitChannelComponentApi?> = MutableStateFlow(null)

    fun addChannelInstance(channelComponentApi: ILiveKitChannelComponentApi, isDefault: Boolean) {
        AthLiveLogger.info(
            "cim==ChannelInstanceManager",
            "addChannelInstance isDefault=${isDefault}, ${channelComponentApi}"
        )
        tv.athena.live.streambase.hiidoreport.addChannelInstanceId(channelComponentApi.getInstanceId())

        // Adding the same instance twice overwrites its default flag instead of adding a second
        // entry.
        channelInstances[channelComponentApi] = isDefault
        addedFlow.tryEmit(channelComponentApi)
    }

    fun removeChannelInstance(channelComponentApi: ILiveKitChannelComponentApi) {
        // Null when the instance was never added, but the id report and the flow emission still
        // happen.
        val isDefault = channelInstances.remove(channelComponentApi)

        tv.athena.live.streambase.hiidoreport.removeChannelInstanceId(channelComponentApi.getInstanceId())

        removedFlow.tryEmit(channelComponentApi)
        AthLiveLogger.info(
            "cim==ChannelInstanceManager",
            "removeChannelInstance ${channelComponentApi}, isDefault:$isDefault"
        )
    }

    fun findAnchorInstance(): ILiveKitChannelComponentApi? {
        // Map iteration order is unspecified, so with several anchors any one of them may be
        // returned.
        channelInstances.entries.forEach {
            if (it.key.getClientRole() == ClientRole.ANCHOR) {
                return it.key
            }
        }
        return null
    }
}
