/*
 * Lets callers subscribe to and unsubscribe from the audit kick-out-of-channel broadcast through
 * IOnlineListApi. It delegates to an IOnlineListRequestApi proxy that ApiFactory builds once per
 * instance.
 */
package app.live.impl.onlinelist

import app.channel.RoomInfoComponent
import app.channel.roominfo.ComponentLifecycle
import app.request.callback.UnpackCallback
import app.request2.ApiFactory
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientOnlineListBd
import tv.athena.live.api.IOnlineListApi
import tv.athena.live.pbcommon.api.IOnlineListRequestApi

class OnlineListImpl : ComponentLifecycle(), IOnlineListApi {

    private val onlineListRequestApi = ApiFactory.create(IOnlineListRequestApi::class.java)

    /**
     * Nothing is logged here. The returned key is what unRegisterAuditKickOutChannelBroadcast
     * expects.
     */
    override fun registerAuditKickOutChannelBroadcast(callback: UnpackCallback<Lpfm2ClientOnlineListBd.KickOutChannelBroadcast>): String {
        return onlineListRequestApi.auditKickOutChannelBroadcast().register(callback)
    }

    override fun unRegisterAuditKickOutChannelBroadcast(key: String) {
        onlineListRequestApi.auditKickOutChannelBroadcast().unregister(key)
    }

    /**
     * Both lifecycle hooks are empty, so a live subscription is not removed on destroy.
     */
    override fun onCreate(component: RoomInfoComponent?) {}

    override fun onDestroy(component: RoomInfoComponent?) {}
}
