/*
 * Message-bus event that reports the channel state for mediaStreamId, where status holds one of
 * the codes below and failure is -1.
 */
package tv.athena.live.status

import androidx.annotation.Keep
import app.messagebus.BusEvent

/**
 * 媒体状态
 */
@Keep
data class MediaChannelStatusEvent(val status: Int, val mediaStreamId: String, val enterTime: Long) : BusEvent {

    companion object {
        const val ENTERING = 0
        const val ENTER_FAIL = -1
        const val ENTER_SUCCESS = 1
        const val EXIT = 2
    }
}
