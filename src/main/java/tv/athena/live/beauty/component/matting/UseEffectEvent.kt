/*
 * Runs the given block once, straight away, in the caller's coroutine.
 */
package tv.athena.live.beauty.component.matting

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.useEffectEvent(block: () -> Unit) {
    block()
}
