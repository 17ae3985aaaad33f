/*
 * Declares register and unregister pairs for four content-check unicast pushes: title check
 * result, anchor warning text, Baidu feed title result and cover check result. Each register call
 * takes an UnpackCallback for one message type and returns a String id for its matching unRegister
 * call.
 */
package tv.athena.live.api

import app.request.callback.UnpackCallback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientNotify

/**
 * 需要审核内容的监听，比如直播间标题，封面等等
 *
 *
 */
interface ICheckNotifyApi : IFuncApi{
    /* 标题广播给前端 */
    fun registerTitleCheckResultUnicast(callback: UnpackCallback<Lpfm2ClientNotify.TitleCheckResultUnicast>) : String
    /**
     * Pass the id returned by registerTitleCheckResultUnicast, not the callback object.
     */
    fun unRegisterTitleCheckResultUnicast(id : String)

    /* 提示信息不要转播给前端 */
    fun registerAnchorWarnTextUnicast(callback: UnpackCallback<Lpfm2ClientNotify.AnchorWarnTextUnicast>) : String
    fun unRegisterAnchorWarnTextUnicast(id : String)

    /* 百度resultfeed的广播 */
    fun registerTitleBaiduFeedCheckResultUnicast(callback: UnpackCallback<Lpfm2ClientNotify.TitleBaiduFeedCheckResultUnicast>) : String
    fun unRegisterTitleBaiduFeedCheckResultUnicast(id : String)

    /* 封面审核结果通知 */
    fun registerCoverCheckResultUnicast(callback: UnpackCallback<Lpfm2ClientNotify.CoverCheckResultUnicast>) : String
    fun unRegisterCoverCheckResultUnicast(id : String)
}
