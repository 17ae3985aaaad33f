/*
 * Holds a query timeout, its random extra in milliseconds, and a query count.
 */
package tv.athena.live.streambase.config.system.entity

import androidx.annotation.Keep

@Keep
data class StreamQueryConfig(
    val queryTimeout: Int,
    val queryTimeoutRandomMs: Int,
    val queryTimes: Int
)
