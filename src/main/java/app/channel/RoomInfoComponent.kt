/*
 * Room component that exposes room-info features through a RoomInfoApiImpl built over the
 * component's view model. It does nothing when all components are ready and reports an init
 * priority of 0.
 */
package app.channel

import app.annotation3.Marker
import app.channel.roominfo.RoomInfoApiImpl
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponentV2
import tv.athena.live.component.roominfo.RoomInfoViewModel

@Marker
class RoomInfoComponent : LiveRoomComponentV2<
    IRoomInfoComponentApi, RoomInfoViewModel>() {

    override fun onCreateApi(): IRoomInfoComponentApi {
        // The cast throws if mViewModel is null or of another type when this runs.
        return RoomInfoApiImpl(mViewModel as RoomInfoViewModel)
    }

    override fun onCreateViewModel(): RoomInfoViewModel {
        return RoomInfoViewModel()
    }

    override fun onAllComponentsReady() {
    }

    override fun getInitPriority(): Int {
        return 0
    }
}
