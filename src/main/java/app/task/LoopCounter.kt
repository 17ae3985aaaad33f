/*
 * advance() returns true once every threshold calls, starting at the first; with threshold 3 it
 * gives true, false, false, true.
 */
package app.task

class LoopCounter(private val threshold: Int) {

    private var times: Int

    init {
        times = threshold
    }

    fun advance(): Boolean {
        val add = ++times

        return if (add >= threshold) {
            times = 0
            true
        } else {
            false
        }
    }
}
