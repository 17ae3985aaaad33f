/*
 * Turns the three raw result fields of a failed service call into one aggregated resultCode, where
 * prefixes in multiples of 100000 mark the layer (1 SDK, 2 server, 8 framework) and the lower
 * digits carry that layer's code. Private getters compute each layer's prefix and code, sdkCode
 * and svrCode expose two of the codes, and resultCode adds all six. The nested Code object lists
 * aggregated values these sums can produce.
 */
package tv.athena.service.api

class ServiceFailResult(val sdkResult: Int, val svrResult: Int,
                        val archResult: Int, val description: String, val requestId: Int) {

    private val fix = 100000
    /**
     * Offset for negative raw results: a result of -1 becomes 10000 + 1 = 10001.
     */
    private val nagative = 10000

    /**
     * Example: archResult -5 gives 10005, archResult 1 gives 1.
     */
    private val archCode
        get() =
            if (archResult < 0)
                nagative - archResult
            else archResult % fix

    /**
     * Any non-zero archResult adds 800000, so archResult 1 aggregates to 800001, ARCH_PARSE_ERROR.
     */
    private val archPre
        get() =
            if (archResult == ServiceFailResult.FailType.SUCCESS.type)
                0
            else
                fix * ServiceFailResult.FailType.SERVICE_ARCH.type

    /**
     * sdkResult 0 or 1 adds no SDK prefix; every other value, negatives included, adds 100000.
     */
    private val sdkPre
        get() =
            when (sdkResult) {
                ServiceFailResult.FailType.SUCCESS.type -> 0

                ServiceFailResult.FailType.SERVICE_SDK.type -> 0

                else -> fix * ServiceFailResult.FailType.SERVICE_SDK.type
            }

    /**
     * The server prefix 200000 applies only when sdkResult is non-zero and svrResult is not
     * negative; sdkResult 0 hides the server layer entirely.
     */
    private val svrPre
        get() =
            when {
                sdkResult != ServiceFailResult.FailType.SUCCESS.type && svrResult >= 0 ->
                    fix * ServiceFailResult.FailType.SERVICE_SERVER.type

                else -> 0
            }


    /**
     * 错误码聚合计算:
     *
     * resultCode = （ 错误类型计算：sdk错误码 + 服务端错误码 + 底层框架错误码）得到1位错误类型 x10万 + 对应错误码实体
     * **/
    val sdkCode
        get() = when {
            // Example: sdkResult -1 gives 10001, which with the 100000 prefix yields 110001,
            // SDK_NO_CONNECTED.
            sdkResult < 0 -> nagative - sdkResult

            sdkResult == ServiceFailResult.FailType.SERVICE_SDK.type -> 0

            else -> sdkResult % fix
        }


    val svrCode
        get() = when {
            sdkResult == ServiceFailResult.FailType.SUCCESS.type || svrResult < 0 -> 0

            else -> svrResult % fix
        }

    /**
     * Example: sdkResult 1, svrResult 404, archResult 0 gives 0 + 0 + 404 + 200000 + 0 + 0 =
     * 200404, SVR_NOTFOUND; all three fields zero gives 0, SUCCESS.
     */
    val resultCode
        get() = sdkCode + sdkPre + svrCode + svrPre + archCode + archPre


    enum class FailType(val type: Int) {
        UNKNOWN(-1),
        SUCCESS(0),
        SERVICE_SDK(1),
        SERVICE_SERVER(2),
        SERVICE_ARCH(8)
    }

    override fun toString(): String {
        // requestId is not printed.
        return "ServiceFailResult(sdkResult[sdkResCode]=$sdkResult, svrResult[srvResCode]=$svrResult, " +
                "archResult=$archResult, getResultCode='$resultCode', " +
                "description='$description')"
    }


    object Code {
        const val SDK_UNKNOW = 110255

        const val SUCCESS = 0

        //not_cnnected
        const val SDK_NO_CONNECTED = 110001

        //not_bind
        const val SDK_NEED_BIND = 110002

        //bind_timeout
        const val SDK_TIMEOUT = 110003

        //sendmsg_timeout
        const val SDK_TIMEOUT_SEND = 110004

        //bindUid_invalidate
        const val SDK_BIND_UID_0 = 110005

        //bindToken_invalidate
        const val SDK_BIND_TOKEN_NIL = 110006

        //服务端结果
        //请求成功
        const val SVR_SUCCESS = 200200

        //需要验证登录：token失效或者不存在
        const val SVR_UNAUTHORIZED = 200401

        //请求失败
        const val SVR_FAIL = 200403

        //资源不存在
        const val SVR_NOTFOUND = 200404

        // 请求错误
        const val SVR_BADREQUEST = 200400

        //需要支付：用户余额不足
        const val SVR_PAYMENTREQUIRED = 200402

        //服务端超时
        const val SVR_TIMEOUT = 200408

        // 服务端错误
        const val SVR_INTERNALSERVERERROR = 200500

        // 网关错误
        const val SVR_BADGATEWAY = 200502

        // 服务暂时不可用
        const val SVR_SERVICEUNAVAILABLE = 200503

        // 网关超时
        const val SVR_GATEWAYTIMEOUT = 200504

// initiative bind error code
        // bind
        var BIND_SUCCESS = 200200
        // service not ready ,to retry
        var BIND_NOTREADY_TORETRY = 200300
        // otp validate fail
        var BIND_OTP_FAIL = 200403
        // otp expired
        var BIND_OTP_TIMEOUT = 200408
        // overload of conn num
        var BIND_LOAD_FULL = 200406
        // resource conflict
        var BIND_RESOURCE_CONFLICT = 200409

// archresult
        // arch decode error
        var ARCH_PARSE_ERROR = 800001

    }

}
