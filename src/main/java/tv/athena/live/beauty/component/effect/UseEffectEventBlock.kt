package tv.athena.live.beauty.component.effect

import kotlinx.coroutines.CoroutineScope

/**
 * Wraps [block] as a coroutine body that runs it once.
 */
internal fun useEffectEventBlock(block: () -> Unit): suspend CoroutineScope.() -> Unit = {
    block()
}
