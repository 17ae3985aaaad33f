/*
 * Message-bus event that carries whether the app is in the foreground or the background.
 */
package tv.athena.live.status

import androidx.annotation.Keep
import app.messagebus.BusEvent

/**
 * 应用状态
 */
@Keep
data class ApplicationStatus(val status: Status) : BusEvent {

    /**
     * 前后台状态
     */
    enum class Status {
        ONFOREGROUND, //前台
        ONBACKGROUND  //后台
    }

}
