/*
 * Holds the parameters of one feedback or log-upload request and is filled through the nested
 * Builder. The Builder makes one FeedbackData when it is constructed and sets appId, uid and the
 * message there. Each setter then changes that same object and returns the Builder, so calls can
 * be chained. Several string setters ignore null or empty input and keep the field's default,
 * while the list, listener and Athena setters assign whatever they receive. Two nested interfaces
 * let callers receive upload progress, completion or failure, and the result of zipping.
 */
package tv.athena.feedback.api

import android.text.TextUtils
import java.io.File
import java.util.UUID

/**
 * 反馈Data模型
 */
class FeedbackData {

    /**
     * 反馈的内容
     */
    var feedbackMsg: String = ""

    /**
     * 业务线ID
     */
    var appId: String = ""

    /**
     * 用户联系方式
     */
    var contactInfo: String = ""

    /**
     * 渠道信息
     */
    var marketChannel: String = ""

    /**
     * 设备信息
     */
    var guid: String = UUID.randomUUID().toString()

    /**
     * 设备信息
     */
    var yyId: String = ""

    /**
     * 用户id
     */
    var uid: String = ""

    /**
     * 用户id
     */
    var uidLong: Long = 0

    /**
     * 上传内容类型
     */
    var contentType: String? = null

    /**
     * 上传图片文件路径列表
     * 可为空
     */
    var imagePathlist: List<String>? = null

    /**
     * 除截图外的其它文件路径列表，如异常栈文件，小程序路径等
     */
    var externPathlist: List<File>? = null

    /**
     * 用于存放日志文件之外的其他额外文件
     */
    var customPathlist: List<File>? = null

    /**
     * 反馈上传文件的 URL
     */
    var uploadUrl: String? = null

    /**
     * 反馈过程的回调监听
     */
    var statusListener: FeedbackStatusListener? = null

    /**
     * 需要设置唯一taskId，可以是uuid
     */
    var taskId: String = ""
    /**
     * Athena 是否是测试包上传，默认false
     */
    var isTest: Boolean = false

    /**
     * Athena 日志上传的起始时间戳
     * logTimeStart、logTimeEnd 表示日志时间区间范围，精确到毫秒
     */
    var logTimeStart: Long = 0

    /**
     * Athena 日志上传的结束时间戳
     * logTimeStart、logTimeEnd 表示日志时间区间范围，精确到毫秒
     */
    var logTimeEnd: Long = 0

    /**
     * Athena 截图上传的名称
     */
    var name: String? = ""

    /**
     * Athena 截图资源路径，多个路径中间以;分割
     */
    var resUrl: String? = ""

    /**
     * Athena 问题类型描述
     */
    var questionType: String? = ""

    /**
     * Athena 用户输入的标题
     */
    var title: String? = ""

    /**
     * Athena 设备信息、诊断结果等
     */
    var busPayload: String? = ""

    /**
     * Athena 是否需要压缩文件夹，默认不压缩
     */
    var isCompress: Boolean? = false

    /**
     * Set only through setLogZipListener; it stays null when the caller never registers one.
     */
    var zipListener: LogZipListener? = null

    /**
     * Athena 设备信息, hdid
     */
    var hdid: String? = null

    /**
     * Builds the text from every field, including the lists and listeners through their own
     * toString. Only the non-null String fields are wrapped in quotes, so an unset contentType
     * prints as contentType=null.
     */
    override fun toString(): String {
        return "FeedbackData(feedbackMsg='$feedbackMsg', appId='$appId', " +
                "contactInfo='$contactInfo', marketChannel='$marketChannel', guid='$guid', " +
                "yyId='$yyId', uid='$uid', uidLong=$uidLong, contentType=$contentType, " +
                "imagePathlist=$imagePathlist, externPathlist=$externPathlist, " +
                "customPathlist=$customPathlist, uploadUrl=$uploadUrl, " +
                "statusListener=$statusListener, taskId='$taskId', isTest=$isTest, " +
                "logTimeStart=$logTimeStart, logTimeEnd=$logTimeEnd, name=$name, resUrl=$resUrl, " +
                "questionType=$questionType, title=$title, busPayload=$busPayload, " +
                "isCompress=$isCompress, zipListener=$zipListener, hdid=$hdid)"
    }


    /**
     * appId, uid and feedbackMsg are the required inputs, so they are taken by the constructor
     * rather than by setters.
     */
    class Builder(appId: String, uid: Long, feedbackMsg: String) {

        /**
         * This is the single instance that every setter mutates and that create hands out.
         */
        private val feedbackData: FeedbackData = FeedbackData()

        init {
            // An empty appId leaves the default "" in place.
            if (!TextUtils.isEmpty(appId)) {
                feedbackData.appId = appId
            }

            // The uid is kept in two forms. For example, 12345 gives uid "12345" and uidLong
            // 12345. A zero uid becomes "0", not an empty string.
            feedbackData.uid = "$uid"
            feedbackData.uidLong = uid
            // An empty message leaves the default "".
            if (!TextUtils.isEmpty(feedbackMsg)) {
                feedbackData.feedbackMsg = feedbackMsg
            }
        }

        fun setContactInfo(contactInfo: String?): Builder {
            if (!TextUtils.isEmpty(contactInfo)) {
                // TextUtils.isEmpty returns true for null, so this branch only runs with a
                // non-null value and the !! cannot throw here.
                feedbackData.contactInfo = contactInfo!!
            }
            return this
        }

        fun setYYId(yyId: String?): Builder {
            if (!TextUtils.isEmpty(yyId)) {
                feedbackData.yyId = yyId!!
            }
            return this
        }

        /**
         * With null or empty input, the random UUID created with the object is kept.
         */
        fun setGuid(guid: String?): Builder {
            if (!TextUtils.isEmpty(guid)) {
                feedbackData.guid = guid!!
            }
            return this
        }

        /**
         * contentType stays null unless it is given a non-empty value.
         */
        fun setContentType(contentType: String?): Builder {
            if (!TextUtils.isEmpty(contentType)) {
                feedbackData.contentType = contentType
            }
            return this
        }

        /**
         * Stores the caller's list reference itself, so later changes to a mutable list passed in
         * show through in this object.
         */
        fun setImagePathlist(imagePathlist: List<String>): Builder {
            feedbackData.imagePathlist = imagePathlist
            return this
        }

        fun setExternPathlist(externPathlist: List<File>): Builder {
            feedbackData.externPathlist = externPathlist
            return this
        }

        fun setCustomPathlist(customPathlist: List<File>): Builder {
            feedbackData.customPathlist = customPathlist
            return this
        }

        /**
         * uploadUrl stays null when it is given null or empty input.
         */
        fun setUploadUrl(uploadUrl: String?): Builder {
            if (!TextUtils.isEmpty(uploadUrl)) {
                feedbackData.uploadUrl = uploadUrl
            }
            return this
        }

        fun setMarketChannel(marketChannel: String?): Builder {
            if (!TextUtils.isEmpty(marketChannel)) {
                feedbackData.marketChannel = marketChannel!!
            }
            return this
        }

        /**
         * Null is accepted and clears any listener set before.
         */
        fun setFeedbackStatusListener(statusListener: FeedbackStatusListener?): Builder {
            feedbackData.statusListener = statusListener
            return this
        }

        /******************************following logUpload feedbacks add below********************************/
        /**
         * Athena 需要设置唯一taskId，可以是uuid
         */
        fun setTaskId(taskId: String): Builder {
            // Unlike the setters above, there is no emptiness check, so an empty string is stored
            // as given.
            feedbackData.taskId = taskId
            return this
        }

        /**
         * Athena 是否测试包上传
         */
        fun setIsTest(isTest: Boolean): Builder {
            feedbackData.isTest = isTest
            return this
        }

        /**
         * Athena 日志上传的起始时间戳
         * logTimeStart、logTimeEnd 表示日志时间区间范围，精确到毫秒
         */
        fun setLogTimeStart(logTimeStart: Long): Builder {
            // Stored as given; the Builder does not compare it with logTimeEnd.
            feedbackData.logTimeStart = logTimeStart
            return this
        }

        /**
         * Athena 日志上传的结束时间戳
         * logTimeStart、logTimeEnd 表示日志时间区间范围，精确到毫秒
         */
        fun setLogTimeEnd(logTimeEnd: Long): Builder {
            feedbackData.logTimeEnd = logTimeEnd
            return this
        }

        /**
         * Athena 截图名称
         * name 截图资源名称, 如: abcd.png
         */
        fun setName(name: String): Builder {
            // These Athena string setters take only non-null values even though the fields are
            // nullable, so their fields can only become null by direct assignment.
            feedbackData.name = name
            return this
        }

        /**
         * Athena 截图资源路径
         * resUrl 多个路径中间以;分割
         */
        fun setResUrl(resUrl: String): Builder {
            feedbackData.resUrl = resUrl
            return this
        }

        /**
         * Athena 问题类型描述
         */
        fun setQuestionType(questionType: String): Builder {
            feedbackData.questionType = questionType
            return this
        }

        /**
         * Athena 表示用户输入的标题
         */
        fun setTitle(title: String): Builder {
            feedbackData.title = title
            return this
        }

        /**
         * Athena 设备信息、诊断结果等
         */
        fun setBusPayload(busPayload: String): Builder {
            feedbackData.busPayload = busPayload
            return this
        }

        /**
         * Athena 是否需要压缩文件夹，默认不压缩
         */
        fun isCompress(isCompress: Boolean): Builder {
            // The Boolean is stored into a nullable field whose default is false.
            feedbackData.isCompress = isCompress
            return this
        }

        /**
         * Athena 压缩文件夹的回调监听
         */
        fun setLogZipListener(zipListener: LogZipListener): Builder {
            feedbackData.zipListener = zipListener
            return this
        }

        /**
         * Athena 设备信息, hdid
         */
        fun setHDid(hdid: String): Builder {
            // hdid stays null unless this setter is called.
            feedbackData.hdid = hdid
            return this
        }

        /**
         * Returns the same instance each time, not a copy. Calling create twice yields one shared
         * object, and setter calls made after create still change it.
         */
        fun create(): FeedbackData {
            return feedbackData
        }
    }

    /**
     * 反馈过程的回调监听
     */
    interface FeedbackStatusListener {

        /**
         * 反馈上传进度的回调
         * @param progress 进度
         */
        fun onProgressChange(progress: Int)

        /**
         * 反馈上传完成的回调
         */
        fun onComplete()

        /**
         * 反馈上传过程异常回调
         * @param reason 失败原因
         */
        fun onFailure(reason: FailReason, code: Int)

        /**
         * 失败原因
         */
        enum class FailReason {
            // Separates a failure while collecting logs from a failure during the upload itself.
            CollectLogFail, // 收集日志失败
            UploadFail      // 上传失败
        }
    }

    /**
     * 压缩文件夹的回调监听
     * @param isSuccess 是否压缩成功
     * @param zipPath 压缩成功后返回的文件夹路径
     */
    interface LogZipListener {
        /**
         * zipPath is nullable, so callers should check isSuccess before using it.
         */
        fun compressZipCallback(isSuccess: Boolean, zipPath: String?)
    }
}
