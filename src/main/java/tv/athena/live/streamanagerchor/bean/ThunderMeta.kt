/*
 * Pairs a Thunder room identifier with a Thunder user identifier, both strings.
 */
package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

@Keep
data class ThunderMeta(
        val thunderRoom: String,
        val thunderUid: String
)
