/*
 * A live-room component with no real API implementation behind it: its calls go to a reflection
 * proxy, its view model is a bare ComponentHolder, and construction only writes one log line.
 */
package app.beauty.virtual

import app.annotation3.Marker
import app.arch.holder.ComponentHolder
import tv.athena.klog.api.KLog
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponentV2

@Marker
class BeautyVirtualComponent :
    LiveRoomComponentV2<IYYLiveComponentApi, ComponentHolder<BeautyVirtualComponent>>() {

    init {
        KLog.i("BeautyVirtual", "IYYLiveComponentApiVirtual create")
    }

    override fun onCreateApi(): IYYLiveComponentApi {
        return YYLiveComponentProxyHelper.createApi(IYYLiveComponentApi::class.java)
    }

    override fun onCreateViewModel(): ComponentHolder<BeautyVirtualComponent> {
        return ComponentHolder()
    }

    override fun onAllComponentsReady() {


    }

}
