/*
 * Runs the given suspend reload job and returns its result unchanged.
 */
package tv.athena.live.beauty.component.beauty

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.reloadComponentUnreadyInitData(reloadJob: suspend () -> Any?): Any? =
    reloadJob()
