/*
 * Holds a fixed set of feature lifecycles, keyed by their API interface, and passes room events on
 * to all of them. The map is filled during construction. attach then hands the component to every
 * entry and subscribes to network changes. detach unsubscribes and notifies the entries before the
 * holder's own detach runs. Application status messages and Wi-Fi-only network changes are
 * broadcast to every entry, and getFuncApi returns one entry by its interface class.
 */
package tv.athena.live.component.roominfo

import app.channel.RoomInfoComponent
import app.channel.roominfo.ComponentLifecycle
import app.arch.holder.ComponentHolder
import app.live.beauty.config.BeautyConfigImpl
import app.live.beauty.config.BeautyOvoImpl
import app.live.impl.notify.NotifyImpl
import app.live.impl.onlinelist.OnlineListImpl
import app.live.impl.screentext.ScreenTextImpl
import app.live.impl.smartbook.SmartBookImpl
import app.mirevan.MireVanImpl
import app.log3.AthLiveLogger
import tv.athena.annotation.MessageBinding
import tv.athena.live.api.IBeautyConfigApi
import tv.athena.live.api.IBeautyOvoApi
import tv.athena.live.api.ICheckNotifyApi
import tv.athena.live.api.IFuncApi
import tv.athena.live.api.IMireVanApi
import tv.athena.live.api.IOnlineListApi
import tv.athena.live.api.IScreenTextApi
import tv.athena.live.api.ISmartBookApi
import tv.athena.live.room.api.INetworkProvider
import tv.athena.live.status.ApplicationStatus
import java.util.HashMap

class RoomInfoViewModel : ComponentHolder<RoomInfoComponent>() {

    companion object

    /**
     * Keys are API interfaces and values are their implementations, so re-registering a key
     * replaces the entry rather than adding one. HashMap iteration order is unspecified, so
     * broadcasts reach the entries in no fixed order.
     */
    val funcApis = HashMap<Class<out IFuncApi>, ComponentLifecycle>()

    /**
     * Kotlin runs initializers top to bottom, so funcApis must be declared above this block or it
     * would still be null when registerFuncApis writes to it.
     */
    init {
        registerFuncApis()
    }

    /**
     * Invoked through the event-bus binder for each ApplicationStatus message, and the status is
     * forwarded unchanged to every registered entry.
     */
    @MessageBinding
    fun appStatus(applicationStatus: ApplicationStatus) {
        funcApis.values.forEach { funcApi -> funcApi.onAppStatusChanged(applicationStatus) }
    }

    private val networkCallback = object : INetworkProvider.OnNetworkCallback {
        override fun onNetChanged(isOnlyWifi: Boolean) {
            // Only a switch to Wi-Fi-only notifies the entries, and it marks them visible again; a
            // false value does nothing here.
            if (isOnlyWifi) {
                funcApis.values.forEach { funcApi ->
                    //重新可见
                    funcApi.onVisibilityChanged(true)
                }
            }
        }
    }


    override fun detach() {
        // Every hop is null-checked, so a missing component, room, engine or provider skips the
        // unsubscribe; it passes the same callback object that attach subscribed.
        component?.liveRoom?.engine?.networkProvider?.unSubscribeNetworkStatus(networkCallback)
        funcApis.values.forEach { it.onDetach(component) }
        // The holder's own detach runs only after every entry has received onDetach.
        super.detach()
    }

    fun registerFuncApis() {
        funcApis[IScreenTextApi::class.java] = ScreenTextImpl()
        funcApis[IMireVanApi::class.java] = MireVanImpl()
        funcApis[IOnlineListApi::class.java] = OnlineListImpl()
        funcApis[IBeautyConfigApi::class.java] = BeautyConfigImpl()
        funcApis[ICheckNotifyApi::class.java] = NotifyImpl()
        funcApis[IBeautyOvoApi::class.java] = BeautyOvoImpl()
        funcApis[ISmartBookApi::class.java] = SmartBookImpl()
    }

    override fun attach(component: RoomInfoComponent) {
        super.attach(component)
        // super.attach runs first so the component is set before any entry sees it, and the
        // network subscription comes after, so no network callback reaches an entry before its
        // onAttach.
        funcApis.values.forEach { it.onAttach(component) }
        component.liveRoom?.engine?.networkProvider?.subscribeNetworkStatus(networkCallback)
    }

    /**
     * Looks up the exact interface class used as a key in registerFuncApis, e.g.
     * IScreenTextApi::class.java yields the ScreenTextImpl instance; an unregistered class gives
     * null, which is logged with the requested class before the unchecked cast.
     */
    fun <T : IFuncApi> getFuncApi(apiClass: Class<T>): T {
        return (funcApis[apiClass].apply {
            if (this == null) AthLiveLogger.errorFormatted(
                "RoomInfoViewModel",
                "*** getFuncApi.NotFound[$apiClass] ***")
        }) as T

    }


}
