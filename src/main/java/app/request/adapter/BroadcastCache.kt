/*
 * Keeps a process-wide, thread-safe map of broadcasts keyed by a string built from each broadcast.
 * A caller can later remove a broadcast with the key that cacheBroadcast returned, and EnvHolder
 * copies the map to re-register the cached broadcasts.
 */
package app.request.adapter

import app.svc.request.ServiceBroadcast
import java.util.concurrent.ConcurrentHashMap

/**
 * 缓存广播实例，可按 key 移除
 */
object BroadcastCache {
    @JvmField
    val broadcasts = ConcurrentHashMap<String, ServiceBroadcast>()

    fun removeBroadcast(key: String): ServiceBroadcast? {
        return broadcasts.remove(key)
    }

    fun cacheBroadcast(broadcast: ServiceBroadcast): String {
        val key = buildKey(broadcast)
        broadcasts[key] = broadcast
        return key
    }

    fun getBroadcastMap(): Map<String, ServiceBroadcast> {
        return broadcasts
    }

    private fun buildKey(broadcast: ServiceBroadcast): String {
        val serviceType = broadcast.serviceType()
        val minType = broadcast.minType()
        // trimIndent strips the surrounding blank lines and indent, leaving a single line of the
        // form serviceType:maxType:minType:hashCode.
        return """
             $serviceType:${broadcast.maxType()}:$minType:${broadcast.hashCode()}
             """.trimIndent()
    }
}
