/*
 * Lists audio publishing states, ending in either active publishing or failure.
 */
package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

/**
 * 音频流发布状态
 */
@Keep
enum class AudioState {
    Idle, Pending, Publishing, PublishFailed
}
