/*
 * Holds a CancellableContinuation and drops the reference once the coroutine is cancelled, so
 * later readers see null instead.
 */
package tv.athena.live.beauty.utils

import kotlinx.coroutines.CancellableContinuation

class ContinuationHolder<T>(continuation: CancellableContinuation<T>) {
    var continuation: CancellableContinuation<T>? = continuation
        private set

    init {
        // 协程取消后不再持有该 continuation
        continuation.invokeOnCancellation {
            this@ContinuationHolder.continuation = null
        }
    }
}
