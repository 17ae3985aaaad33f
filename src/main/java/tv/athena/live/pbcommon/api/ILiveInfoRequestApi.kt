/*
 * Declares live-room calls under serviceType 0xEA83 and max 0x07E6 (2022). Checking and saving
 * pop-out state, assistant info, modifying and querying the notice, and the history summary are
 * answered through RequestCallback. One argument-free picture-audit notice comes through
 * CacheKeyProvider.
 */
package tv.athena.live.pbcommon.api

import androidx.annotation.Keep

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.*

import app.request2.CacheKeyProvider
import app.request2.RequestCallback
import app.rpc.pb.meta.NewPbServiceMeta

import tv.athena.live.request.IRequestApi

/**
 * 主要是直播间直播信息查询
 */
@Keep
@NewPbServiceMeta(serviceType = 0xEA83)
interface ILiveInfoRequestApi : IRequestApi {

    /**
     * 查询弹出组件状态
     */
    @NewPbServiceMeta(min = 0x1, max = 0x07E6)
    fun checkPopState(req: LivePopoutQueryReq): RequestCallback<LivePopoutQueryResp>


    /**
     * 保存弹出组件状态
     */
    @NewPbServiceMeta(min = 0x03, max = 0x07E6)
    fun setPopState(req: LivePopoutSaveReq): RequestCallback<LivePopoutSaveResp>

    /**
     * Request mins run over odd values from 0x01 to 0x0B. The lower-case 0x07e6 is the same max as
     * 0x07E6 above.
     */
    @NewPbServiceMeta(min = 0x05, max = 0x07e6)
    fun fetchLiveRoomAssistantInfo(req: LiveAssistantQueryReq): RequestCallback<LiveAssistantQueryResp>

    /**
     * 直播间公告信息更新
     */
    @NewPbServiceMeta(min = 0x07, max = 0x07e6)
    fun modifyLiveRoomNoticeInfo(req: NoticeModifyReq): RequestCallback<NoticeModifyResp>

    /**
     * 直播间公告信息查询
     */
    @NewPbServiceMeta(min = 0x09, max = 0x07e6)
    fun queryLiveRoomNoticeInfo(req: NoticeQueryReq): RequestCallback<NoticeQueryResp>

    /**
     * 直播历史汇总查询
     */
    @NewPbServiceMeta(min = 0x0B, max = 0x07e6)
    fun queryHistorySummaryReq(req: LiveHistorySummaryReq): RequestCallback<LiveHistorySummaryResp>

    /**
     * No method here uses min 0x0D or 0x0F. Unlike the request methods, this one takes no argument
     * and returns CacheKeyProvider of PictureAuditUnicast.
     */
    @NewPbServiceMeta(min = 0x11, max = 0x07e6)
    fun liveBeautyPictureAuditUnitcast(): CacheKeyProvider<PictureAuditUnicast>
}
