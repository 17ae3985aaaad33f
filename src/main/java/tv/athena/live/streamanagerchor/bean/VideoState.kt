/*
 * Lists video publishing states, moving from idle through pending to publishing.
 */
package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

/**
 * 视频推流状态
 */
@Keep
enum class VideoState {
    Idle, Pending, Publishing
}
