/*
 * A process-wide MainScope, built on first access, for coroutines dispatched on the main thread.
 */
package tv.athena.live.streambase.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

val mainScope: CoroutineScope by lazy { MainScope() }
