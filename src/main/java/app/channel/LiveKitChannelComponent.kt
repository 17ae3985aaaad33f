/*
 * Room component that exposes the channel API. The API object is built once when the component is
 * constructed, returned from onCreateApi, and told when the component leaves the room. The view
 * and view model it creates add no behaviour of their own, and its init priority is the largest
 * Int value.
 */
package app.channel

import app.annotation3.Marker
import app.log3.AthLiveLogger
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponent
import tv.athena.live.component.LiveKitChannelComponentApiImpl

@Marker
class LiveKitChannelComponent : LiveRoomComponent<
        ILiveKitChannelComponentApi,
        ChannelView,
        ChannelViewModel>() {

    val channelApi = LiveKitChannelComponentApiImpl(this)

    override fun onAllComponentsReady() {
        AthLiveLogger.info("LiveKitChannelComponent","onAllComponentsReady")
    }

    override fun onDetachedFromRoom() {
        super.onDetachedFromRoom()
        channelApi.onDetachedFromRoom()
    }

    override fun onCreateApi(): ILiveKitChannelComponentApi {
        return channelApi
    }

    override fun onCreateView(): ChannelView {
        return ChannelView()
    }

    override fun onCreateViewModel(): ChannelViewModel {
        return ChannelViewModel()
    }

    override fun getInitPriority() = Int.MAX_VALUE
}
