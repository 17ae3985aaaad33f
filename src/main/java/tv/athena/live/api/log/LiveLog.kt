/*
 * Static logging helpers that prefix every tag with HEADER and pass the call to AthLiveLogger. The
 * two e overloads differ only in whether a throwable is forwarded. The one without a throwable
 * goes through errorFormatted.
 */
package tv.athena.live.api.log

import app.log3.AthLiveLogger

/**
 * 直播的log类
 */
class LiveLog {
    companion object {

        const val HEADER = "AthLiveApi: "

        fun e(tag: String, msg: String) {
            AthLiveLogger.errorFormatted(HEADER + tag, msg)
        }

        fun i(tag: String, msg: String) {
            AthLiveLogger.info(HEADER + tag, msg)
        }

        fun w(tag: String, msg: String) {
            AthLiveLogger.warn(HEADER + tag, msg)
        }

        fun e(tag: String, msg: String, throwable: Throwable) {
            AthLiveLogger.error(HEADER + tag, msg, throwable)
        }
    }
}
