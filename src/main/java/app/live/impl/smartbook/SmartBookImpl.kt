/*
 * Sends low-quality reports for the smart book feature. reportLowQuality logs the request and
 * enqueues it on an ISmartBookRequestApi proxy made by ApiFactory, and the result is delivered
 * only through the caller's ResultCallback.
 */
package app.live.impl.smartbook

import app.channel.RoomInfoComponent
import app.channel.roominfo.ComponentLifecycle
import app.channel.roominfo.TagFormatter
import app.log3.AthLiveLogger
import app.request.callback.ResultCallback
import app.request2.ApiFactory
import com.yy.lpfm2.smart.book.domain.pb.nano.Lpfm2ClientSmartbook
import tv.athena.live.api.ISmartBookApi
import tv.athena.live.pbcommon.api.ISmartBookRequestApi

class SmartBookImpl : ComponentLifecycle(), ISmartBookApi {

    private val smartBookRequestApi = ApiFactory.create(ISmartBookRequestApi::class.java)

    override fun reportLowQuality(
        req: Lpfm2ClientSmartbook.LowQualityReq,
        callback: ResultCallback<Lpfm2ClientSmartbook.LowQualityRsp>
    ) {
        AthLiveLogger.info(TAG, "reportLowQuality: $req")
        // The method returns right after enqueuing, and nothing is returned to the caller.
        smartBookRequestApi.lowQualityReq(req).enqueue(callback)
    }

    /**
     * There is no lifecycle work, and the proxy lives as long as this instance.
     */
    override fun onCreate(component: RoomInfoComponent?) {}

    override fun onDestroy(component: RoomInfoComponent?) {}

    companion object {
        private val TAG = TagFormatter.formatTag("SmartBookImpl")
    }
}
