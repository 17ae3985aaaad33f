package tv.athena.live.videoeffect.api

/**
 * Log output that the host hands to the effect service (EffectInitParam.logDelegate); EffectLog
 * writes through it.
 */
interface IEffectLog {
    fun i(tag: String, message: String)

    fun w(tag: String, message: String)

    fun e(tag: String, message: String)

    fun e(tag: String, message: String, error: Throwable)
}
