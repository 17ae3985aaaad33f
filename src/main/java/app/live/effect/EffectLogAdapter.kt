/*
 * Implements the effect library's IEffectLog by passing each error, info and warning call, with
 * tag and message unchanged, to BeautyLog.logDelegate; while that delegate is null, every call is
 * dropped.
 */
package app.live.effect

import app.beauty.util.BeautyLog
import tv.athena.live.videoeffect.api.IEffectLog

class EffectLogAdapter : IEffectLog {
    override fun e(tag: String, message: String) {
        BeautyLog.logDelegate?.e(tag, message)
    }

    override fun i(tag: String, message: String) {
        BeautyLog.logDelegate?.i(tag, message)
    }

    override fun w(tag: String, message: String) {
        BeautyLog.logDelegate?.w(tag, message)
    }

    override fun e(tag: String, message: String, error: Throwable) {
        BeautyLog.logDelegate?.e(tag, message, error)
    }
}
