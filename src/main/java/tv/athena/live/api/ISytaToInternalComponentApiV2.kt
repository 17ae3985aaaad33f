package tv.athena.live.api

import app.request.callback.UnpackCallback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect

/**
 * Internal extension of ISytaToComponentApiV2, which that interface's own doc names as the one
 * for internal data-flow calls. Besides the registrations also declared in
 * ISytaToInternalComponentApi, it adds typed subscriptions for match status, user-list join/leave
 * and LiveInterconnectUpdateBroadcastV2. The shared methods have identical signatures, so a class
 * implementing both interfaces fulfils each with a single method. As there, each register returns
 * a String id to hand to the matching unRegister. The inherited ApplyInterconnectUpdateUnicast
 * pair uses lower-case unregister instead.
 */
interface ISytaToInternalComponentApiV2 : ISytaToComponentApiV2 {

    /**
     * 注册监听[Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast]
     */
    fun registerLiveInterconnectResultUnicast(callback: UnpackCallback<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast>): String

    /**
     * 注册监听[Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast]
     */
    fun registerInterconnectUpdateUnicast(callback: UnpackCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast>): String

    /**
     * 注册监听[Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast]
     */
    fun registerLiveInterconnectInfoUnicast(callback: UnpackCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast>): String

    /**
     * 注册监听[Lpfm2ClientLiveinterconnect.UserStatusInfoUpdateUnicast]
     */
    fun registerUserInfoUpdateUnicast(callback: UnpackCallback<Lpfm2ClientLiveinterconnect.UserStatusInfoUpdateUnicast>): String

    /**
     * 注册监听[Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast]
     */
    fun registerLiveInterconnectUpdateBroadcast(callback: UnpackCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast>): String

    /**
     * 注册监听[Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast]
     */
    fun registerInviteLiveInterconnectUnicast(callback: UnpackCallback<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast>): String

    /**
     * 注册匹配状态监听[Lpfm2ClientLiveinterconnect.SytaToMatchStatusUnicast]
     */
    fun registerSytaToMatchStatusUnicast(callback: UnpackCallback<Lpfm2ClientLiveinterconnect.SytaToMatchStatusUnicast>): String

    /**
     * 注册房间内加入退出事件监听[Lpfm2ClientLiveinterconnect.SytaToUserListUpdateUnicast]
     */
    fun registerSytaToUserListUpdateUnicast(callback: UnpackCallback<Lpfm2ClientLiveinterconnect.SytaToUserListUpdateUnicast>): String

    /**
     * 注册监听[Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcastV2]
     */
    fun registerLiveInterconnectUpdateBroadcastV2(callback: UnpackCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcastV2>): String



    /**
     * 解注册监听[Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast]
     */
    fun unRegisterLiveInterconnectResultUnicast(id: String)


    /**
     * 解注册监听[Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast]
     */
    fun unRegisterInterconnectUpdateUnicast(id: String)

    /**
     * 解注册监听[Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast]
     */
    fun unRegisterLiveInterconnectInfoUnicast(id: String)

    /**
     * 解注册监听[Lpfm2ClientLiveinterconnect.UserStatusInfoUpdateUnicast]
     */
    fun unRegisterUserInfoUpdateUnicast(id: String)

    /**
     * 解注册监听[Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast]
     */
    fun unRegisterLiveInterconnectUpdateBroadcast(id: String)

    /**
     * 解注册监听[Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcastV2]
     */
    fun unRegisterLiveInterconnectUpdateBroadcastV2(id: String)


    /**
     * 解注册监听[Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast]
     */
    fun unRegisterInviteLiveInterconnectUnicast(id: String)

    /**
     * 解注册监听[Lpfm2ClientLiveinterconnect.SytaToMatchStatusUnicast]
     */
    fun unRegisterSytaToMatchStatusUnicast(id: String)

    /**
     * 解注册监听[Lpfm2ClientLiveinterconnect.SytaToUserListUpdateUnicast]
     */
    fun unRegisterSytaToUserListUpdateUnicast(id: String)

}
