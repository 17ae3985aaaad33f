/*
 * Declares four notification channels, each a parameterless method returning a CacheKeyProvider
 * typed by its unicast message, and no method here sends a request. All four share max 1023 and
 * differ only by min, from 1001 to 1004.
 */
package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import app.request2.CacheKeyProvider
import app.rpc.pb.meta.NewPbServiceMeta
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientNotify
import tv.athena.live.request.IRequestApi

@Keep
@NewPbServiceMeta(serviceType = 60035)
interface INotifyRequestApi : IRequestApi {
    /**
     * 开播后，监听服务端返回封面/标题检测结果
     */
    @NewPbServiceMeta(min = 1002, max = 1023)
    fun coverCheckResultUnicast(): CacheKeyProvider<Lpfm2ClientNotify.CoverCheckResultUnicast>

    /**
     * 开播后，监听服务端返回标题检测结果
     */
    @NewPbServiceMeta(min = 1001, max = 1023)
    fun titleCheckResultUnicast(): CacheKeyProvider<Lpfm2ClientNotify.TitleCheckResultUnicast>

    /**
     * 开播后，监听服务端返回标题检测结果查询百度feed，结果：包含标题检测错误码（错误原因）
     */
    @NewPbServiceMeta(min = 1003, max = 1023)
    fun titleBaiduFeedCheckResultUnicast(): CacheKeyProvider<Lpfm2ClientNotify.TitleBaiduFeedCheckResultUnicast>

    /**
     * 主播房间警告推送消息
     */
    @NewPbServiceMeta(min = 1004, max = 1023)
    fun anchorWarnTextUnicast(): CacheKeyProvider<Lpfm2ClientNotify.AnchorWarnTextUnicast>
}
