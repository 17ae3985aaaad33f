/*
 * Enumerates three config sources, LOCAL, CACHE and NET, kept intact by @Keep.
 */
package tv.athena.live.streambase.model

import androidx.annotation.Keep

@Keep
enum class YLKMediaConfigSource {
    LOCAL,
    CACHE,
    NET
}
