/*
 * Holds the outcome of one live start or stop step: the mapped and original error codes with their
 * messages, the channel type and the server responses. All fields are mutable and nullable or
 * defaulted, so a caller sets only the ones that apply.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish

/**
 * originBzCode is copied from originCode once, when the object is built. It therefore starts at 0
 * and does not follow later changes to originCode.
 */
@Keep
class StepResult {
    /**
     * 业务错误码 biz code
     */
    var code: Int? = null

    /**
     * 原始错误码 ENo
     */
    var originCode: Int? = 0

    /**
     * 原始业务错误码 biz code
     */
    var originBzCode: Int? = originCode

    /**
     * ENo 原始描述
     */
    var originMsg: String? = null

    /**
     *  biz 描述
     */
    var originBzMsg: String? = null

    /**
     * 请求服务回来的业务字段
     */
    var yySpecialParam: Lpfm2ClientLivepublish.YyStartLiveSpecialParam? = null

    /**
     * 当前的操作的频道类型
     */
    var channelType: Int = 0

    /**
     * 开启直播回来的CSP 字段
     */
    var startLiveResponse: Lpfm2ClientLivepublish.StartLiveResp? = null

    /**
     * 结束直播回来的CSP 字段
     */
    var stopLiveResponse: Lpfm2ClientLivepublish.EndLiveResp? = null

    override fun toString(): String {
        return "StepResult(code=$code, originCode=$originCode, originBzCode=$originBzCode, originMsg=$originMsg, originBzMsg=$originBzMsg, yySpecialParam=$yySpecialParam, channelType=$channelType, startLiveResponse=$startLiveResponse, stopLiveResponse=$stopLiveResponse)"
    }

}
