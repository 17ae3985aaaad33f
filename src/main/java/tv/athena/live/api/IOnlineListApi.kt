package tv.athena.live.api

import androidx.annotation.Keep
import app.request.callback.UnpackCallback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientOnlineListBd

/**
 * Only one push is exposed here. The key from registerAuditKickOutChannelBroadcast is the only
 * handle for unRegisterAuditKickOutChannelBroadcast, so keep it for the life of the listener.
 */
@Keep
interface IOnlineListApi : IFuncApi {

    /**
     * 注册运营封禁广播
     * @param unpackCallback 收到响应包的时候回调
     * @return key 返回key, 用于取消注册监听
     */
    fun registerAuditKickOutChannelBroadcast(unpackCallback: UnpackCallback<Lpfm2ClientOnlineListBd.KickOutChannelBroadcast>)
            : String

    /**
     * 取消注册运营封禁广播
     * @param key  registerAuditKickOutChannelBroadcast方法返回的key
     */
    fun unRegisterAuditKickOutChannelBroadcast(key: String)
}
