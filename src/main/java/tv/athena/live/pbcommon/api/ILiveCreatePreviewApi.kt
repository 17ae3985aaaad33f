/*
 * Declares preview calls under serviceType 0xEA83 and max 0x07EC. Lookups by uid, sid or id,
 * subscribe and unsubscribe, and create, update and delete each send a request and are answered
 * through RequestCallback. Two argument-free methods return CacheKeyProvider for the create,
 * update and delete broadcast and for the subscription-change unicast.
 */
package tv.athena.live.pbcommon.api

import androidx.annotation.Keep

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.*

import app.request2.CacheKeyProvider
import app.request2.RequestCallback
import app.rpc.pb.meta.NewPbServiceMeta

import tv.athena.live.request.IRequestApi

/**
 * Each of the ten methods has its own min. The request methods take the odd values 0x0001 to
 * 0x000F, and the two notices take 0x0011 and 0x0012.
 */
@Keep
@NewPbServiceMeta(serviceType = 0xEA83)
interface ILiveCreatePreviewApi : IRequestApi {
    /**
     * 查询指定主播的预告信息
     */
    @NewPbServiceMeta(min = 0x0009, max = 0x07EC)
    fun queryPreviewByUid(req: QueryPreviewByUidReq): RequestCallback<QueryPreviewByUidResp>

    /**
     *查询指定直播间的预告信息
     */
    @NewPbServiceMeta(min = 0x000B, max = 0x07EC)
    fun queryPreviewBySid(req: QueryPreviewBySidReq): RequestCallback<QueryPreviewBySidResp>

    /**
     * 通过ID查询预告信息
     */
    @NewPbServiceMeta(min = 0x0007, max = 0x07EC)
    fun queryPreviewById(req: QueryPreviewByIdReq): RequestCallback<QueryPreviewByIdResp>

    /**
     * 订阅预告
     */
    @NewPbServiceMeta(min = 0x000D, max = 0x07EC)
    fun subscribePreview(req: SubscribeReq): RequestCallback<SubscribeResp>

    /**
     * 取消订阅预告
     */
    @NewPbServiceMeta(min = 0x000F, max = 0x07EC)
    fun unsubscribePreview(req: UnsubscribeReq): RequestCallback<UnsubscribeResp>

    /**
     * 预告创建
     */
    @NewPbServiceMeta(min = 0x0001, max = 0x07EC)
    fun createPreview(req: CreatePreviewReq): RequestCallback<CreatePreviewResp>

    /**
     * 预告更新
     */
    @NewPbServiceMeta(min = 0x0003, max = 0x07EC)
    fun updatePreview(req: UpdatePreviewReq): RequestCallback<UpdatePreviewResp>

    /**
     * 预告删除
     */
    @NewPbServiceMeta(min = 0x0005, max = 0x07EC)
    fun deletePreview(req: DeletePreviewReq): RequestCallback<DeletePreviewResp>

    /**
     * 广播预告的创建、更新以及删除事件
     */
    @NewPbServiceMeta(min = 0x0011, max = 0x07EC)
    fun previewBroadcast(): CacheKeyProvider<PreviewChangeBroadcast>

    /**
     * 单播订阅变化的事件
     */
    @NewPbServiceMeta(min = 0x0012, max = 0x07EC)
    fun subscribeChangeUnicast(): CacheKeyProvider<SubscribeChangeUnicast>
}
