package tv.athena.live.api

import androidx.annotation.Keep
import app.request2.RequestCallback
import app.request.callback.ResultCallback
import app.request.callback.UnpackCallback
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext

/**
 * Description: 弹幕相关
 */
@Keep
interface IScreenTextApi : IFuncApi {

    /**
     * 发布弹幕
     * @param req      [Lpfm2ClientScreentext.SetScreenTextReq] 参数
     * @param callback [ResultCallback] 请求回调接口
     */
    fun setScreenText(
            req: Lpfm2ClientScreentext.SetScreenTextReq,
            callback: ResultCallback<Lpfm2ClientScreentext.SetScreenTextResp>)

    /**
     * 查询弹幕
     * @param req      [Lpfm2ClientScreentext.QueryScreenTextReq] 参数
     * @param callback [ResultCallback] 请求回调接口
     */
    fun queryScreenText(
            req: Lpfm2ClientScreentext.QueryScreenTextReq,
            callback: ResultCallback<Lpfm2ClientScreentext.QueryScreenTextResp>)

    /**
     * 注册弹幕信息监听
     * @param callback 请求回调接口
     */
    fun registerScreenTextBroadcast(
            callback: UnpackCallback<Lpfm2ClientScreentext.ScreenTextBroadcast>)
            : String

    /**
     * 取消注册弹幕信息监听
     * @param key 注册返回的key
     */
    fun unRegisterScreenTextBroadcast(key: String)

    /**
     * 注册审核信息监听
     * @param unpackCallback 收到响应包的时候回调
     * @return key 返回key, 用于取消注册监听
     */
    fun registerAuditUnicast(unpackCallback: UnpackCallback<Lpfm2ClientScreentext.AuditUnitcast>)
            : String

    /**
     * 取消注册审核信息监听
     * @param key  registerAuditUnicast方法返回的key
     */
    fun unRegisterAuditUnicast(key: String)

    /**
     * 敏感词检查
     */
    fun checkAvailable(req: Lpfm2ClientScreentext.CheckAvailableReq):
            RequestCallback<Lpfm2ClientScreentext.CheckAvailableResp>
    
}
