/*
 * Forwards native filter log messages to EffectLog under one tag; the log-level argument of the
 * second callback is ignored.
 */
package tv.athena.live.videoeffect

import com.cydaria.OrangeFilter

import app.effect.io.EffectLog

class OfpLogCallback : OrangeFilter.OFP_LogListener {
    override fun logCallBackFunc(fmtMsg: String) {
        EffectLog.infoNative("OFPLog", fmtMsg)
    }

    override fun logCallBackFunc2(log: String, logLevel: Int) {
        EffectLog.infoNative("OFPLog", log)
    }
}
