/*
 * Gives a live-room component one facade over four request proxies built by ApiFactory, plus a
 * lifecycle that keeps its own room-info broadcast listener. Each request method enqueues the
 * caller's request on one proxy and hands the result to the caller's callback. Each register
 * method returns a key that the matching unRegister method takes back. onAttach stores the
 * component, hooks the channel service, sends an app-id request over the proto session (retrying
 * through TaskRunner when no session exists) and registers a broadcast listener that forwards
 * throttled updates to the listener set; onDetach undoes all of this. Becoming visible or
 * returning to the foreground triggers getRoomInfoImmediately, which only sends a request while a
 * component is attached and auto refresh has been enabled.
 */
package app.mirevan

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import com.bratevik.api.IProtoMgr
import app.fetch.protocol.FetchPackets
import channel.callback.base.BaseRequest as ChannelEventHandler
import app.channel.RoomInfoComponent
import app.channel.roominfo.ComponentLifecycle
import app.channel.roominfo.TagFormatter
import app.config.ConfigConsumerSupplier
import app.log3.AthLiveLogger
import app.request2.ApiFactory
import app.request.callback.ResultCallback
import app.request.callback.UnpackCallback
import app.service.launch.TaskRunner
import app.core.service.ServiceLocator
import tv.athena.live.api.IMireVanApi
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.channel.IChannelService
import tv.athena.live.config.ServiceConfigConsumer
import tv.athena.live.pbcommon.api.ILiveCreatePreviewApi
import tv.athena.live.pbcommon.api.ILiveInfoRequestApi
import tv.athena.live.pbcommon.api.ILiveRoomRequestApi
import tv.athena.live.pbcommon.api.IStartLiveRequestApi
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.SuccessBody
import tv.athena.live.status.ApplicationStatus

/**
 * Shared state is the attached component, the listener set, the broadcast key, the last forwarded
 * timestamp and the pending retry task; all of it is read and written without locking.
 */
class MireVanImpl : ComponentLifecycle(), IMireVanApi {
    /**
     * All four proxies are created when the instance is constructed, so every request and register
     * method works even before onAttach.
     */
    private val startLiveRequestApi: IStartLiveRequestApi =
        ApiFactory.create(IStartLiveRequestApi::class.java)

    private val liveRoomRequestApi: ILiveRoomRequestApi =
        ApiFactory.create(ILiveRoomRequestApi::class.java)

    private val liveInfoRequestApi: ILiveInfoRequestApi =
        ApiFactory.create(ILiveInfoRequestApi::class.java)

    private val liveCreatePreviewApi: ILiveCreatePreviewApi =
        ApiFactory.create(ILiveCreatePreviewApi::class.java)

    /**
     * Non-null only between onAttach and onDetach; getRoomInfoImmediately and its success callback
     * check it to tell whether the instance is still attached.
     */
    private var component: RoomInfoComponent? = null
    /**
     * Receives each forwarded broadcast in onAttach's callback; onDetach empties it.
     */
    private val roomInfoListeners = hashSetOf<IRoomInfoComponentApi.AbsMireVanListener>()
    /**
     * Holds the key returned by registerMireVanBroadcast in onAttach, so onDetach can unregister
     * exactly that callback.
     */
    private var mireVanBroadcastKey: String? = null

    /**
     * Timestamp of the last broadcast let through the throttle; zero or below means the next
     * broadcast is always forwarded.
     */
    private var lastRoomInfoTimestamp = 0L
    /**
     * Turned on by enableAutoRefreshRoomInfo; nothing in this class sets it back to false, so once
     * enabled, every later visibility or foreground event may fetch room info.
     */
    private var autoRefreshEnabled = false

    /**
     * 监听频道事件
     */
    private val channelEventHandler = object : ChannelEventHandler() {}

    override fun createPreview(
        req: Lpfm2ClientLivepreview.CreatePreviewReq,
        callback: ResultCallback<Lpfm2ClientLivepreview.CreatePreviewResp>
    ) {
        AthLiveLogger.info(TAG, "createPreview: $req")
        // enqueue sends asynchronously and returns at once; success or failure reaches the caller
        // only through callback.
        liveCreatePreviewApi.createPreview(req).enqueue(callback)
    }

    override fun deletePreview(
        req: Lpfm2ClientLivepreview.DeletePreviewReq,
        callback: ResultCallback<Lpfm2ClientLivepreview.DeletePreviewResp>
    ) {
        AthLiveLogger.info(TAG, "deletePreview: $req")
        liveCreatePreviewApi.deletePreview(req).enqueue(callback)
    }

    override fun enableAutoRefreshRoomInfo() {
        autoRefreshEnabled = true
    }

    override fun fetchLiveRoomAssistantInfo(
        req: Lpfm2ClientLiveinfo.LiveAssistantQueryReq,
        callback: ResultCallback<Lpfm2ClientLiveinfo.LiveAssistantQueryResp>
    ) {
        AthLiveLogger.info(TAG, "fetchLiveRoomAssistantInfo: $req")
        liveInfoRequestApi.fetchLiveRoomAssistantInfo(req).enqueue(callback)
    }

    override fun getMireVan(
        req: Lpfm2ClientLiveroom.GetClientMireVanReq,
        callback: ResultCallback<Lpfm2ClientLiveroom.GetClientMireVanResp>
    ) {
        liveRoomRequestApi.getMireVan(req).enqueue(callback)
    }

    override fun modifyLiveRoomNoticeInfo(
        req: Lpfm2ClientLiveinfo.NoticeModifyReq,
        callback: ResultCallback<Lpfm2ClientLiveinfo.NoticeModifyResp>
    ) {
        AthLiveLogger.info(TAG, "modifyLiveRoomNoticeInfo: $req")
        liveInfoRequestApi.modifyLiveRoomNoticeInfo(req).enqueue(callback)
    }

    override fun queryLiveHistorySummary(
        req: Lpfm2ClientLiveinfo.LiveHistorySummaryReq,
        callback: ResultCallback<Lpfm2ClientLiveinfo.LiveHistorySummaryResp>
    ) {
        AthLiveLogger.info(TAG, "queryLiveHistorySummary: $req")
        liveInfoRequestApi.queryHistorySummaryReq(req).enqueue(callback)
    }

    override fun queryLiveRoomNoticeInfo(
        req: Lpfm2ClientLiveinfo.NoticeQueryReq,
        callback: ResultCallback<Lpfm2ClientLiveinfo.NoticeQueryResp>
    ) {
        AthLiveLogger.info(TAG, "queryLiveRoomNoticeInfo: $req")
        liveInfoRequestApi.queryLiveRoomNoticeInfo(req).enqueue(callback)
    }

    override fun queryPreviewById(
        req: Lpfm2ClientLivepreview.QueryPreviewByIdReq,
        callback: ResultCallback<Lpfm2ClientLivepreview.QueryPreviewByIdResp>
    ) {
        AthLiveLogger.info(TAG, "queryPreviewById: $req")
        liveCreatePreviewApi.queryPreviewById(req).enqueue(callback)
    }

    override fun queryPreviewBySid(
        req: Lpfm2ClientLivepreview.QueryPreviewBySidReq,
        callback: ResultCallback<Lpfm2ClientLivepreview.QueryPreviewBySidResp>
    ) {
        AthLiveLogger.info(TAG, "queryPreviewBySid: $req")
        liveCreatePreviewApi.queryPreviewBySid(req).enqueue(callback)
    }

    override fun queryPreviewByUid(
        req: Lpfm2ClientLivepreview.QueryPreviewByUidReq,
        callback: ResultCallback<Lpfm2ClientLivepreview.QueryPreviewByUidResp>
    ) {
        AthLiveLogger.info(TAG, "queryPreviewByUid: $req")
        liveCreatePreviewApi.queryPreviewByUid(req).enqueue(callback)
    }

    override fun queryPrivacyPolicyPopoutStatus(
        req: Lpfm2ClientLiveinfo.LivePopoutQueryReq,
        callback: ResultCallback<Lpfm2ClientLiveinfo.LivePopoutQueryResp>
    ) {
        AthLiveLogger.info(TAG, "queryPrivacyPolicyPopoutStatus: $req")
        liveInfoRequestApi.checkPopState(req).enqueue(callback)
    }

    override fun registerEndLiveBroadcast(callback: UnpackCallback<Lpfm2ClientLivepublish.EndLiveBroadcast>): String {
        // The returned key is what unRegisterEndLiveBroadcast needs; the same register and
        // unregister pairing holds for each broadcast and unicast below.
        return startLiveRequestApi.endLiveBroadcast().register(callback)
    }

    override fun registerEndLiveUnicast(callback: UnpackCallback<Lpfm2ClientLivepublish.EndLiveUnicast>): String {
        return startLiveRequestApi.endLiveUnicast().register(callback)
    }

    override fun registerMireVanBroadcast(callback: UnpackCallback<Lpfm2ClientLiveroom.UpdateClientMireVanBroadcast>): String {
        return liveRoomRequestApi.updateMireVanBroadcast().register(callback)
    }

    override fun registerMixLiveChannelInfoUnicast(callback: UnpackCallback<Lpfm2ClientLivepublish.UpdateLiveChannelInfoUnicast>): String {
        return liveRoomRequestApi.updateMixLiveChannelInfoUnicast().register(callback)
    }

    override fun registerPictureAuditUnitcast(callback: UnpackCallback<Lpfm2ClientLiveinfo.PictureAuditUnicast>): String {
        AthLiveLogger.info(TAG, "registerPictureAuditUnitcast")
        return liveInfoRequestApi.liveBeautyPictureAuditUnitcast().register(callback)
    }

    override fun registerPreviewBroadcast(callback: UnpackCallback<Lpfm2ClientLivepreview.PreviewChangeBroadcast>): String {
        AthLiveLogger.info(TAG, "registerPreviewBroadcast")
        return liveCreatePreviewApi.previewBroadcast().register(callback)
    }

    override fun registerSubscribeChangeUnicast(callback: UnpackCallback<Lpfm2ClientLivepreview.SubscribeChangeUnicast>): String {
        AthLiveLogger.info(TAG, "registerSubscribeChangeUnicast")
        return liveCreatePreviewApi.subscribeChangeUnicast().register(callback)
    }

    override fun addMireVanListener(listener: IRoomInfoComponentApi.AbsMireVanListener) {
        // The set already ignores duplicates, so a listener added twice is stored once and
        // notified once per broadcast.
        if (!roomInfoListeners.contains(listener)) {
            roomInfoListeners.add(listener)
        }
    }

    override fun removeMireVanListener(listener: IRoomInfoComponentApi.AbsMireVanListener) {
        roomInfoListeners.remove(listener)
    }

    override fun savePrivacyPolicyPopoutStatus(
        req: Lpfm2ClientLiveinfo.LivePopoutSaveReq,
        callback: ResultCallback<Lpfm2ClientLiveinfo.LivePopoutSaveResp>
    ) {
        AthLiveLogger.info(TAG, "savePrivacyPolicyPopoutStatus: $req")
        liveInfoRequestApi.setPopState(req).enqueue(callback)
    }

    override fun subscribePreview(
        req: Lpfm2ClientLivepreview.SubscribeReq,
        callback: ResultCallback<Lpfm2ClientLivepreview.SubscribeResp>
    ) {
        AthLiveLogger.info(TAG, "subscribePreview: $req")
        liveCreatePreviewApi.subscribePreview(req).enqueue(callback)
    }

    override fun unRegisterEndLiveBroadcast(key: String) {
        startLiveRequestApi.endLiveBroadcast().unregister(key)
    }

    override fun unRegisterEndLiveUnicast(key: String) {
        startLiveRequestApi.endLiveUnicast().unregister(key)
    }

    override fun unRegisterMireVanBroadcast(key: String) {
        liveRoomRequestApi.updateMireVanBroadcast().unregister(key)
    }

    override fun unRegisterMixLiveChannelInfoUnicast(key: String) {
        liveRoomRequestApi.updateMixLiveChannelInfoUnicast().unregister(key)
    }

    override fun unRegisterPictureAuditUnitcast(key: String) {
        AthLiveLogger.info(TAG, "unRegisterPictureAuditUnitcast")
        liveInfoRequestApi.liveBeautyPictureAuditUnitcast().unregister(key)
    }

    override fun unRegisterPreviewBroadcast(key: String) {
        AthLiveLogger.info(TAG, "unRegisterPreviewBroadcast")
        liveCreatePreviewApi.previewBroadcast().unregister(key)
    }

    override fun unRegisterSubscribeChangeUnicast(key: String) {
        AthLiveLogger.info(TAG, "unRegisterSubscribeChangeUnicast")
        liveCreatePreviewApi.subscribeChangeUnicast().unregister(key)
    }

    override fun unsubscribePreview(
        req: Lpfm2ClientLivepreview.UnsubscribeReq,
        callback: ResultCallback<Lpfm2ClientLivepreview.UnsubscribeResp>
    ) {
        AthLiveLogger.info(TAG, "unsubscribePreview: $req")
        liveCreatePreviewApi.unsubscribePreview(req).enqueue(callback)
    }

    override fun updatePreview(
        req: Lpfm2ClientLivepreview.UpdatePreviewReq,
        callback: ResultCallback<Lpfm2ClientLivepreview.UpdatePreviewResp>
    ) {
        AthLiveLogger.info(TAG, "updatePreview: $req")
        liveCreatePreviewApi.updatePreview(req).enqueue(callback)
    }

    /**
     * Undoes onAttach: it sends the channel unregister request or cancels a pending retry, removes
     * the event handler, unregisters the broadcast callback and clears listeners. Nulling
     * component last makes later getRoomInfoImmediately calls and in-flight success callbacks
     * treat the instance as detached.
     */
    override fun onDetach(component: RoomInfoComponent?) {
        //取消注册频道广播
        unregisterChannelBroadcast()
        //移除频道事件
        ServiceLocator.get(IChannelService::class.java)?.channelApi?.removeEventHandler(channelEventHandler)
        mireVanBroadcastKey?.let {
            AthLiveLogger.info(TAG, "onDestroy, unRegisterMireVanBroadcast: $it")
            unRegisterMireVanBroadcast(it)
        }

        roomInfoListeners.clear()
        this.component = null
    }

    /**
     * Order matters: component is set first so that a visibility or foreground event arriving
     * afterwards passes getRoomInfoImmediately's attached check. The channel handler and broadcast
     * are registered only when IChannelService is found, but the room-info broadcast callback is
     * registered either way.
     */
    override fun onAttach(component: RoomInfoComponent?) {
        this.component = component
        AthLiveLogger.info(TAG, "onCreate: IChannelService = ${ServiceLocator.get(IChannelService::class.java)}")
        ServiceLocator.get(IChannelService::class.java)?.let {
            AthLiveLogger.info(TAG, "onCreate: addChannelEventHandler")
            //添加频道事件
            it.channelApi?.addEventHandler(channelEventHandler)
            //注册频道广播
            registerChannelBroadcast()
        } ?: AthLiveLogger.info(TAG, "onCreate: Missing IChannelService, ignore registerChannelBroadcastWithAppId")

        // The key is kept so onDetach can pass it to unRegisterMireVanBroadcast.
        mireVanBroadcastKey = registerMireVanBroadcast(
            object : UnpackCallback<Lpfm2ClientLiveroom.UpdateClientMireVanBroadcast> {
                override fun onSuccess(successBody: SuccessBody<Lpfm2ClientLiveroom.UpdateClientMireVanBroadcast>) {
                    // A missing response gives -1, which falls into the same throttle check as a
                    // real timestamp.
                    val timestamp = successBody.rsp?.timestamp ?: -1L
                    AthLiveLogger.info(TAG, "onBroadcast: timestamp=$timestamp, mLastRoomInfoTimestamp=$lastRoomInfoTimestamp")
                    // Throttle trace: with last at 0, any broadcast passes. With last at 10000,
                    // timestamp 14000 gives a gap of 4000 and is dropped; 15001 gives 5001,
                    // passes, and last becomes 15001. An older or -1 timestamp gives a negative
                    // gap and is dropped, unless last is still zero or below.
                    if (lastRoomInfoTimestamp <= 0 || timestamp - lastRoomInfoTimestamp > 5000L) {
                        // last is updated even when rsp is null, so a null response can set it to
                        // -1, which lets the next broadcast through.
                        lastRoomInfoTimestamp = timestamp
                        successBody.rsp?.let { rsp ->
                            roomInfoListeners.forEach {
                                // Each listener in the set receives the same response object; the
                                // loop runs on whatever thread delivers the broadcast.
                                it.onUpdateMireVan(rsp)
                            }
                        }
                    } else {
                        AthLiveLogger.info(TAG, "onBroadcast: Ignore, interval<=5000 ms")
                    }
                }
            }
        )
        AthLiveLogger.info(TAG, "onCreate: registerMireVanBroadcast: $mireVanBroadcastKey")
    }

    /**
     * Only becoming visible triggers a fetch; becoming hidden does nothing.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            getRoomInfoImmediately()
        }
    }

    /**
     * Three guards run in order: no attached component, auto refresh not enabled, then no current
     * channel or a topSid of 0. Any of them ends the call after at most one log line and sends no
     * request.
     */
    fun getRoomInfoImmediately() {
        if (component == null) {
            AthLiveLogger.info(TAG, "getRoomInfoImmediately: ignore, cur is not active")
        } else if (!autoRefreshEnabled) {
            AthLiveLogger.info(TAG, "getRoomInfoImmediately: ignore, cur is disable")
        } else {
            AthLiveLogger.info(TAG, "getRoomInfoImmediately")
            ServiceLocator.get(IChannelService::class.java)?.channelApi?.getCurrentChannel()?.let { channel ->
                if (channel.topSid != 0L) {
                    getMireVan(
                        Lpfm2ClientLiveroom.GetClientMireVanReq().apply {
                            // The request carries both channel ids as decimal strings, e.g. topSid
                            // 123 becomes "123".
                            sid = channel.topSid.toString()
                            ssid = channel.subSid.toString()
                        },
                        object : ResultCallback<Lpfm2ClientLiveroom.GetClientMireVanResp> {
                            override fun onFailure(failureBody: FailureBody) {
                                AthLiveLogger.warn(TAG, "getMireVan.onMessageFail: $failureBody")
                            }

                            // The response is only logged, and only while still attached;
                            // listeners hear about room info only through the broadcast callback
                            // registered in onAttach.
                            override fun onSuccess(response: SuccessBody<Lpfm2ClientLiveroom.GetClientMireVanResp>) {
                                if (component != null) {
                                    AthLiveLogger.info(TAG, "getMireVan.onMessageSuccess: ${response.rsp}")
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Only the foreground status triggers a fetch; every other status is logged and ignored.
     */
    override fun onAppStatusChanged(applicationStatus: ApplicationStatus) {
        AthLiveLogger.info(TAG, "appStatus [status : ${applicationStatus.status}]")
        when (applicationStatus.status) {
            ApplicationStatus.Status.ONFOREGROUND -> {
                AthLiveLogger.info(TAG, "appOnForeground: getRoomInfoImmediately")
                getRoomInfoImmediately()
            }
            else -> {}
        }
    }

    /**
     * Non-null while a retry of registerChannelBroadcast has been handed to TaskRunner; it keeps
     * more than one retry from being scheduled and lets unregisterChannelBroadcast cancel it.
     */
    private var pendingRegisterTask: Runnable? = null
    private fun registerChannelBroadcast() {
        val cfg = ConfigConsumerSupplier.getInstance().getConsumer(ServiceConfigConsumer::class.java)
        // The app id is the service type at index 0 of the configured service environment, or 0
        // when the consumer, its config or the environment is missing.
        val appId = cfg?.getConsumeConfig()?.serviceEnv?.getServiceType(0) ?: 0
        val sess = ServiceLocator.get(IProtoMgr::class.java)?.sess
        if (sess != null) {
            // The request carries a one-element array holding just this app id; the return code is
            // only logged, so a failed send is not retried.
            val reCode = sess.sendRequest(FetchPackets.AppIdsRequest(intArrayOf(appId)))
            AthLiveLogger.info(TAG, "sig3== registerChannelBroadcast: appId=$appId, reCode=${reCode}")
        } else {
            AthLiveLogger.info(TAG, "sig3== registerChannelBroadcast: appId=$appId, null iSession")
            // The run block executes only when no task is pending. The field is not cleared when
            // the runnable runs, so a retry that again finds no session schedules nothing further;
            // only unregisterChannelBroadcast clears it.
            pendingRegisterTask ?: kotlin.run {
                // Retry once the session becomes available
                val runnable = Runnable {
                    AthLiveLogger.info(TAG, "sig3== registerChannelBroadcast: appId=$appId, on execute runnable")
                    registerChannelBroadcast()
                }
                pendingRegisterTask = runnable
                TaskRunner.schedule(runnable)
            }
        }
    }

    /**
     * Mirrors registerChannelBroadcast with the same app-id lookup: with a session it sends the
     * matching status request, and without one it cancels any pending retry instead. Either way
     * the pending field is cleared, so a later registration can schedule a new retry.
     */
    private fun unregisterChannelBroadcast() {
        val cfg = ConfigConsumerSupplier.getInstance().getConsumer(ServiceConfigConsumer::class.java)
        val appId = cfg?.getConsumeConfig()?.serviceEnv?.getServiceType(0) ?: 0
        val sess = ServiceLocator.get(IProtoMgr::class.java)?.sess
        if (sess != null) {
            val reCode = sess.sendRequest(FetchPackets.AppStatusRequest(intArrayOf(appId)))
            AthLiveLogger.info(TAG, "sig3== unRegisterChannelBroadcastWithAppId: appId=$appId, reCode=${reCode}")
        } else {
            AthLiveLogger.info(TAG, "sig3== unRegisterChannelBroadcastWithAppId: removeTask:$pendingRegisterTask")
            // pendingRegisterTask may be null here when no retry was ever scheduled, and it is
            // passed to cancel as is.
            TaskRunner.cancel(pendingRegisterTask)
        }

        pendingRegisterTask = null
    }
    companion object {
        /**
         * One tag, formatted once, is shared by every log line in this class.
         */
        private val TAG = TagFormatter.formatTag("MireVanImpl")
    }
}
