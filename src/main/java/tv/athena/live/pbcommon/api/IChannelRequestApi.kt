package tv.athena.live.pbcommon.api

import androidx.annotation.Keep

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel.*

import app.request2.RequestCallback
import app.rpc.pb.meta.NewPbServiceMeta

import tv.athena.live.request.IRequestApi

/**
 * 频道信息相关接口
 *
 */
@Keep
@NewPbServiceMeta(serviceType = 0xEA83)
interface IChannelRequestApi : IRequestApi {

    //查询EntId, SubId, TopId
    @NewPbServiceMeta(min = 0x03, max = 0x03FE)
    fun bindChannel(req: BindChannelReq): RequestCallback<BindChannelResp>
}
