/*
 * Player render settings: enable and context are required, and path, log delegate and event looper
 * default to null.
 */
package tv.athena.live.api.ofprender

import android.content.Context
import android.os.Looper
import tv.athena.live.videoeffect.api.IEffectLog

data class PlayerRenderParam(
    val enable: Boolean,
    val context: Context,
    val path: String? = null,
    val logDelegate: IEffectLog? = null,
    val eventLooper: Looper? = null
)
