/*
 * Immutable quality option: a gear number, display name and default flag.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep

@Keep
data class VideoQuality(
    val gear: Int,
    val name: String,
    val isDefault: Boolean
)
