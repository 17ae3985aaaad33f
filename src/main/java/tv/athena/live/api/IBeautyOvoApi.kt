package tv.athena.live.api

import androidx.annotation.Keep
import app.request.callback.ResultCallback
import app.request.callback.UnpackCallback
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig
import com.yy.ovo.web.bo.pb.nano.Lpfm2Ovo

/**
 * 美颜和滤镜变更资源信息
 */
@Keep
interface IBeautyOvoApi : IFuncApi {

    /**
     * 订阅美颜滤镜变更资源信息
     * @param callback
     * @return callbackId
     */
    fun registerOvoResourceUnicast(callback: UnpackCallback<Lpfm2ClientLivebeautyconfig.OvoResourceUnitcast>): String

    /**
     * 取消订阅美颜滤镜变更资源信息
     * @param id 唯一标志，用于标识订阅事件
     */
    fun unRegisterOvoResourceUnicast(id: String)

    /**
     * 解析了OvoData的返回数据
     */
    fun queryOvoData(
            request: Lpfm2Ovo.SelectCommonReq,
            callback: ResultCallback<Lpfm2Ovo.SelectCommonResp>
    )

    /**
     * 分发 OvoData队列 包含队列详细-queueId
     */
    fun queryMultiOvoData(
            request: Lpfm2Ovo.MultiTypeReq,
            callback: ResultCallback<Lpfm2Ovo.MultiTypeResp>
    )

    /**
     * 查询公告资源
     */
    fun queryNoticeResource(
            request: Lpfm2Ovo.QueryNoticeResourceReq,
            callback: ResultCallback<Lpfm2Ovo.QueryNoticeResourceResp>
    )

    /**
     * 给服务器内存缓存写入当前使用的OVO资源信息
     *  @param request :　OVO资源信息
     */
    fun uploadUseOvoResource(
            request: Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceReq,
            callback: ResultCallback<Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceResp>
    )

}
