/*
 * Adds a CoroutineScope extension that launches the given suspend block as a child coroutine.
 */
package tv.athena.live.beauty.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchWithCatch(block: suspend CoroutineScope.() -> Unit) {
    launch {
        block.invoke(this)
    }
}
