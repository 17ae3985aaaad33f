/*
 * Fixed-capacity FIFO that drops its oldest element when full, so add never fails and snapshots
 * hold the newest entries.
 */
package app.perf.fps

import java.util.concurrent.ArrayBlockingQueue

class BoundedQueue<T>(capacity: Int) {
    private val buffer = ArrayBlockingQueue<T>(capacity)

    fun add(element: T) {
        if (buffer.remainingCapacity() == 0) {
            buffer.poll() // 移除旧的元素，保持队列大小
        }
        buffer.offer(element)
    }

    fun snapshot(): List<T> {
        return buffer.toList()
    }

    fun size(): Int {
        return buffer.size
    }

    fun clear() {
        buffer.clear()
    }
}
