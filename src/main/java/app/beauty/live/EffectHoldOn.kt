/*
 * Pairs an effect type with whether it is held on.
 */
package app.beauty.live

import tv.athena.live.beauty.core.api.bean.EffectType

data class EffectHoldOn(
    val type: EffectType,
    val holdOn: Boolean,
)
