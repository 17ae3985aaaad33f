/*
 * Live room that owns a component manager and forwards room events to its components: attach and
 * detach, app foreground and background, server channel join and leave, and room-id changes. The
 * constructor builds the configured components. `activeOn` registers with the process lifecycle
 * and the message bus, starts the engine, attaches components and observes the common view model's
 * sid; `activeOff` undoes these steps. `destroy` deactivates, tears down the components and sets a
 * flag that makes later lazy loading return early. Channel status reaches `onChannelStatusEvent`
 * through bus registration.
 */
package tv.athena.live.room

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import tv.athena.annotation.MessageBinding
import app.live.room.DefaultEngine
import app.live.room.EngineBase
import app.live.room.LiveRoomBase
import app.live.room.LiveRoomComponentManager
import app.messagebus.MessageBus
import m.thunder.core.LivePlatformSdk
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.LiveRoomDataModel
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponent
import tv.athena.live.status.ApplicationStatus
import tv.athena.live.status.BzChannelStatusEvent
import app.log3.AthLiveLogger
import java.util.ArrayList
import java.util.HashMap

@Keep
class AthLiveRoomImpl constructor(private val initParams: IAthLiveRoom.AthLiveRoomInitParams) :
    LiveRoomBase(),
    LifecycleObserver {
    private val mComponentManager = LiveRoomComponentManager()
    private val mLiveRoomDataModel = LiveRoomDataModel()
    /**
     * Set by `activeOn`; it is only logged in `activeOff`.
     */
    private var mJoinRoomParams: HashMap<String, Any>? = null
    /**
     * Becomes true only in `destroy` and is read only by `lazyLoadComponents`.
     */
    private var mIsDestroy: Boolean = false

    init {
        val components = ArrayList(initParams.componentConfig?.components)
        val commonConfig =
            LivePlatformSdk.getInstance().config?.commonConfig
        // Components are created from the init config's room id, uid and component list, together
        // with the SDK's common config.
        mComponentManager.initComponent(initParams.roomId, initParams.uid, components, commonConfig)
    }

    private fun initRoom() {
        // Any exception from the process lifecycle is swallowed, so bus registration, engine start
        // and component attach still run.
        try {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        } catch (e: Exception) {
        }
        MessageBus.register(this)
        (engine as EngineBase).start()
        // Components are attached only after the engine has started.
        notifyComponentAttachedToRoom()
    }

    private fun deInitRoom() {
        try {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        } catch (e: Exception) {
        }
        MessageBus.unregister(this)
        (engine as EngineBase).stop()
        notifyComponentDetachedFromRoom()
    }

    private fun notifyComponentAttachedToRoom() {
        AthLiveLogger.info(TAG, "notifyComponentAttachedToRoom")
        // Each key is looked up again. Only `LiveRoomComponent` instances are notified; any other
        // entry is skipped. The same pattern is used by the other `notify` helpers.
        mComponentManager.components.keys.forEach {
            val component = mComponentManager.components[it]
            if (component is LiveRoomComponent<*, *, *>) {
                component.onAttachedToRoom(this@AthLiveRoomImpl)
            }
        }
    }

    private fun notifyComponentDetachedFromRoom() {
        AthLiveLogger.info(TAG, "notifyComponentDetachedFromRoom")
        mComponentManager.components.keys.forEach {
            val component = mComponentManager.components[it]
            if (component is LiveRoomComponent<*, *, *>) {
                component.onDetachedFromRoom()
            }
        }
    }

    private fun notifyJoinServerChannel(channel: String?) {
        AthLiveLogger.info(TAG, "notifyJoinServerChannel: $channel")
        mComponentManager.components.keys.forEach {
            val component = mComponentManager.components[it]
            if (component is LiveRoomComponent<*, *, *>) {
                component.onJoinChannel(channel)
            }
        }
    }

    private fun notifyLeaveServerChannel(channel: String?) {
        AthLiveLogger.info(TAG, "notifyLeaveServerChannel: $channel")
        mComponentManager.components.keys.forEach {
            val component = mComponentManager.components[it]
            if (component is LiveRoomComponent<*, *, *>) {
                component.onLeaveChannel(channel)
            }
        }
    }

    private fun notifyLiveRoomIdChanged(vid: String?) {
        AthLiveLogger.info(TAG, "notifyLiveRoomIdChanged: $vid")
        mComponentManager.components.keys.forEach {
            val component = mComponentManager.components[it]
            if (component is LiveRoomComponent<*, *, *>) {
                component.onLiveRoomIdChanged(vid)
            }
        }
    }

    /**
     * `ON_STOP` of the whole process lifecycle. The app-wide `ApplicationStatus` is posted first,
     * then `onStop` is called on every non-null component, not only on `LiveRoomComponent`
     * instances.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun appOnBackground() {
        AthLiveLogger.info(TAG, "appOnBackground")
        MessageBus.post(ApplicationStatus(ApplicationStatus.Status.ONBACKGROUND))

        mComponentManager.components.keys.forEach {
            val component = mComponentManager.components[it]
            component?.onStop()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun appOnForeground() {
        AthLiveLogger.info(TAG, "appOnForeground")
        MessageBus.post(ApplicationStatus(ApplicationStatus.Status.ONFOREGROUND))

        mComponentManager.components.keys.forEach {
            val component = mComponentManager.components[it]
            component?.onStart()
        }
    }

    override fun <T : IComponentApi> getLiveRoomComponentApi(clazz: Class<T>?): T? {
        return mComponentManager.getComponentApi<T>(clazz)
    }

    /**
     * `sid` and `uid` are copied from the common view model on every call, and become null if
     * there is none. The same shared instance is returned each time.
     */
    override fun getLiveRoomDataModel(): LiveRoomDataModel {
        mLiveRoomDataModel.sid = mComponentManager.commonViewModel?.sid
        mLiveRoomDataModel.uid = mComponentManager.commonViewModel?.uid
        return mLiveRoomDataModel
    }

    override fun createEngine(): EngineBase {
        return DefaultEngine()
    }

    /**
     * The order is: mark inactive, reset, stop observing sid, then deinit. As a result, reset does
     * not trigger room-id change notifications through this observer.
     */
    override fun activeOff() {
        AthLiveLogger.info(TAG, "activeOff: $mJoinRoomParams")
        mComponentManager.commonViewModel?.isActive = false
        mComponentManager.commonViewModel?.reset()
        mComponentManager.commonViewModel?.removeObserver(bzSidObserver)
        deInitRoom()
    }

    override fun activeOn(joinRoomParams: HashMap<String, Any>?, callback: IDataCallback<IAthLiveRoom.JoinResult>?) {
        AthLiveLogger.info(TAG, "activeOn: $initParams")
        mJoinRoomParams = joinRoomParams
        initRoom()
        // Removing before adding keeps a repeated `activeOn` from registering the observer twice.
        mComponentManager.commonViewModel?.removeObserver(bzSidObserver)
        mComponentManager.commonViewModel?.addObserver(bzSidObserver)
    }

    /**
     * `activeOff` runs first, so the engine, bus and observers stop before the components are
     * deinitialized.
     */
    override fun destroy() {
        activeOff()
        mComponentManager.deInitComponent()
        mIsDestroy = true
    }

    override fun updateUid(uid: Long) {
        AthLiveLogger.info(TAG, "updateUid: $uid")
        mComponentManager.commonViewModel.updateUid(uid)
    }

    override fun lazyLoadComponents(config: ComponentConfig) {
        if (mIsDestroy) {
            AthLiveLogger.warn(TAG, "lazyLoadComponents: liveRoom is call destroy, ignore!")
            return
        }
        AthLiveLogger.info(TAG, "lazyLoadComponents: $config")
        // New components are attached immediately, even if `activeOn` has not run yet.
        mComponentManager.lazyLoadComponent(config.components)?.forEach { component ->
            if (component is LiveRoomComponent<*, *, *>) {
                component.onAttachedToRoom(this@AthLiveRoomImpl)
            }
        }
    }

    /**
     * Each sid value from the common view model is forwarded to the components as a room-id
     * change.
     */
    private val bzSidObserver = Observer<String> {
        notifyLiveRoomIdChanged(it)
    }

    @MessageBinding
    fun onChannelStatusEvent(event: BzChannelStatusEvent) {
        AthLiveLogger.warn(TAG, "onChannelStatusEvent: $event")
        // Status 1 notifies a join and status 2 a leave, both with `event.sid`. Statuses -1 and 0
        // do nothing. Any other value is only logged.
        when (event.status) {
            // TODO 待划分状态
            -1 -> {
            }
            0 -> {
            }
            1 -> {
                notifyJoinServerChannel(event.sid)
            }
            2 -> {
                notifyLeaveServerChannel(event.sid)
            }
            else -> AthLiveLogger.warn(TAG, "onChannelStatusEvent: unHandle status")
        }
    }

    override fun toString(): String {
        return "AthLiveRoomImpl(obj=${super.toString()} initParams=$initParams)"
    }

    companion object {
        const val TAG = "AthLiveRoomImpl"
    }
}
