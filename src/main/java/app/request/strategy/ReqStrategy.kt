/*
 * Counts attempts through once() and compares them with limit: reachLimit() is true while the
 * count is at most limit, so with limit 0 it is true before once() and false after.
 */
package app.request.strategy

open class ReqStrategy(val limit: Int, val timeout: Long) {
    private var reqTimes = 0
    fun reachLimit() = if (reqTimes <= limit) {
        true
    } else {
        false
    }

    fun once() {
        reqTimes++
    }

    override fun toString(): String = "ReqStrategy(limit=$limit, timeout=$timeout, reqTimes=$reqTimes)"

}
