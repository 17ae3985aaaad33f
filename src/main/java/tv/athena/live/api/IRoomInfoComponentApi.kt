package tv.athena.live.api

import androidx.annotation.Keep
import app.request.callback.ResultCallback
import app.request.callback.UnpackCallback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import f.l_2
import tv.athena.live.base.arch.IComponentApi

/**
 * Description: 房间信息 相关接口
 */
@Keep
interface IRoomInfoComponentApi : IComponentApi {

    /**
     * IScreenText API
     */
    val screenTextApi: IScreenTextApi

    /**
     * ICheckNotify API
     */
    val checkNotifyApi: ICheckNotifyApi

    /**
     * IBeauty API
     */
    val beautyConfigApi: IBeautyConfigApi

    /**
     * Exposed next to beautyConfigApi as a separate sub API. Callers reach it through this
     * component, not on its own.
     */
    val beautyOvoApi: IBeautyOvoApi

    /**
     * IOnlineList API
     */
    val onlineListApi: IOnlineListApi

   /**
   * ISmartBook API
   */

    val smartBookApi: ISmartBookApi

    /**
     * IMireVan API
     */
    val mireVanApi: IMireVanApi

    /**
     * 添加直播间信息更新回调
     * @param listener [AbsMireVanListener]
     */
    @l_2
    fun addMireVanListener(listener: AbsMireVanListener)

    /**
     * 开启自动刷新
     */
    @l_2
    fun enableAutoRefreshRoomInfo()

    /**
     * 移除直播间信息更新回调
     * @param listener [AbsMireVanListener]
     */
    @l_2
    fun removeMireVanListener(listener: AbsMireVanListener)

    /**
     * 查询直播间信息
     * @param req      [Lpfm2ClientLiveroom.GetClientMireVanReq]
     * @param callback [ResultCallback]
     */
    @l_2
    fun getMireVan(
        req: Lpfm2ClientLiveroom.GetClientMireVanReq,
        callback: ResultCallback<Lpfm2ClientLiveroom.GetClientMireVanResp>
    )

    /**
     * 注册直播间信息变化监听
     * @param callback 请求回调接口, 收到响应包的时候回调
     */
    @l_2
    fun registerMireVanBroadcast(callback: UnpackCallback<Lpfm2ClientLiveroom.UpdateClientMireVanBroadcast>): String

    /**
     * 取消注册直播间信息变化监听
     * @param key 注册返回的key
     */
    @l_2
    fun unRegisterMireVanBroadcast(key: String)


    /**
     * EndLiveBroadcast listener
     */
    @l_2
    fun registerEndLiveBroadcast(
        callback: UnpackCallback<Lpfm2ClientLivepublish.EndLiveBroadcast>
    ): String

    /**
     * unregisterEndLiveBroadcast
     */
    @l_2
    fun unRegisterEndLiveBroadcast(
        key: String
    )

    /**
     * registerEndLiveUnicast listener
     */
    @l_2
    fun registerEndLiveUnicast(
        callback: UnpackCallback<Lpfm2ClientLivepublish.EndLiveUnicast>
    ): String

    /**
     * unregisterEndLiveUnicast
     */
    @l_2
    fun unRegisterEndLiveUnicast(
        key: String
    )

    /**
     * 直播间信息监听器
     */
    interface IMireVanListener {
        // Receives the same UpdateClientMireVanBroadcast type that
        // registerMireVanBroadcast delivers, so one handler can serve both paths.
        fun onUpdateMireVan(info: Lpfm2ClientLiveroom.UpdateClientMireVanBroadcast)
    }

    /**
     * 直播间信息监听器空实现
     */
    open class AbsMireVanListener : IMireVanListener {
        /**
         * The empty body lets subclasses override only what they need. addMireVanListener and
         * removeMireVanListener accept this class rather than IMireVanListener, so
         * listeners must extend it. The same instance should be passed to remove.
         */
        override fun onUpdateMireVan(info: Lpfm2ClientLiveroom.UpdateClientMireVanBroadcast) {

        }
    }
}
