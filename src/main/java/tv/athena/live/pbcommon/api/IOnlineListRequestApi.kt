/*
 * Declares only the viewer kick-out broadcast, exposed as a CacheKeyProvider rather than a
 * request.
 */
package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import app.request2.CacheKeyProvider
import app.rpc.pb.meta.NewPbServiceMeta
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientOnlineListBd
import tv.athena.live.request.IRequestApi

/**
 * serviceType 60035 is shared by all six request interfaces, and only the method-level min and max
 * differ.
 */
@Keep
@NewPbServiceMeta(serviceType = 60035)
interface IOnlineListRequestApi : IRequestApi {
    /**
     * 踢出观众广播
     */
    @NewPbServiceMeta(min = 10, max = 2023)
    fun auditKickOutChannelBroadcast(): CacheKeyProvider<Lpfm2ClientOnlineListBd.KickOutChannelBroadcast>
}
