/*
 * Holds a notice response: status code, message and notice group.
 */
package tv.athena.live.beauty.core.tempdata

import androidx.annotation.Keep

@Keep
data class NoticeData(
    val code: Int,
    val msg: String, //返回消息
    val data: NoticeGroup

)
