package tv.athena.live.api

import app.request.callback.UnpackCallback
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect

/**
 * Internal extension of ISytaToComponentApi, not of the V2 interface. Every register call returns
 * a String id; keep it and pass it to the unregister method for the same message, because no other
 * handle is returned. Spellings differ between pairs (Tran/Trans, unregister/unRegister), so match
 * the names exactly. The three channel registrations deliver a plain MessageNano rather than a
 * typed Lpfm2ClientLiveinterconnect message, so the callback must narrow the type itself.
 */
interface ISytaToInternalComponentApi : ISytaToComponentApi {
    /**
     * 注册透传频道成员信息的变更下发
     */
    fun registerTranChannelSytaToUpdateUnicast(callback: UnpackCallback<MessageNano>): String


    /**
     * 注册到透传的单点邀请
     */
    fun registerTransChannelSytaToInviteUnicast(callback: UnpackCallback<MessageNano>): String

    /**
     * 注册跟内部频道对接的邀请
     */
    fun registerInnerChannelSytaToInviteUnicast(callback: UnpackCallback<MessageNano>): String

    /**
     * 解除注册跟内部频道对接的邀请
     */
    fun unregisterInnerChannelSytaToInviteUnicast(id: String)

    /**
     * 解除注册透传频道成员信息的变更下发
     */
    fun unregisterTranChannelSytaToUpdateUnicast(id: String)

    /**
     * 解除注册到透传的单点邀请
     */
    fun unregisterTransChannelSytaToInviteUnicast(id: String)


    /********************************** 信令接口 *************************************/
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
     * 解注册[Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast]
     */
    fun unRegisterLiveInterconnectResultUnicast(id: String)

    /**
     * 解注册监听[Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast]
     */
    fun unRegisterInterconnectUpdateUnicast(id: String)

    /**
     * 解注册[Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast]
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
     * 解注册监听[Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast]
     */
    fun unRegisterInviteLiveInterconnectUnicast(id: String)
}
