/*
 * Holds the app id constant that WellatoReporter passes with each return-code report.
 */
package app.log3

open class WellatoConstants {
    companion object {
        const val ATHENA_LIVE_STREAM_MIX_APPID = 50333
    }
}
