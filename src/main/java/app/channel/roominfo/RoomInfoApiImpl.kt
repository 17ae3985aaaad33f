/*
 * Implements the room-info component API purely by delegation. Every method and property looks up
 * a feature API from the view model with getFuncApi and forwards to it, and the class holds
 * nothing but the view model. Property getters repeat the lookup on each read instead of caching
 * it. Listeners, auto refresh, MireVan requests and the end-live and MireVan registrations all go
 * to IMireVanApi. Each register call returns a string key that the matching unRegister call takes.
 */
package app.channel.roominfo

import app.request.callback.ResultCallback
import app.request.callback.UnpackCallback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import tv.athena.live.api.IBeautyConfigApi
import tv.athena.live.api.IBeautyOvoApi
import tv.athena.live.api.ICheckNotifyApi
import tv.athena.live.api.IMireVanApi
import tv.athena.live.api.IOnlineListApi
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.IScreenTextApi
import tv.athena.live.api.ISmartBookApi
import tv.athena.live.component.roominfo.RoomInfoViewModel

class RoomInfoApiImpl(val vm: RoomInfoViewModel) :
    IRoomInfoComponentApi {
    /**
     * Add and remove both go to IMireVanApi; pass the same listener object to remove it.
     */
    override fun addMireVanListener(listener: IRoomInfoComponentApi.AbsMireVanListener) {
        vm.getFuncApi(IMireVanApi::class.java)
            .addMireVanListener(listener)
    }

    /**
     * Goes to the same IMireVanApi that holds the listeners added above.
     */
    override fun enableAutoRefreshRoomInfo() {
        vm.getFuncApi(IMireVanApi::class.java).enableAutoRefreshRoomInfo()
    }

    /**
     * Evaluated on every access, so callers get whatever the view model returns at that moment.
     */
    override val beautyConfigApi: IBeautyConfigApi get() {
        return vm.getFuncApi(IBeautyConfigApi::class.java)
    }

    override val beautyOvoApi: IBeautyOvoApi get() {
        return vm.getFuncApi(IBeautyOvoApi::class.java)
    }

    override val checkNotifyApi: ICheckNotifyApi get() {
        return vm.getFuncApi(ICheckNotifyApi::class.java)
    }

    /**
     * The result arrives through the callback, not a return value, and the request is passed on
     * unchanged.
     */
    override fun getMireVan(
        req: Lpfm2ClientLiveroom.GetClientMireVanReq,
        callback: ResultCallback<Lpfm2ClientLiveroom.GetClientMireVanResp>
    ) {
        vm.getFuncApi(IMireVanApi::class.java).getMireVan(req, callback)
    }

    /**
     * The same lookup the MireVan-routed methods here use, exposed for direct calls.
     */
    override val mireVanApi: IMireVanApi get() {
        return vm.getFuncApi(IMireVanApi::class.java)
    }

    override val onlineListApi: IOnlineListApi get() {
        return vm.getFuncApi(IOnlineListApi::class.java)
    }

    override val screenTextApi: IScreenTextApi get() {
        return vm.getFuncApi(IScreenTextApi::class.java)
    }

    override val smartBookApi: ISmartBookApi get() {
        return vm.getFuncApi(ISmartBookApi::class.java)
    }

    /**
     * The returned string is the key for unRegisterEndLiveBroadcast.
     */
    override fun registerEndLiveBroadcast(callback: UnpackCallback<Lpfm2ClientLivepublish.EndLiveBroadcast>): String {
        return vm.getFuncApi(IMireVanApi::class.java)
            .registerEndLiveBroadcast(callback)
    }

    /**
     * The returned key goes to unRegisterEndLiveUnicast.
     */
    override fun registerEndLiveUnicast(callback: UnpackCallback<Lpfm2ClientLivepublish.EndLiveUnicast>): String {
        return vm.getFuncApi(IMireVanApi::class.java)
            .registerEndLiveUnicast(callback)
    }

    /**
     * Keep the returned key for unRegisterMireVanBroadcast.
     */
    override fun registerMireVanBroadcast(callback: UnpackCallback<Lpfm2ClientLiveroom.UpdateClientMireVanBroadcast>): String {
        return vm.getFuncApi(IMireVanApi::class.java)
            .registerMireVanBroadcast(callback)
    }

    override fun removeMireVanListener(listener: IRoomInfoComponentApi.AbsMireVanListener) {
        vm.getFuncApi(IMireVanApi::class.java)
            .removeMireVanListener(listener)
    }

    /**
     * Takes the key that registerEndLiveBroadcast returned.
     */
    override fun unRegisterEndLiveBroadcast(key: String) {
        vm.getFuncApi(IMireVanApi::class.java).unRegisterEndLiveBroadcast(key)
    }

    override fun unRegisterEndLiveUnicast(key: String) {
        vm.getFuncApi(IMireVanApi::class.java).unRegisterEndLiveUnicast(key)
    }

    override fun unRegisterMireVanBroadcast(key: String) {
        vm.getFuncApi(IMireVanApi::class.java).unRegisterMireVanBroadcast(key)
    }
}
