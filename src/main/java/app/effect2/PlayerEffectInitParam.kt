/*
 * Mutable init settings for a player effect: a context plus an optional log delegate and event
 * looper.
 */
package app.effect2

import android.content.Context
import android.os.Looper
import tv.athena.live.videoeffect.api.IEffectLog

data class PlayerEffectInitParam (
    var context: Context,
    var logDelegate: IEffectLog? = null,
    var eventLooper: Looper? = null
)
