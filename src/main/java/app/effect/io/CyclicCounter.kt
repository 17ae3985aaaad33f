/*
 * Returns true on the first advance, then once every limit calls.
 */
package app.effect.io

class CyclicCounter(private val limit: Int) {
  private var count = limit
  fun advance(): Boolean {
    count++
    if (count >= limit) {
      count = 0
      return true
    }
    return false
  }
}
