/*
 * Wraps a LinkedList as a Queue that, on offer, drops the oldest element once the capacity is
 * reached, so it keeps the most recent entries. Every other member passes straight through to the
 * list, so add and addAll append without any capacity check.
 */
package app.effect.io

import java.util.LinkedList
import java.util.Queue

class BoundedQueue<E>(private val capacity: Int) : Queue<E> {
  private val queue = LinkedList<E>()
  override fun add(elem: E): Boolean {
    return queue.add(elem)
  }

  override fun addAll(elems: Collection<E>): Boolean {
    return queue.addAll(elems)
  }

  override fun clear() {
    queue.clear()
  }

  override fun iterator(): MutableIterator<E> {
    return queue.iterator()
  }

  override fun remove(): E {
    return queue.remove()
  }

  override fun contains(elem: E): Boolean {
    return queue.contains(elem)
  }

  override fun containsAll(elems: Collection<E>): Boolean {
    return queue.containsAll(elems)
  }

  override fun element(): E {
    return queue.element()
  }

  override val size: Int
    get() = queue.size

  override fun isEmpty(): Boolean {
    return queue.size == 0
  }

  /**
   * Evicts at most one head element before appending. For example, with capacity 3 holding [a, b,
   * c], offer(d) polls a, leaves [b, c, d] and returns the list's offer result, true.
   */
  override fun offer(e: E): Boolean {
    if (queue.size >= capacity) {
      queue.poll()
    }
    return queue.offer(e)
  }

  override fun peek(): E? {
    return queue.peek()
  }

  override fun poll(): E? {
    return queue.poll()
  }

  override fun remove(elem: E): Boolean {
    return queue.remove(elem)
  }

  override fun removeAll(elems: Collection<E>): Boolean {
    return queue.removeAll(elems)
  }

  override fun retainAll(elems: Collection<E>): Boolean {
    return queue.retainAll(elems)
  }

  fun <T> toArray(array: Array<T>): Array<T> {
    return queue.toArray(array)
  }

  fun toArray(): Array<Any?> {
    return queue.toArray(arrayOfNulls<Any?>(0))
  }
}
