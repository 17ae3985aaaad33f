/*
 * Exposes four server unicast notification channels to callers through ICheckNotifyApi: anchor
 * warning text and three check results (cover, title, title feed). Each register method logs its
 * name, subscribes the callback on the matching INotifyRequestApi channel, and returns the key
 * that channel gives back. The matching unRegister method removes the subscription using that same
 * key on the same channel. The lifecycle hooks are empty, so nothing is unsubscribed when the
 * component is destroyed.
 */
package app.live.impl.notify

import app.channel.RoomInfoComponent
import app.channel.roominfo.ComponentLifecycle
import app.channel.roominfo.TagFormatter
import app.log3.AthLiveLogger
import app.request.callback.UnpackCallback
import app.request2.ApiFactory
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientNotify
import tv.athena.live.api.ICheckNotifyApi
import tv.athena.live.pbcommon.api.INotifyRequestApi

class NotifyImpl : ComponentLifecycle(), ICheckNotifyApi {

    /**
     * Built once per instance by ApiFactory. Every register and unregister call goes through this
     * one proxy.
     */
    private val notifyRequestApi = ApiFactory.create(INotifyRequestApi::class.java)

    override fun registerAnchorWarnTextUnicast(
        callback: UnpackCallback<Lpfm2ClientNotify.AnchorWarnTextUnicast>
    ): String {
        AthLiveLogger.info(TAG, "registerAnchorWarnTextUnicast")
        // The returned key is the only handle for removing this callback later, so the caller has
        // to keep it.
        return notifyRequestApi.anchorWarnTextUnicast().register(callback)
    }

    override fun registerCoverCheckResultUnicast(
        callback: UnpackCallback<Lpfm2ClientNotify.CoverCheckResultUnicast>
    ): String {
        AthLiveLogger.info(TAG, "registerCoverCheckResultUnicast")
        return notifyRequestApi.coverCheckResultUnicast().register(callback)
    }

    override fun registerTitleBaiduFeedCheckResultUnicast(
        callback: UnpackCallback<Lpfm2ClientNotify.TitleBaiduFeedCheckResultUnicast>
    ): String {
        AthLiveLogger.info(TAG, "registerTitleBaiduFeedCheckResultUnicast")
        return notifyRequestApi.titleBaiduFeedCheckResultUnicast().register(callback)
    }

    override fun registerTitleCheckResultUnicast(
        callback: UnpackCallback<Lpfm2ClientNotify.TitleCheckResultUnicast>
    ): String {
        AthLiveLogger.info(TAG, "registerTitleCheckResultUnicast")
        return notifyRequestApi.titleCheckResultUnicast().register(callback)
    }

    override fun unRegisterAnchorWarnTextUnicast(key: String) {
        AthLiveLogger.info(TAG, "unRegisterAnchorWarnTextUnicast")
        // The key passed here should be one returned by registerAnchorWarnTextUnicast. Keys from
        // other channels belong to different subscriptions.
        notifyRequestApi.anchorWarnTextUnicast().unregister(key)
    }

    override fun unRegisterCoverCheckResultUnicast(key: String) {
        AthLiveLogger.info(TAG, "unRegisterCoverCheckResultUnicast")
        notifyRequestApi.coverCheckResultUnicast().unregister(key)
    }

    override fun unRegisterTitleBaiduFeedCheckResultUnicast(key: String) {
        AthLiveLogger.info(TAG, "unRegisterTitleBaiduFeedCheckResultUnicast")
        notifyRequestApi.titleBaiduFeedCheckResultUnicast().unregister(key)
    }

    override fun unRegisterTitleCheckResultUnicast(key: String) {
        AthLiveLogger.info(TAG, "unRegisterTitleCheckResultUnicast")
        notifyRequestApi.titleCheckResultUnicast().unregister(key)
    }

    /**
     * No setup or teardown here. Subscriptions stay until the caller unregisters them.
     */
    override fun onCreate(component: RoomInfoComponent?) {}

    override fun onDestroy(component: RoomInfoComponent?) {}

    companion object {
        /**
         * The tag is formatted once and shared by every instance's log lines.
         */
        private val TAG = TagFormatter.formatTag("NotifyImpl")
    }
}
