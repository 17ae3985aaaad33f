/*
 * Declares the beauty-config calls. The query and the set each send a request and are answered
 * through RequestCallback, and an argument-free notice is reached through CacheKeyProvider.
 */
package tv.athena.live.pbcommon.api

import androidx.annotation.Keep

import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig.*

import app.request2.CacheKeyProvider
import app.request2.RequestCallback
import app.rpc.pb.meta.NewPbServiceMeta

import tv.athena.live.request.IRequestApi

/**
 * Written in decimal, serviceType 60035 is the same value as the 0xEA83 used by the other
 * interfaces. All three methods share max 0x07E8 (2024).
 */
@Keep
@NewPbServiceMeta(serviceType = 60035)
interface IBeautyConfigRequestApi : IRequestApi {
    /**
     * 美颜配置，查询
     */
    @NewPbServiceMeta(min = 0x0001, max = 0x07E8)
    fun getLiveBeautyConfig(req: GetLiveBeautyConfigReq): RequestCallback<GetLiveBeautyConfigResp>

    /**
     * 美颜变更，通知
     */
    @NewPbServiceMeta(min = 0x03E8, max = 0x07E8)
    fun liveBeautyConfigUnitcast(): CacheKeyProvider<LiveBeautyConfigUnitcast>

    /**
     * 主播/观众端美颜配置设置
     */
    @NewPbServiceMeta(min = 0x0003, max = 0x07E8)
    fun setLiveBeautyConfig(req: SetLiveBeautyConfigReq): RequestCallback<SetLiveBeautyConfigResp>
}
