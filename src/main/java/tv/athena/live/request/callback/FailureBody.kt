/*
 * Immutable failure payload with an optional message, error code, throwable and two integer fields
 * `max` and `min`; every field has a default.
 */
package tv.athena.live.request.callback

import androidx.annotation.Keep

@Keep
data class FailureBody(
    val msg: String? = null,      // 返回的消息内容
    val errorCode: Int = 0,       // 接口返回的错误码
    val throwable: Throwable? = null, // 发生的异常
    val max: Int = 0,
    val min: Int = 0
)
