/*
 * Wraps a synchronized HashMap. get and remove return null for a null key without touching the
 * map, while put passes any key through.
 */
package app.task

import java.util.Collections
import java.util.HashMap

class SyncCache<K, V> {
    val map: MutableMap<K, V> = Collections.synchronizedMap(HashMap<K, V>())

    fun get(key: K): V? {
        return key?.let {
            map[key]
        }
    }

    fun remove(key: K): V? {
        return key?.let {
            map.remove(key)
        }
    }

    fun put(key: K, value: V) {
        map.put(key, value)
    }
}
