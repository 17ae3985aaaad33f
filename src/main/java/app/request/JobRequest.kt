/*
 * Pairs a packet to send with its ReqStrategy, plus an exempt flag.
 */
package app.request

import app.buffer.ExtendedPacket
import app.request.strategy.ReqStrategy

class JobRequest {
    lateinit var job: ExtendedPacket
    lateinit var reqStrategy: ReqStrategy
    var exempt: Boolean = false

    override fun toString(): String = "JobRequest(${job.javaClass.simpleName}, reqStrategy=$reqStrategy)"
}
