/*
 * Message-bus event giving the state of entering the channel named by sid, with an enter time. The
 * status takes one of the three companion codes.
 */
package tv.athena.live.player.bean

import androidx.annotation.Keep
import app.messagebus.BusEvent

@Keep
data class ChannelStatusEvent(val status: Int, val sid: String, val enterTime: Long) : BusEvent {

    companion object {
        // 进房正在进行中
        const val ENTERING = 0
        // 进房成功
        const val ENTER_SUCCESS = 1
        // 进房失败
        const val ENTER_FAIL = -1
    }
}
