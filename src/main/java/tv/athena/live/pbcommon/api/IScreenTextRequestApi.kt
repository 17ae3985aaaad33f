/*
 * Declares the public-screen calls. Three request methods (set, availability check, query) each
 * pair a body with a RequestCallback for the matching response, and two parameterless methods
 * return CacheKeyProvider handles for pushed screen text and audit results.
 */
package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import app.request2.CacheKeyProvider
import app.request2.RequestCallback
import app.rpc.pb.meta.NewPbServiceMeta
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext
import tv.athena.live.request.IRequestApi

/**
 * Every method shares max 2021. Request calls use min 1, 3 and 5, pushes use 1001 and 1002, and
 * each min matches the number in its doc comment.
 */
@Keep
@NewPbServiceMeta(serviceType = 60035)
interface IScreenTextRequestApi : IRequestApi {
    /**
     * 设置公屏 接口号 1
     */
    @NewPbServiceMeta(min = 1, max = 2021)
    fun setScreenTextReq(body: Lpfm2ClientScreentext.SetScreenTextReq): RequestCallback<Lpfm2ClientScreentext.SetScreenTextResp>

    /**
     * 检验是否可以显示信息内容（仅供运营后台）  接口号 3
     */
    @NewPbServiceMeta(min = 3, max = 2021)
    fun checkAvailable(body: Lpfm2ClientScreentext.CheckAvailableReq): RequestCallback<Lpfm2ClientScreentext.CheckAvailableResp>

    /**
     * 拉取公屏 接口号 5
     */
    @NewPbServiceMeta(min = 5, max = 2021)
    fun queryScreenTextReq(body: Lpfm2ClientScreentext.QueryScreenTextReq): RequestCallback<Lpfm2ClientScreentext.QueryScreenTextResp>

    /**
     * 推送公屏内容 接口号 1001
     */
    @NewPbServiceMeta(min = 1001, max = 2021)
    fun screenTextBroadcast(): CacheKeyProvider<Lpfm2ClientScreentext.ScreenTextBroadcast>

    /**
     * 推送审核结果/推送封面检测结果/推送标题检测结果 接口号 1002
     */
    @NewPbServiceMeta(min = 1002, max = 2021)
    fun auditUnicast(): CacheKeyProvider<Lpfm2ClientScreentext.AuditUnitcast>
}
