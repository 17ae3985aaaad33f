/*
 * Lists group publishing states, moving from idle through pending to publishing.
 */
package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

// ---------------------- 数据类型 ----------------------
/**
 * 群组推流状态
 */
@Keep
enum class GroupState {
    Idle, Pending, Publishing
}
