package tv.athena.live.pbcommon.api

import androidx.annotation.Keep

import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig.OvoResourceUnitcast
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceReq
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceResp
import com.yy.ovo.web.bo.pb.nano.Lpfm2Ovo.MultiTypeReq
import com.yy.ovo.web.bo.pb.nano.Lpfm2Ovo.MultiTypeResp
import com.yy.ovo.web.bo.pb.nano.Lpfm2Ovo.QueryNoticeResourceReq
import com.yy.ovo.web.bo.pb.nano.Lpfm2Ovo.QueryNoticeResourceResp
import com.yy.ovo.web.bo.pb.nano.Lpfm2Ovo.SelectCommonReq
import com.yy.ovo.web.bo.pb.nano.Lpfm2Ovo.SelectCommonResp

import app.request2.CacheKeyProvider
import app.request2.RequestCallback
import app.rpc.pb.meta.NewPbServiceMeta

import tv.athena.live.request.IRequestApi

/**
 *  美颜相关ovo资源接口
 *
 */
@Keep
@NewPbServiceMeta(serviceType = 0xEA83)
interface IBeautyOvoRequestApi : IRequestApi {

    /**
     * 提前配置ovo资源
     */
    @NewPbServiceMeta(min = 0x05, max = 0x07E8)
    fun uploadUseOvoResource(req: UploadUseOvoResourceReq): RequestCallback<UploadUseOvoResourceResp>

    /**
     * ovo资源更新单播
     */
    @NewPbServiceMeta(min = 0x03E9, max = 0x07E8)
    fun ovoResourceUnicast(): CacheKeyProvider<OvoResourceUnitcast>

    /**
     * 查询ovo、感谢礼物、打赏资源
     *
     */
    @NewPbServiceMeta(min = 0x01, max = 0x07F0)
    fun queryOvoData(req: SelectCommonReq): RequestCallback<SelectCommonResp>

    /**
     * 查询多类型ovo
     */
    @NewPbServiceMeta(min = 0x05, max = 0x07F0)
    fun queryMultiOvoData(req: MultiTypeReq): RequestCallback<MultiTypeResp>

    /**
     * 查询活动、入场特效、开播公告资源接口
     */
    @NewPbServiceMeta(min = 0x07, max = 0x07F0)
    fun queryNoticeResource(req: QueryNoticeResourceReq): RequestCallback<QueryNoticeResourceResp>

}
