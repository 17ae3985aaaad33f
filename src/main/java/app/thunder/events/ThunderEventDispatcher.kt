/*
 * Fans out the streaming engine's event callbacks: the class extends AthThunderEventHandler, and
 * each overridden callback passes its arguments unchanged to the registered
 * AbscThunderEventListener objects in list order. Registration, removal and nearly every dispatch
 * take the dispatcher's own monitor, so listeners run while that lock is held. The last audio
 * route is cached and replayed when a listener registers. A second list, snapshot, is rebuilt on
 * each add and remove and read without the lock by the play-volume callback. Join, leave and
 * destroy notification iterate a copy taken under the lock.
 */
package app.thunder.events

import m.thunder.core.media.model.RoomEvents
import app.log4.LogFacade
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.AthThunderEventHandler
import java.util.ArrayList
import java.util.LinkedList

/**
 * One instance acts as the engine's event handler; listeners attach to it instead of to the
 * engine. All synchronized blocks lock this object, so a slow listener callback holds up
 * registration and every other locked dispatch.
 */
class ThunderEventDispatcher : AthThunderEventHandler() {

    /**
     * Ordered and free of duplicates, because both add methods check contains first. Most
     * callbacks iterate this list directly under a reentrant monitor. A listener that adds or
     * removes a listener from inside one of those callbacks would change the list under the
     * running iterator. Join, leave and destroy notification iterate a copy, so a listener may
     * change registration there.
     */
    @JvmField
    val listeners: LinkedList<AbscThunderEventListener> = LinkedList()
    /**
     * The last route reported by the engine; -1 means no route has been seen yet. It is written
     * under the lock.
     */
    @JvmField
    var audioRoute = -1
    /**
     * Volatile so the lock-free reader sees the most recently rebuilt copy. It is null until the
     * first add or remove, and until then onPlayVolumeIndication delivers to nobody. Each change
     * assigns a new list rather than editing the old one, so a reader's iteration is never
     * disturbed by registration.
     */
    @Volatile
    @JvmField
    var snapshot: LinkedList<AbscThunderEventListener>? = null

    /**
     * Adds the listener at the tail unless an equal one is already present. The route replay below
     * runs in both cases, so calling this again for a registered listener still re-sends the
     * cached route to everyone.
     */
    fun addListener(listener: AbscThunderEventListener) {
        synchronized(this) {
            if (!this.listeners.contains(listener)) {
                LogFacade.info(
                    "AthThunderEventCallback",
                    "registerThunderEventListener [size : ${this.listeners.size}]$listener"
                )
                this.listeners.add(listener)
                // Rebuilt after the change so the lock-free play-volume path sees the new set.
                this.snapshot = LinkedList(this.listeners)
            }

            // Re-dispatch the last known audio route
            val route = this.audioRoute
            // The known route is replayed under the lock. It goes through onAudioRouteChanged, so
            // every registered listener receives it again, not only the new one.
            if (route != -1) {
                // Example: audioRoute is 3 with A and B registered. Adding C calls
                // onAudioRouteChanged(3), which re-enters the held monitor, stores 3 again and
                // delivers 3 to A, B and C in that order.
                this.onAudioRouteChanged(route)
            }
        }
    }

    /**
     * Removing a listener that is not registered is harmless, but the snapshot is still rebuilt.
     * The logged size is the count before removal.
     */
    fun removeListener(listener: AbscThunderEventListener) {
        synchronized(this) {
            LogFacade.info(
                "AthThunderEventCallback",
                "unRegisterRtcEventListener [size : ${this.listeners.size}]$listener"
            )
            this.listeners.remove(listener)
            // Keeps snapshot in step with listeners, so the play-volume path stops calling a
            // removed listener on its next dispatch.
            this.snapshot = LinkedList(this.listeners)
        }
    }

    /**
     * Synthesizes a leave event for the case where the engine is torn down. Each listener gets its
     * own default-constructed LeaveRoomInfo, and no engine callback is involved.
     */
    fun notifyLeaveRoomOnDestroy() {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "notifyLeaveRoomByDestroyEngine")
            // toList copies the list first, so listeners may unregister while being told. The size
            // in the log below reads the live list and can change between iterations.
            for (listener in this.listeners.toList()) {
                LogFacade.info(
                    "AthThunderEventCallback",
                    "notifyLeaveRoomByDestroyEngine [size : ${this.listeners.size}]$listener"
                )
                listener.onLeaveRoom(AthThunderEventHandler.LeaveRoomInfo())
            }
        }
    }

    override fun onAudioCaptureStatus(status: Int) {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onAudioCaptureStatus($status)")
            for (listener in this.listeners) {
                listener.onAudioCaptureStatus(status)
            }
        }
    }

    /**
     * Unlike most callbacks, this one is not logged. The same ByteArray instance goes to every
     * listener, so a listener that writes into it changes what later listeners receive.
     */
    override fun onAudioPlayData(data: ByteArray, timestamp: Long, presentationTime: Long, uid: String, duration: Long) {
        synchronized(this) {
            for (listener in this.listeners) {
                listener.onAudioPlayData(data, timestamp, presentationTime, uid, duration)
            }
        }
    }

    override fun onAudioPlaySpectrumData(data: ByteArray) {
        synchronized(this) {
            for (listener in this.listeners) {
                listener.onAudioPlaySpectrumData(data)
            }
        }
    }

    override fun onAudioQuality(uid: String, quality: Int, delay: Short, lost: Short) {
        synchronized(this) {
            LogFacade.info(
                "AthThunderEventCallback",
                "onAudioQuality($uid, $quality, ${delay.toInt()}, ${lost.toInt()})"
            )
            for (listener in this.listeners) {
                listener.onAudioQuality(uid, quality, delay, lost)
            }
        }
    }

    /**
     * The log reads audioRoute before the lock is taken, so the "before" value may race with a
     * concurrent update. The store and the dispatch happen under the lock. The stored value is
     * what the two add methods replay later.
     */
    override fun onAudioRouteChanged(routing: Int) {
        LogFacade.info(
            "AthThunderEventCallback",
            "onAudioRouteChanged: routing=$routing, before=${this.audioRoute}"
        )
        synchronized(this) {
            this.audioRoute = routing
            for (listener in this.listeners) {
                listener.onAudioRouteChanged(routing)
            }
        }
    }

    override fun onBizAuthResult(published: Boolean, result: Int) {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onBizAuthResult($published, $result)")
            for (listener in this.listeners) {
                listener.onBizAuthResult(published, result)
            }
        }
    }

    override fun onBizAuthStreamResult(published: Boolean, streamType: Int, result: Int) {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onBizAuthStreamResult($published, $streamType, $result)")
            for (listener in this.listeners) {
                listener.onBizAuthStreamResult(published, streamType, result)
            }
        }
    }

    /**
     * Not logged. The three integers are forwarded in the engine's order without conversion.
     */
    override fun onCaptureVolumeIndication(volume: Int, timestamp: Int, micVolume: Int) {
        synchronized(this) {
            for (listener in this.listeners) {
                listener.onCaptureVolumeIndication(volume, timestamp, micVolume)
            }
        }
    }

    override fun onUserBanned(banned: Boolean) {
        synchronized(this) {
            for (listener in this.listeners) {
                listener.onUserBanned(banned)
            }
        }
    }

    override fun onConnectionInterrupted() {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onConnectionInterrupted()")
            for (listener in this.listeners) {
                listener.onConnectionInterrupted()
            }
        }
    }

    override fun onConnectionLost() {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onConnectionLost()")
            for (listener in this.listeners) {
                listener.onConnectionLost()
            }
        }
    }

    override fun onConnectionStatus(status: Int) {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onConnectionStatus($status)")
            for (listener in this.listeners) {
                listener.onConnectionStatus(status)
            }
        }
    }

    override fun onError(error: Int) {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onError($error)")
            for (listener in this.listeners) {
                listener.onError(error)
            }
        }
    }

    override fun onFirstLocalAudioFrameSent(elapsed: Int) {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onFirstLocalAudioFrameSent($elapsed)")
            for (listener in this.listeners) {
                listener.onFirstLocalAudioFrameSent(elapsed)
            }
        }
    }

    override fun onFirstLocalVideoFrameSent(elapsed: Int) {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onFirstLocalVideoFrameSent($elapsed)")
            for (listener in this.listeners) {
                listener.onFirstLocalVideoFrameSent(elapsed)
            }
        }
    }

    /**
     * A plain public method, not an engine override. It forwards the init signal to the current
     * listeners under the lock. The log prints the whole list through its toString.
     */
    fun onInitThunderEngine() {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onInitThunderEngine() ${this.listeners}")
            for (listener in this.listeners) {
                listener.onInitThunderEngine()
            }
        }
    }

    /**
     * The log omits the room argument, but listeners still receive it unchanged, null included.
     */
    override fun onRemoteVideoArrived(room: String?, uid: String?, arrived: Boolean) {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onRemoteVideoArrived($uid, $arrived) ${this@ThunderEventDispatcher.listeners}")
            for (listener in this.listeners) {
                listener.onRemoteVideoArrived(room, uid, arrived)
            }
        }
    }

    override fun onJoinRoomSuccess(
        room: String,
        uid: String,
        elapsed: Int
    ) {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onJoinRoomSuccess($room, $uid, $elapsed)")
            // The manager state is set to JOIN_SUCCESS before any listener is called. A listener
            // that queries ThunderManager during its callback therefore already sees the joined
            // state.
            ThunderManager.getInstance()
                .setThunderState(ThunderManager.ThunderState.JOIN_SUCCESS)

            // add snapshot
            val listenerList = ArrayList<AbscThunderEventListener>(this@ThunderEventDispatcher.listeners)
            // The loop runs over the ArrayList copy, so a listener may add or remove listeners
            // during onJoinRoomSuccess without disturbing this loop. Listeners added that way are
            // not told about this join.
            for (listener in listenerList) {
                LogFacade.info("AthThunderEventCallback", "onJoinRoomSuccess [size : ${listenerList.size}]$listener")
                listener.onJoinRoomSuccess(room, uid, elapsed)
            }
        }
    }

    override fun onLeaveRoom(status: AthThunderEventHandler.LeaveRoomInfo) {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onLeaveRoom($status)")
            val listenerList = ArrayList<AbscThunderEventListener>(this@ThunderEventDispatcher.listeners)
            for (listener in listenerList) {
                // The logged size comes from the live list, not from the copy being iterated.
                // After a listener unregisters here, the size in the log can be smaller than the
                // copy.
                LogFacade.info("AthThunderEventCallback", "onLeaveRoom [size : ${this@ThunderEventDispatcher.listeners.size}]$listener")
                listener.onLeaveRoom(status)
            }
        }
    }

    /**
     * The base handler runs first, then the listeners. A null stats value is passed through
     * unchanged.
     */
    override fun onLocalAudioStats(stats: AthThunderEventHandler.LocalAudioStats?) {
        super.onLocalAudioStats(stats)
        synchronized(this) {
            for (listener in this.listeners) {
                listener.onLocalAudioStats(stats)
            }
        }
    }

    override fun onLocalVideoStats(stats: AthThunderEventHandler.LocalVideoStats?) {
        // Logged outside the lock. With null stats, every field prints as null through the safe
        // calls, and listeners still receive null.
        LogFacade.info("AthThunderEventCallback", "onLocalVideoStats" +
                "[encoderOutputFrame:${stats?.encoderOutputFrameRate}]" +
                "[sentFrameRate: ${stats?.sentFrameRate}]" +
                " [encodeBitrate: ${stats?.encodedBitrate}/kbps]" +
                " [encode w: ${stats?.encodedFrameWidth}, h: ${stats?.encodedFrameHeight}]" +
                " [codecType: ${stats?.codecType}]" +
                "[encodedType：${stats?.encodedType}]" +
                " [configBitRate: ${stats?.configBitRate}]" +
                " [configFrameRate: ${stats?.configFrameRate}]" +
                " [config w: ${stats?.configWidth}, h: ${stats?.configHeight}]")
        synchronized(this) {
            for (listener in this.listeners) {
                listener.onLocalVideoStats(stats)
            }
        }
    }

    /**
     * The base handler runs and the event is logged before the lock is taken; only the dispatch is
     * synchronized.
     */
    override fun onLocalVideoStatusChanged(status: Int, error: Int) {
        super.onLocalVideoStatusChanged(status, error)
        LogFacade.info("AthThunderEventCallback", "onLocalVideoStatusChanged $status, $error")
        synchronized(this) {
            for (listener in this.listeners) {
                listener.onLocalVideoStatusChanged(status, error)
            }
        }
    }

    override fun onMediaRecordingStatus(status: Int) {
        super.onMediaRecordingStatus(status)
        synchronized(this) {
            for (listener in this.listeners) {
                listener.onMediaRecordingStatus(status)
            }
        }
    }

    /**
     * Quality values are logged and forwarded as the engine reports them, with no mapping.
     */
    override fun onNetworkQuality(
        uid: String,
        txQuality: Int,
        rxQuality: Int
    ) {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onNetworkQuality($uid, $txQuality，$rxQuality)")
            for (listener in this.listeners) {
                listener.onNetworkQuality(uid, txQuality, rxQuality)
            }
        }
    }

    override fun onNetworkTypeChanged(type: Int) {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onNetworkTypeChanged($type)")
            for (listener in this.listeners) {
                listener.onNetworkTypeChanged(type)
            }
        }
    }

    override fun onParamsCallback(type: Int, params: String?) {
        super.onParamsCallback(type, params)
        synchronized(this) {
            for (listener in this.listeners) {
                listener.onParamsCallback(type, params)
            }
        }
    }

    /**
     * The only dispatch path that takes no lock.
     */
    override fun onPlayVolumeIndication(
        speakers: Array<AthThunderEventHandler.SpeakerInfo>,
        totalVolume: Int
    ) {
        // Lock-free: iterates the copy made on register/unregister
        snapshot?.forEach {
            // Each listener receives the same speakers array. A listener removed while this loop
            // runs may still get one more call from the copy that was read.
            it.onPlayVolumeIndication(speakers, totalVolume)
        }
    }

    override fun onPublishStreamToCDNStatus(url: String, status: Int) {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onPublishStreamToCDNStatus $url, $status")
            for (listener in this.listeners) {
                listener.onPublishStreamToCDNStatus(url, status)
            }
        }
    }

    /**
     * Not logged. The payload array instance is shared by all listeners, as in onAudioPlayData.
     */
    override fun onRecvUserAppMsgData(data: ByteArray, uid: String) {
        synchronized(this) {
            for (listener in this.listeners) {
                listener.onRecvUserAppMsgData(data, uid)
            }
        }
    }

    override fun onRemoteAudioArrived(
        room: String?,
        uid: String?,
        arrived: Boolean
    ) {
        synchronized(this) {
            // Logs the uid, the flag and the full listener list, but not the room.
            LogFacade.info("AthThunderEventCallback", "onRemoteAudioArrived($uid, $arrived) $listeners")
            for (listener in this.listeners) {
                listener.onRemoteAudioArrived(room, uid, arrived)
            }
        }
    }

    /**
     * The base handler runs before the lock is taken, and logging and dispatch then happen inside
     * it.
     */
    override fun onRemoteAudioPlay(uid: String?, elapsed: Int) {
        super.onRemoteAudioPlay(uid, elapsed)
        synchronized(this) {
            LogFacade.info(
                "AthThunderEventCallback",
                "onRemoteAudioPlay($uid, $elapsed)"
            )
            for (listener in this.listeners) {
                listener.onRemoteAudioPlay(uid, elapsed)
            }
        }
    }

    override fun onRemoteAudioStatsOfUid(
        uid: String?,
        stats: AthThunderEventHandler.RemoteAudioStats?
    ) {
        super.onRemoteAudioStatsOfUid(uid, stats)
        synchronized(this) {
            for (listener in this.listeners) {
                listener.onRemoteAudioStatsOfUid(uid, stats)
            }
        }
    }

    override fun onRemoteVideoPlay(
        uid: String,
        width: Int,
        height: Int,
        elapsed: Int
    ) {
        synchronized(this) {
            // Logs the entire listener list on each call, as onRemoteAudioArrived does.
            LogFacade.info("AthThunderEventCallback", "onRemoteVideoPlay ($uid, $width, $height, $elapsed) $listeners")
            for (listener in this.listeners) {
                listener.onRemoteVideoPlay(uid, width, height, elapsed)
            }
        }
    }

    override fun onRemoteVideoStatsOfUid(
        uid: String?,
        stats: AthThunderEventHandler.RemoteVideoStats?
    ) {
        super.onRemoteVideoStatsOfUid(uid, stats)
        synchronized(this) {
            for (listener in this.listeners) {
                listener.onRemoteVideoStatsOfUid(uid, stats)
            }
        }
    }

    override fun onRoomStats(stats: RoomEvents.RoomStats) {
        synchronized(this) {
            // Reads the four bitrate fields only to build the log line. The stats object itself
            // goes to listeners untouched.
            LogFacade.info("AthThunderEventCallback", "onRoomStats[" +
                    "rxVideoBitrate " + stats.rxVideoBitrate + " bps] [rxAudioBitrate " + stats.rxAudioBitrate + " bps] " +
                    "[txVideoBitrate " + stats.txVideoBitrate + " bps]" +
                    "[txAudioBitrate " + stats.txAudioBitrate + " bps]")
            for (listener in this.listeners) {
                listener.onRoomStats(stats)
            }
        }
    }

    override fun onSdkAuthResult(result: Int) {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onSdkAuthResult($result)")
            for (listener in this.listeners) {
                listener.onSdkAuthResult(result)
            }
        }
    }

    /**
     * Only the status code is forwarded; nothing here retries the send.
     */
    override fun onSendAppMsgDataFailedStatus(status: Int) {
        synchronized(this) {
            for (listener in this.listeners) {
                listener.onSendAppMsgDataFailedStatus(status)
            }
        }
    }

    /**
     * Not logged, and nothing here supplies a token; listeners are expected to respond.
     */
    override fun onTokenRequested() {
        synchronized(this) {
            for (listener in this.listeners) {
                listener.onTokenRequested()
            }
        }
    }

    override fun onTokenWillExpire(token: ByteArray) {
        synchronized(this) {
            // Interpolating a ByteArray prints its type and identity hash, not the token bytes.
            LogFacade.info("AthThunderEventCallback", "onTokenWillExpire($token)")
            for (listener in this.listeners) {
                listener.onTokenWillExpire(token)
            }
        }
    }

    override fun onVideoCaptureStatus(status: Int) {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onVideoCaptureStatus($status)")
            for (listener in this.listeners) {
                listener.onVideoCaptureStatus(status)
            }
        }
    }

    override fun onCameraOpenSuccess() {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onCameraOpenSuccess")
            for (listener in this.listeners) {
                listener.onCameraOpenSuccess()
            }
        }
    }

    override fun onVideoSizeChanged(uid: String, width: Int, height: Int, rotation: Int) {
        synchronized(this) {
            LogFacade.info("AthThunderEventCallback", "onVideoSizeChanged($uid, $width, $height, $rotation)")
            for (listener in this.listeners) {
                listener.onVideoSizeChanged(uid, width, height, rotation)
            }
        }
    }

    /**
     * isAddHead true puts the listener at the front, so it is called before every existing
     * listener on later dispatches. Otherwise this works like addListener.
     */
    fun addListenerWithPosition(listener: AbscThunderEventListener, isAddHead: Boolean) {
        synchronized(this) {
            if (!this.listeners.contains(listener)) {
                LogFacade.info(
                    "AthThunderEventCallback",
                    "registerThunderEventListener [size : ${this.listeners.size}]$listener [first: $isAddHead]"
                )
                if (isAddHead)
                    this.listeners.addFirst(listener)
                else
                    this.listeners.add(listener)
                this.snapshot = LinkedList(this.listeners)
                // Unlike addListener, the cached route goes only to the newly added listener, and
                // only when it was actually added. A repeat registration gets no replay.
                if (this.audioRoute != -1) {
                    listener.onAudioRouteChanged(this.audioRoute)
                }
            }
        }
    }

    /**
     * Calls the base handler before notifying listeners, and does no logging.
     */
    override fun onCameraParameterChanged(resolution: String, width: Int, height: Int) {
        super.onCameraParameterChanged(resolution, width, height)
        synchronized(this) {
            for (listener in this.listeners) {
                listener.onCameraParameterChanged(resolution, width, height)
            }
        }
    }

    /**
     * The base handler runs first, then each listener is told about the first preview frame under
     * the lock.
     */
    override fun onCameraFirstPreviewFrame() {
        super.onCameraFirstPreviewFrame()
        synchronized(this) {
            for (listener in this.listeners) {
                listener.onCameraFirstPreviewFrame()
            }
        }
    }

    companion object {
    }
}
