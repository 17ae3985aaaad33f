/*
 * Packages a feedback report into the body used for log upload. createFeedbackNyyValue copies the
 * fields of a FeedbackData into a nested Data object, turns Data into JSON text with toJson, and
 * wraps that text with appId. toString then builds the outer JSON object from appId, sign and that
 * data text. Nothing in this file assigns sign, so it stays empty unless other code in the module
 * sets it.
 */
package tv.athena.feedback.hide.logupload

import android.os.Build
import android.text.TextUtils
import app.http.util.RuntimeInfo
import app.http.util.VersionHelper
import app.http.util.JsonUtils.toJson
import tv.athena.annotation.ProguardKeepClass
import tv.athena.feedback.api.FeedbackData
import tv.athena.klog.api.KLog
import tv.athena.util.NetworkUtils

@ProguardKeepClass
class FeedbackNyyValue(appId: String, data: String) {
    internal var appId = ""
    internal var sign = ""
    internal var data: String = ""

    init {
        this.appId = appId
        this.data = data
    }

    @ProguardKeepClass
    class Data {
        var reportType: String = "UFB"
        /**
         * productVer, networkState and serviceProvider are read again for each new Data through
         * RuntimeInfo.appContext!!, so building Data while that context is null throws
         * NullPointerException.
         */
        var productVer: String =  VersionHelper.create(RuntimeInfo.appContext!!).readVersion(RuntimeInfo.appContext!!)
        var uid: String = "0"
        var phoneType = Build.MODEL
        var osVer = Build.VERSION.RELEASE
        var guid: String = ""
        var networkState:String = NetworkUtils.getNetworkTypeName(RuntimeInfo.appContext!!)
        var marketChannel: String = ""
        var serviceProvider: String = NetworkUtils.getOperatorName(RuntimeInfo.appContext!!)
        var yyId: String = "0"
        var feedback: String = ""
        var contactInfo: String = ""
        var taskId: String = ""
        var name: String? = ""
        var resUrl: String? = ""
        var questionType: String? = ""
        var title: String? = ""
        var busPayload: String? = ""

        constructor(
            feedback: String?,
            contactInfo: String?
        ) {
            // A null argument keeps the field's default, but an empty string replaces it; for
            // example, uid "" overwrites the default "0".
            if (feedback != null) this.feedback = feedback
            if (contactInfo != null) this.contactInfo = contactInfo
        }

        constructor(
            feedback: String?,
            contactInfo: String?,
            yyId: String?,
            uid: String?,
            guid: String?,
            marketChannel: String?,
            taskId: String,
            name: String?,
            resUrl: String?,
            questionType: String?,
            title: String?,
            busPayload: String?,
        ) {
            if (feedback != null) this.feedback = feedback
            if (contactInfo != null) this.contactInfo = contactInfo
            if (yyId != null) this.yyId = yyId
            if (uid != null) this.uid = uid
            if (guid != null) this.guid = guid
            if (marketChannel != null) this.marketChannel = marketChannel
            // taskId is non-null, so it is always assigned, even when it is empty.
            this.taskId = taskId
            // TextUtils.isEmpty treats null and "" alike, so these five fields keep their ""
            // default for either value and take only non-empty input.
            if (!TextUtils.isEmpty(name)) {
                this.name = name
            }
            if (!TextUtils.isEmpty(resUrl)) {
                this.resUrl = resUrl
            }
            if (!TextUtils.isEmpty(questionType)) {
                this.questionType = questionType
            }
            if (!TextUtils.isEmpty(title)) {
                this.title = title
            }
            if (!TextUtils.isEmpty(busPayload)) {
                this.busPayload = busPayload
            }
        }
    }

    /**
     * The JSON is built by hand: appId and sign are wrapped in quotes without escaping, while data
     * is appended unquoted because it already holds JSON text. For example, appId "a", sign "" and
     * data {"x":1} give {"appId":"a","sign":"","data":{"x":1}}. Each call also writes the result
     * to the debug log.
     */
    override fun toString(): String {
        val json = StringBuilder()
        json.append("{")
        json.append("\"appId\":\"")
        json.append(appId)
        json.append("\",\"sign\":\"")
        json.append(sign)
        json.append("\",\"data\":")
        json.append(data)
        json.append("}")
        KLog.d(TAG, "FeedbackNyyValue:" + json.toString())
        return json.toString()
    }

    companion object {
        var TAG: String = "feedback_FeedbackNyyValue"
        /**
         * 当创建[FeedbackData]之后需要将数据打包到[FeedbackNyyValue]中
         */
        fun createFeedbackNyyValue(feedbackData: FeedbackData): FeedbackNyyValue {
            val dataValue = Data(
                feedbackData.feedbackMsg,
                feedbackData.contactInfo,
                feedbackData.yyId,
                feedbackData.uid,
                feedbackData.guid,
                feedbackData.marketChannel,
                feedbackData.taskId,
                feedbackData.name,
                feedbackData.resUrl,
                feedbackData.questionType,
                feedbackData.title,
                feedbackData.busPayload,
            )
            // The !! throws if toJson returns null. The $result in the next line calls toString,
            // so the value is logged twice: once at debug and once at info.
            val result = FeedbackNyyValue(feedbackData.appId, toJson(dataValue)!!)
            KLog.i("feedback_FeedbackNyyValue","[createFeedbackNyyValue] value=$result")
            return result
        }
    }

}
