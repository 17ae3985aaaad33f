/*
 * Declares the room-info calls a live client can make, which come in two kinds. Request methods
 * take a protobuf nano request and a ResultCallback typed to the matching response, and return
 * nothing, so each result arrives only through the callback. Register methods take an
 * UnpackCallback for one pushed message type and return a String key. That key is what the paired
 * unRegister method takes, so callers must keep it until they stop listening. addMireVanListener
 * and removeMireVanListener pair by listener object instead of by key.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import app.request.callback.ResultCallback
import app.request.callback.UnpackCallback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom

@Keep
interface IMireVanApi : IFuncApi {

    /**
     * 添加直播间信息更新回调
     * @param listener 监听器, [IRoomInfoComponentApi.AbsMireVanListener]
     */
    fun addMireVanListener(listener: IRoomInfoComponentApi.AbsMireVanListener)

    /**
     * 开启自动刷新
     */
    fun enableAutoRefreshRoomInfo()

    /**
     * 移除直播间信息更新回调
     * @param listener 监听器，[IRoomInfoComponentApi.AbsMireVanListener]
     */
    fun removeMireVanListener(listener: IRoomInfoComponentApi.AbsMireVanListener)

    /**
     * 查询直播间辅助信息
     * @param req [Lpfm2ClientLiveinfo.LiveAssistantQueryReq]
     * @param callback [ResultCallback]
     */
    fun fetchLiveRoomAssistantInfo(req: Lpfm2ClientLiveinfo.LiveAssistantQueryReq,
                                   callback: ResultCallback<Lpfm2ClientLiveinfo.LiveAssistantQueryResp>)

    /**
     * 查询直播间信息
     * @param req      [Lpfm2ClientLiveroom.GetClientMireVanReq]
     * @param callback [ResultCallback]
     */
    fun getMireVan(
            req: Lpfm2ClientLiveroom.GetClientMireVanReq,
            callback: ResultCallback<Lpfm2ClientLiveroom.GetClientMireVanResp>)

    /**
     * 更新直播间公告信息
     * @param req   [Lpfm2ClientLiveinfo.NoticeModifyReq]
     * @param callback [ResultCallback]
     */
    fun modifyLiveRoomNoticeInfo(
        req: Lpfm2ClientLiveinfo.NoticeModifyReq,
        callback: ResultCallback<Lpfm2ClientLiveinfo.NoticeModifyResp>
    )

    /**
     * 注册直播间信息变化监听
     * @param callback 请求回调接口, 收到响应包的时候回调
     */
    fun registerMireVanBroadcast(callback: UnpackCallback<Lpfm2ClientLiveroom.UpdateClientMireVanBroadcast>): String

    /**
     * 取消注册直播间信息变化监听
     * @param key 注册返回的key
     */
    fun unRegisterMireVanBroadcast(key: String)

    /**
     * 查询直播间公告信息
     * @param req [Lpfm2ClientLiveinfo.NoticeQueryReq]
     * @param callback [ResultCallback]
     */
    fun queryLiveRoomNoticeInfo(req: Lpfm2ClientLiveinfo.NoticeQueryReq, callback: ResultCallback<Lpfm2ClientLiveinfo.NoticeQueryResp>)

    /**
     * 注册视频号订阅变更监听
     * @param callback 请求回调接口, 收到响应包的时候回调
     */
    fun registerSubscribeChangeUnicast(callback: UnpackCallback<Lpfm2ClientLivepreview.SubscribeChangeUnicast>): String

    /**
     * 取消注册视频号订阅变更监听
     * @param key 注册返回的key
     */
    fun unRegisterSubscribeChangeUnicast(key: String)

    /** 回看 **/
    /**
     * 查询直播间回看信息，分页
     * @param req    [Lpfm2ClientLiveinfo.LiveHistorySummaryReq]
     * @param callback [ResultCallback]
     */
    fun queryLiveHistorySummary(req: Lpfm2ClientLiveinfo.LiveHistorySummaryReq,
                                callback: ResultCallback<Lpfm2ClientLiveinfo.LiveHistorySummaryResp>)

    /**
     * create preview
     */
    fun createPreview(
        req: Lpfm2ClientLivepreview.CreatePreviewReq,
        callback: ResultCallback<Lpfm2ClientLivepreview.CreatePreviewResp>
    )

    /**
     * delete preview
     */
    fun deletePreview(
        req: Lpfm2ClientLivepreview.DeletePreviewReq,
        callback: ResultCallback<Lpfm2ClientLivepreview.DeletePreviewResp>
    )

    /**
     * update preview
     */
    fun updatePreview(
        req: Lpfm2ClientLivepreview.UpdatePreviewReq,
        callback: ResultCallback<Lpfm2ClientLivepreview.UpdatePreviewResp>
    )

    /**
     * query preview by id
     */
    fun queryPreviewById(
        req: Lpfm2ClientLivepreview.QueryPreviewByIdReq,
        callback: ResultCallback<Lpfm2ClientLivepreview.QueryPreviewByIdResp>
    )

    /**
     * query preview by uid
     */
    fun queryPreviewByUid(
        req: Lpfm2ClientLivepreview.QueryPreviewByUidReq,
        callback: ResultCallback<Lpfm2ClientLivepreview.QueryPreviewByUidResp>
    )

    /**
     * query preview by sid
     */
    fun queryPreviewBySid(
        req: Lpfm2ClientLivepreview.QueryPreviewBySidReq,
        callback: ResultCallback<Lpfm2ClientLivepreview.QueryPreviewBySidResp>
    )

    /**
     * subscribe
     */
    fun subscribePreview(
        req: Lpfm2ClientLivepreview.SubscribeReq,
        callback: ResultCallback<Lpfm2ClientLivepreview.SubscribeResp>
    )

    /**
     * unsubscribe
     */
    fun unsubscribePreview(
        req: Lpfm2ClientLivepreview.UnsubscribeReq,
        callback: ResultCallback<Lpfm2ClientLivepreview.UnsubscribeResp>
    )

    /**
     * reg preview listener
     */
    fun registerPreviewBroadcast(
        callback: UnpackCallback<Lpfm2ClientLivepreview.PreviewChangeBroadcast>
    ): String

    /**
     * unreg preview listener
     */
    fun unRegisterPreviewBroadcast(
        key: String
    )

    /**
     * reg picture audit listener
     */
    fun registerPictureAuditUnitcast(
        callback: UnpackCallback<Lpfm2ClientLiveinfo.PictureAuditUnicast>
    ): String

    /**
     * unreg picture audit listener
     */
    fun unRegisterPictureAuditUnitcast(
        key: String
    )

    /**
     * MixLiveChannel listener
     */
    fun registerMixLiveChannelInfoUnicast(
        callback: UnpackCallback<Lpfm2ClientLivepublish.UpdateLiveChannelInfoUnicast>
    ): String

    /**
     * Takes the key returned by registerMixLiveChannelInfoUnicast. Each register method here has
     * its own unRegister counterpart, so a key from, for example, registerEndLiveUnicast belongs
     * with unRegisterEndLiveUnicast and not with this method.
     */
    fun unRegisterMixLiveChannelInfoUnicast(
        key: String
    )

    /**
     *EndLiveBroadcast listener
     */
    fun registerEndLiveBroadcast(
        callback: UnpackCallback<Lpfm2ClientLivepublish.EndLiveBroadcast>
    ): String

    /**
     * unregisterEndLiveBroadcast
     */
    fun unRegisterEndLiveBroadcast(
        key: String
    )

    /**
     * registerEndLiveUnicast listener
     */
    fun registerEndLiveUnicast(
        callback: UnpackCallback<Lpfm2ClientLivepublish.EndLiveUnicast>
    ): String

    /**
     * unregisterEndLiveUnicast
     */
    fun unRegisterEndLiveUnicast(
        key: String
    )

    /**
     * 查询隐私协议弹窗状态
     */
    fun queryPrivacyPolicyPopoutStatus(
        req: Lpfm2ClientLiveinfo.LivePopoutQueryReq,
        callback: ResultCallback<Lpfm2ClientLiveinfo.LivePopoutQueryResp>
    )

    /**
     * 保存隐私协议弹窗状态
     */
    fun savePrivacyPolicyPopoutStatus(
        req: Lpfm2ClientLiveinfo.LivePopoutSaveReq,
        callback: ResultCallback<Lpfm2ClientLiveinfo.LivePopoutSaveResp>
    )
}
