/*
 * Declares the start-live calls for starting, preparing, titling, editing and ending a live
 * session, all under max 1018. Request methods take a body and return a RequestCallback.
 * endLiveUnicast and endLiveBroadcast are parameterless CacheKeyProvider handles for the
 * end-of-live pushes. Request methods use min values up to 41, and the two pushes use 1001 and
 * 1003.
 */
package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import app.request2.CacheKeyProvider
import app.request2.RequestCallback
import app.rpc.pb.meta.NewPbServiceMeta
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import tv.athena.live.request.IRequestApi

/**
 * prepareStartLiveData and queryTitle carry the same pair, min 9 and max 1018, and take the same
 * PrepareStartLiveDataReq body. They differ only in the response type their RequestCallback is
 * typed with. Declaration order does not follow min: endLive (3) comes after setLivingBzExtendReq
 * (13), and editLiveChannelInfo (7) is declared last.
 */
@Keep
@NewPbServiceMeta(serviceType = 60035)
interface IStartLiveRequestApi : IRequestApi {
    /**
     * 开播 接口号 1
     */
    @NewPbServiceMeta(min = 1, max = 1018)
    fun startLive(body: Lpfm2ClientLivepublish.StartLiveReq): RequestCallback<Lpfm2ClientLivepublish.StartLiveResp>

    /**
     * 检查开播权限 接口号 5
     */
    @NewPbServiceMeta(min = 5, max = 1018)
    fun checkLivePermission(body: Lpfm2ClientLivepublish.CheckLivePermissionReq): RequestCallback<Lpfm2ClientLivepublish.CheckLivePermissionResp>

    /**
     * 准备直播数据(首页加载/手动刷新/一个小时自动刷新) 接口号 9
     */
    @NewPbServiceMeta(min = 9, max = 1018)
    fun prepareStartLiveData(body: Lpfm2ClientLivepublish.PrepareStartLiveDataReq): RequestCallback<Lpfm2ClientLivepublish.PrepareStartLiveDataResp>

    /**
     * 查询直播标题 接口号 9
     */
    @NewPbServiceMeta(min = 9, max = 1018)
    fun queryTitle(body: Lpfm2ClientLivepublish.PrepareStartLiveDataReq): RequestCallback<Lpfm2ClientLivepublish.QueryTitleResp>

    /**
     * 设置直播标题 接口号 11
     */
    @NewPbServiceMeta(min = 11, max = 1018)
    fun setLivingTitleReq(body: Lpfm2ClientLivepublish.SetLivingTitleReq): RequestCallback<Lpfm2ClientLivepublish.SetLivingTitleResp>

    /**
     * 设置最后一次信息来源、国家和性别 接口号 13
     */
    @NewPbServiceMeta(min = 13, max = 1018)
    fun setLivingBzExtendReq(body: Lpfm2ClientLivepublish.SetLivingBzExtendReq): RequestCallback<Lpfm2ClientLivepublish.SetLivingBzExtendResp>

    /**
     * 下播 接口号 3
     */
    @NewPbServiceMeta(min = 3, max = 1018)
    fun endLive(body: Lpfm2ClientLivepublish.EndLiveReq): RequestCallback<Lpfm2ClientLivepublish.EndLiveResp>

    /**
     * 下播 接口号 1001
     */
    @NewPbServiceMeta(min = 1001, max = 1018)
    fun endLiveUnicast(): CacheKeyProvider<Lpfm2ClientLivepublish.EndLiveUnicast>

    /**
     * 下播 接口号 1003
     */
    @NewPbServiceMeta(min = 1003, max = 1018)
    fun endLiveBroadcast(): CacheKeyProvider<Lpfm2ClientLivepublish.EndLiveBroadcast>

    /**
     * 设置观看直播激励相关
     */
    @NewPbServiceMeta(min = 41, max = 1018)
    fun updateWatchLiveGuideReq(body: Lpfm2ClientLivepublish.UpdateWatchLiveGuideReq): RequestCallback<Lpfm2ClientLivepublish.UpdateWatchLiveGuideResp>


    /**
     * 编辑房间状态
     */
    @NewPbServiceMeta(min = 7, max = 1018)
    fun editLiveChannelInfo(body: Lpfm2ClientLivepublish.EditLiveChannelInfoReq): RequestCallback<Lpfm2ClientLivepublish.EditLiveChannelInfoResp>
}
