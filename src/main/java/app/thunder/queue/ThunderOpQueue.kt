/*
 * Queues named engine operations and later runs them in the order they were added. Every method
 * locks on the object, so adds, clears and a full run do not interleave.
 */
package app.thunder.queue

import app.log4.LogFacade
import java.util.LinkedList

object ThunderOpQueue {

    private val queue = LinkedList<ThunderOp>()

    @Synchronized
    fun clearQueue() {
        LogFacade.info(TAG, "clearQueue called queue size:${queue.size}")
        queue.clear()
    }

    /**
     * Queues an engine operation to run when the room is joined.
     */
    @Synchronized
    fun add(opName: String, opMethod: Runnable) {
        queue.add(ThunderOp(opName, opMethod))
    }

    @Synchronized
    fun executeAll() {
        LogFacade.info(TAG, "executeAll called queue size:${queue.size}")
        // Each op leaves the queue before it runs. The size is checked again on every pass, so an
        // op that adds another on the same thread gets it run in this same loop, since the lock is
        // reentrant. An exception from an op ends the loop with the rest still queued.
        while (queue.size > 0) {
            val op = queue.poll()
            LogFacade.info(TAG, "executeAll called and execute op:${op?.opName ?: "nil"}")
            op?.opMethod?.run()
        }
    }

    private const val TAG = "ThunderOpQueue"

}
