package tv.athena.live.api

import androidx.annotation.Keep
import app.player.listener.SdkMarker
import app.player.listener.StreamMarker
import app.request.callback.ResultCallback
import app.request.env.ServiceEnv
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import f.l_2
import tv.athena.live.api.entity.SytaToParam
import tv.athena.live.api.entity.LunMicParam
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.api.entity.VideoQuality
import tv.athena.live.api.stream.ILiveStreamForwardApi
import tv.athena.live.api.stream.ILiveStreamPublishApi
import tv.athena.live.api.stream.LiveConfigChangeListener
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.streamanagerchor.api.IMicrophoneApi
import tv.athena.live.streamanagerchor.api.IPublisherApi
import tv.athena.live.streamanagerchor.api.IRecordCaptureApi
import tv.athena.live.streamanagerchor.api.IYLKCameraApi
import tv.athena.live.streamanagerchor.api.IYLKExternalSourceApi
import tv.athena.live.streamanagerchor.bean.AnchorLiveConfigMode
import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streambase.api.AuthTokenCallBack

/**
 * Description: 开播对外接口, 包括音视频相关能力渲染及相关推拉流SDK, 连麦等能力
 */
@Keep
interface IYYLiveComponentApi : IComponentApi {

    /**
     * ISytaToApi API
     */
    val sytaToApi: ISytaToComponentApi

    /**
     * ISytaToApiV2 API
     */
    val sytaToApiV2: ISytaToComponentApiV2

    /**
     * IMicrophoneApi API
     */
    val microphoneApi: IMicrophoneApi

    /**
     * IYLKExternalSourceApi API
     */
    val iYLKExternalSourceApi: IYLKExternalSourceApi?

    /**
     * 设置鉴权回调
     * @param callBack [AuthTokenCallBack]
     */
    fun setAuthTokenCallback(callBack: AuthTokenCallBack?)

    /** camera **/
    /**
     * 开启摄像头API
     */
    val cameraApi: IYLKCameraApi

    /**
     * ISpeakerphone API
     */
    val speakerphoneApi : StreamMarker

    /**
     * IAudioFilter API
     */
    val audioFilterApi: SdkMarker

    /**
     * 转发通道使用的api
     */
    val liveStreamForwardApi: ILiveStreamForwardApi

    /**
     * 推流通道使用api
     */
    val liveStreamPublishApi: ILiveStreamPublishApi

    /**
     * IPublisherApi API
     */
    val publisherApi: IPublisherApi

    /**
     * 返回当前直播间Id
     * @return
     */
    val liveId: String

    /**
     * 设置服务环境
     * @param env
     */
    fun setServiceEnv(env: ServiceEnv)

    /**
     * baseLiveApi and roomInfoApi are nullable, so callers must handle null. recordCaptureApi is
     * never null by type.
     */
    val baseLiveApi: IBaseStartLiveComponentApi?
    val roomInfoApi: IRoomInfoComponentApi?
    val recordCaptureApi: IRecordCaptureApi
    /**
     * Listeners added to this provider stay until removeStartLiveStateListener is called with the
     * same instance.
     */
    val startLiveStateProvider: IStartLiveStateProvider

    /**
     * 当前推流参数
     */
    @l_2
    val currentLiveConfig: LiveConfig?

    fun getCurrentLiveConfig(mode: AnchorLiveConfigMode): LiveConfig?

    @l_2
    val qualities: List<VideoQuality>?

    fun getQualities(mode: AnchorLiveConfigMode): List<VideoQuality>?

    /**
     * 获取本地视频质量,大小码
     */
    fun getCurrentQuality(mode: AnchorLiveConfigMode): Int

    /**
     * Pair each add with removeLiveConfigChangeListener on the same instance.
     */
    fun addLiveConfigChangeListener(listener: LiveConfigChangeListener)

    /**
     * Pass the exact instance that was added.
     */
    fun removeLiveConfigChangeListener(listener: LiveConfigChangeListener)

    /**
     * quality is an Int, like the result of getCurrentQuality, and mode selects the
     * AnchorLiveConfigMode it applies to.
     */
    fun switchQuality(quality: Int, mode: AnchorLiveConfigMode)

    /**
     * Both transitions should be reported: true on going to the background, false on return.
     */
    fun onBackground(isBackground: Boolean)

    /**
     * The input and the result are both nullable, so a null return must be handled.
     */
    fun transPCM2AAC(pcm: ByteArray?, transLen: Int, outputSize: Int): ByteArray?

    /**
     * 开播
     * @param req [Lpfm2ClientLivepublish.PrepareStartLiveDataReq], request
     * @param callback [ResultCallback], callback
     */
    fun prepareStartLiveData(
            req: Lpfm2ClientLivepublish.PrepareStartLiveDataReq,
            callback: ResultCallback<Lpfm2ClientLivepublish.PrepareStartLiveDataResp>
    )

    /**
     * 绑定开播房间号
     * @param req [Lpfm2ClientChannel.BindChannelReq], request
     * @param callback [ResultCallback], callback
     */
    fun bindChannel(
            req: Lpfm2ClientChannel.BindChannelReq,
            callback: ResultCallback<Lpfm2ClientChannel.BindChannelResp>
    )

    /**
     * 开播权限校验
     * @param req [Lpfm2ClientLivepublish.CheckLivePermissionReq], request
     * @param callback [ResultCallback]
     */
    fun checkLivePermission(
            req: Lpfm2ClientLivepublish.CheckLivePermissionReq,
            callback: ResultCallback<Lpfm2ClientLivepublish.CheckLivePermissionResp>
    )

    /**
     * 开播(仅仅开播调用)
     * @param param   [StartLiveParam] 参数
     * @param callback [LiveCallback] 回调接口
     */
    @l_2
    fun startLive(param: StartLiveParam, callback: LiveCallback)

    /**
     * Same as the LiveCallback overload of startLive, but it takes AbsLiveCallback.
     */
    fun startLive(param: StartLiveParam, callback: AbsLiveCallback)

    /**
     * 停止开播(仅仅停播调用)
     */
    fun stopLive()

    /**
     * 停止开播(仅仅停播调用)
     */
    fun stopLive(callback: AbsLiveCallback)

    /**
     * 以主播模式开启连麦开播(结束上一次开播结果,并开启连麦开播流程,主播调用)
     * @param param   [SytaToParam] 参数
     * @param callback [LiveCallback] 回调接口
     */
    @l_2
    fun startLiveSytaTo(param: SytaToParam, callback: LiveCallback)

    /**
     * Same as the LiveCallback overload of startLiveSytaTo, but it takes AbsLiveCallback.
     */
    fun startLiveSytaTo(param: SytaToParam, callback: AbsLiveCallback)
    /**
     * 仅仅以主播模式结束连麦(主播调用)
     * @param  callback [AbsLiveCallback]
     */
    fun stopLiveSytaTo(callback: AbsLiveCallback)

    /**
     * 以主播模式结束连麦,并开播(主播调用)
     */
    fun stopLiveSytaTo()

    /**
     * 以观众模式结束连麦,并开始连麦(观众调用)
     * @param param   [LunMicParam] 参数
     * @param callback [LiveCallback] 回调接口
     */
    @l_2
    fun startLiveLunMic(param: LunMicParam, callback: LiveCallback)

    /**
     * Same as the LiveCallback overload of startLiveLunMic, but it takes AbsLiveCallback.
     */
    fun startLiveLunMic(param: LunMicParam, callback: AbsLiveCallback)

    /**
     * 以观众模式结束连麦(观众调用)
     * @param  callback [AbsLiveCallback]
     */
    fun stopLiveLunMic(callback: AbsLiveCallback)

    /**
     * 以观众模式结束连麦(观众调用)
     */
    fun stopLiveLunMic()
}
