/*
 * Declares one request: lowQualityReq sends a LowQualityReq body and returns a RequestCallback for
 * LowQualityRsp.
 */
package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import app.request2.RequestCallback
import app.rpc.pb.meta.NewPbServiceMeta
import com.yy.lpfm2.smart.book.domain.pb.nano.Lpfm2ClientSmartbook
import tv.athena.live.request.IRequestApi

/**
 * Its only routing pair is min 1 with max 2044, under serviceType 60035.
 */
@Keep
@NewPbServiceMeta(serviceType = 60035)
interface ISmartBookRequestApi : IRequestApi {
    /**
     * 请求画质低的公会
     */
    @NewPbServiceMeta(min = 1, max = 2044)
    fun lowQualityReq(body: Lpfm2ClientSmartbook.LowQualityReq): RequestCallback<Lpfm2ClientSmartbook.LowQualityRsp>
}
