/*
 * Forwards beauty-config set and get requests to a request API that ApiFactory creates once for
 * each instance, and the caller's callback receives the result or failure directly. Unicast push
 * subscriptions go through the same API: registering returns a key, and that key is later passed
 * back to unregister. Both subscription calls write a log entry. The lifecycle hooks are empty, so
 * nothing is set up or released along with the room component.
 */
package app.live.beauty.config

import app.channel.RoomInfoComponent
import app.channel.roominfo.ComponentLifecycle
import app.channel.roominfo.TagFormatter
import app.log3.AthLiveLogger
import app.request2.ApiFactory
import app.request.callback.ResultCallback
import app.request.callback.UnpackCallback
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig
import tv.athena.live.api.IBeautyConfigApi
import tv.athena.live.pbcommon.api.IBeautyConfigRequestApi

class BeautyConfigImpl : ComponentLifecycle(), IBeautyConfigApi {

    companion object {
        private val TAG: String = TagFormatter.withTag("BeautyConfigImpl")
    }

    /**
     * This proxy is shared by every call on the instance. Unlike the OVO implementation, no
     * readiness check runs before a request is enqueued.
     */
    private val requestApi: IBeautyConfigRequestApi = ApiFactory.create(IBeautyConfigRequestApi::class.java)

    override fun setLiveBeautyConfig(
        req: Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigReq,
        callback: ResultCallback<Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigResp>
    ) {
        requestApi.setLiveBeautyConfig(req).enqueue(callback)
    }

    override fun getLiveBeautyConfig(
        req: Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigReq,
        callback: ResultCallback<Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigResp>
    ) {
        requestApi.getLiveBeautyConfig(req).enqueue(callback)
    }

    /**
     * The returned key is the only handle unRegisterMireVanUnitcast accepts, so keep it.
     */
    override fun registerMireVanUnitcast(callback: UnpackCallback<Lpfm2ClientLivebeautyconfig.LiveBeautyConfigUnitcast>): String {
        AthLiveLogger.info(TAG, "registerMireVanUnitcast")
        // The unicast channel is fetched from requestApi again on each call, and the returned key
        // comes straight from its register.
        return requestApi.liveBeautyConfigUnitcast().register(callback)
    }

    override fun unRegisterMireVanUnitcast(key: String) {
        AthLiveLogger.info(TAG, "unRegisterMireVanUnitcast, key=$key")
        // The key is logged before unregistering, so a registration and its removal can be matched
        // in the logs.
        requestApi.liveBeautyConfigUnitcast().unregister(key)
    }

    override fun onCreate(component: RoomInfoComponent?) {
    }

    override fun onDestroy(component: RoomInfoComponent?) {
    }
}
