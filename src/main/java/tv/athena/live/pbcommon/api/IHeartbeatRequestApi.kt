/*
 * Declares one heartbeat call that sends a HeartbeatReq and returns a callback typed to
 * HeartbeatResp; @Keep stops shrinking from removing the interface.
 */
package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientHeartbeat
import app.request2.RequestCallback as ProtoCall
import app.rpc.pb.meta.NewPbServiceMeta as ProtoService
import tv.athena.live.request.IRequestApi

@ProtoService(serviceType = 0xea83) // 60035
@Keep
interface IHeartbeatRequestApi : IRequestApi {

    /**
     * Only min and max are set here, beside the service type the interface declares.
     */
    @ProtoService(min = 0x0001, max = 0x03FD) // 1 -> 1021
    fun heartbeat(heartbeat: Lpfm2ClientHeartbeat.HeartbeatReq): ProtoCall<Lpfm2ClientHeartbeat.HeartbeatResp>
}
