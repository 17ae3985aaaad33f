/*
 * Helpers that collect a Flow in a newly launched coroutine and pass each value to a callback. The
 * coroutine runs either in a fragment's viewLifecycleScope, started through launchWhenStarted or
 * launchWhenResumed, or in a scope the caller supplies.
 */
package tv.athena.live.beauty.ui.newui.utils

import androidx.fragment.app.Fragment
import app.ui.viewLifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

inline fun <T> Flow<T>.collectWhenStarted(
    fragment: Fragment,
    crossinline action: suspend (value: T) -> Unit
): kotlinx.coroutines.Job {
    // Only this helper returns its Job, so a caller can cancel collection early; the other helpers
    // give no handle.
    return fragment.viewLifecycleScope.launchWhenStarted {
        collect { action(it) }
    }
}

inline fun <T> Flow<T>.collectWhenResumed(
    fragment: Fragment,
    crossinline action: suspend (value: T) -> Unit
) {
    fragment.viewLifecycleScope.launchWhenResumed {
        collect { action(it) }
    }
}

fun <T1, T2> combineWhenResumed(
    fragment: Fragment,
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend (a: T1, b: T2) -> Unit
) {
    // Because combine is used, transform runs only after both flows have emitted once, then again
    // with the latest pair whenever either one emits.
    fragment.viewLifecycleScope.launchWhenResumed {
        // the combined flow is cold, so it has to be collected for transform to run
        combine(flow1, flow2) { a, b -> transform(a, b) }.collect()
    }
}

inline fun <T> Flow<T>.collectInScope(
    scope: CoroutineScope,
    crossinline action: suspend (value: T) -> Unit
) {
    // Collection ends when the flow completes or the given scope is cancelled.
    scope.launch {
        collect { action(it) }
    }
}
