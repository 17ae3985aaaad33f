package tv.athena.live.api

import androidx.annotation.Keep
import app.request.callback.ResultCallback
import app.request.callback.UnpackCallback
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig

/**
 * 美颜和滤镜接口
 */
@Keep
interface IBeautyConfigApi : IFuncApi {

    /**
     * 订阅美颜滤镜配置变更信息
     * @param callback
     * @return callbackId
     */
    fun registerMireVanUnitcast(callback: UnpackCallback<Lpfm2ClientLivebeautyconfig.LiveBeautyConfigUnitcast>): String

    /**
     * 取消订阅美颜滤镜配置变更信息
     * @param id 唯一标志，用于标识订阅事件
     */
    fun unRegisterMireVanUnitcast(id: String)

    /**
     * 查询直播间美颜滤镜设置
     */
    fun getLiveBeautyConfig(
            request: Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigReq,
            callback: ResultCallback<Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigResp>
    )

    /**
     * 设置/修改直播间美颜滤镜设置
     */
    fun setLiveBeautyConfig(
            request: Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigReq,
            callback: ResultCallback<Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigResp>
    )
}
