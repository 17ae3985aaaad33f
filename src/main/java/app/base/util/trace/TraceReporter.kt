package app.base.util.trace

import com.yy.hiidostatis.api.WellatoSDK
import java.util.concurrent.ConcurrentHashMap

/**
 * Times service calls: a trace started under a key ends with a result code, and its name, length
 * in milliseconds and code go to the statistics SDK as a return-code metric. Ending an unknown key
 * does nothing.
 */
object TraceReporter {
    private class Trace(val name: String, val startMs: Long)

    private val traces = ConcurrentHashMap<String, Trace>()

    fun startTrace(appId: Int, name: String, traceId: String) {
        traces[traceId] = Trace(name, System.currentTimeMillis())
    }

    fun endTrace(appId: Int, traceId: String, code: String) {
        val trace = traces.remove(traceId) ?: return
        WellatoSDK.instance().reportReturnCode(appId, trace.name, System.currentTimeMillis() - trace.startMs, code)
    }
}
