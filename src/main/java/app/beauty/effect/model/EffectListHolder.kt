/*
 * Bundles server, hot and grouped effect lists in one holder, where any list may be null.
 */
package app.beauty.effect.model

import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect

class EffectListHolder(
    val serverEffects: List<ServerEffect>?,
    val hotEffects: List<ServerEffect>?,
    val effectGroups: List<EffectGroup>?
) {
    /**
     * Stays null unless the four-argument constructor sets it, and cannot be reassigned from
     * outside.
     */
    var extraEffects: List<ServerEffect>? = null
        private set

    constructor(
        serverEffects: List<ServerEffect>?,
        hotEffects: List<ServerEffect>?,
        effectGroups: List<EffectGroup>?,
        extraEffects: List<ServerEffect>?
    ) : this(serverEffects, hotEffects, effectGroups) {
        this.extraEffects = extraEffects
    }

}
