/*
 * Message-bus event that reports a business channel's state for sid, along with enterTime.
 */
package tv.athena.live.status

import androidx.annotation.Keep
import app.messagebus.BusEvent

/**
 * 业务频道状态
 */
@Keep
data class BzChannelStatusEvent(val status: Int, val sid: String, val enterTime: Long) : BusEvent {

    /**
     * The status field takes one of these codes, and only failure is negative.
     */
    companion object {
        const val ENTERING = 0
        const val ENTER_FAIL = -1
        const val ENTER_SUCCESS = 1
        const val EXIT = 2
    }
}
