/*
 * Declares the live-room protobuf calls. getMireVan sends a request body and returns a
 * RequestCallback for its response. The two parameterless methods return CacheKeyProvider handles
 * typed by pushed broadcast or unicast messages.
 */
package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import app.request2.CacheKeyProvider
import app.request2.RequestCallback
import app.rpc.pb.meta.NewPbServiceMeta
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import tv.athena.live.request.IRequestApi

/**
 * The mix-stream unicast uses max 1018 and a Livepublish message, unlike the max 2020 of the other
 * two methods.
 */
@Keep
@NewPbServiceMeta(serviceType = 60035)
interface ILiveRoomRequestApi : IRequestApi {
    /**
     * 拉取直播数据 接口号 1
     */
    @NewPbServiceMeta(min = 1, max = 2020)
    fun getMireVan(body: Lpfm2ClientLiveroom.GetClientMireVanReq): RequestCallback<Lpfm2ClientLiveroom.GetClientMireVanResp>

    /**
     * 视频流信息变化通知 接口号 10
     */
    @NewPbServiceMeta(min = 10, max = 2020)
    fun updateMireVanBroadcast(): CacheKeyProvider<Lpfm2ClientLiveroom.UpdateClientMireVanBroadcast>

    /**
     * 混流通知 服务号1018 接口号19
     */
    @NewPbServiceMeta(min = 19, max = 1018)
    fun updateMixLiveChannelInfoUnicast(): CacheKeyProvider<Lpfm2ClientLivepublish.UpdateLiveChannelInfoUnicast>
}
