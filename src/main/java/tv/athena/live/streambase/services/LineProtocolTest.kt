/*
 * Tracks outstanding requests by opId in one thread-safe map shared by all methods, logging each
 * step under one tag; sendRequest adds an entry, a response or timeout-with-callback removes it,
 * and onLeave empties it.
 */
package tv.athena.live.streambase.services

import androidx.annotation.Keep
import app.service.launch.Channel2 as Channel
import app.logging.DiagLog
import java.util.concurrent.ConcurrentHashMap

object LineProtocolTest {

    @Keep
    data class ProtocolInfo(val seq: Long, val max: Int, val min: Int, val channel: Channel?)

    private val protocolMap = ConcurrentHashMap<Int, ProtocolInfo>()

    fun sendRequest(opId: Int, seq: Long, max: Int, min: Int, channel: Channel?) {
        val protocolInfo = ProtocolInfo(seq, max, min, channel)
        /**
         * A repeated opId replaces the earlier entry, so only the latest request per opId is
         * tracked.
         */
        protocolMap[opId] = protocolInfo
        DiagLog.info("lpt==LineProtocolTest", "sendReq: opId:$opId, protocolInfo:$protocolInfo")
    }

    fun onRequestTimeout(opId: Int) {
        // Reads without removing, so after a plain timeout the entry stays until a later removal;
        // an unknown opId logs null.
        val protocolInfo = protocolMap[opId]
        DiagLog.info("lpt==LineProtocolTest", "onReqTimeout: opId:$opId, protocolInfo:$protocolInfo")
    }

    fun onRequestTimeoutAndCallback(opId: Int) {
        val protocolInfo = protocolMap.remove(opId)
        DiagLog.info(
            "lpt==LineProtocolTest",
            "onReqTimeoutAndCallback: opId:$opId, protocolInfo:$protocolInfo"
        )
    }

    fun onReceiveResponse(opId: Int) {
        val protocolInfo = protocolMap.remove(opId)
        DiagLog.info("lpt==LineProtocolTest", "onReceiveRsp: opId:$opId, protocolInfo:$protocolInfo")
    }

    fun onLeave() {
        protocolMap.clear()
        DiagLog.info("lpt==LineProtocolTest", "onLeave: protocolMap:${protocolMap.size}")
    }

}
