/*
 * Declares one request: reportLowQuality sends a LowQualityReq and delivers the LowQualityRsp only
 * through the given ResultCallback, returning nothing directly.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import app.request.callback.ResultCallback
import com.yy.lpfm2.smart.book.domain.pb.nano.Lpfm2ClientSmartbook

@Keep
interface ISmartBookApi : IFuncApi {

    /**
     * 直播用户体验快问卷服务
     */
    fun reportLowQuality(
            req: Lpfm2ClientSmartbook.LowQualityReq,
            callback: ResultCallback<Lpfm2ClientSmartbook.LowQualityRsp>
    )

}
