/*
 * Returns true for any non-null server effect list, even an empty one.
 */
package tv.athena.live.beauty.component.matting.repository

import tv.athena.live.beauty.core.tempdata.ServerEffect

private class ApplyMattingEffectResCheck {

    suspend operator fun invoke(
        value: List<ServerEffect>?
    ): Boolean {
        return value != null
    }
}
