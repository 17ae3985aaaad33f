/*
 * Builds a new, empty copy-on-write list of EffectFilterBase on each invocation, so callers never
 * share a list.
 */
package tv.athena.live.videoeffect.engine

import sdk.video.live.effect.impl.identifier.EffectFilterBase
import java.util.concurrent.CopyOnWriteArrayList

object IdentifyProcessorsFactory : () -> CopyOnWriteArrayList<EffectFilterBase> {
    override fun invoke(): CopyOnWriteArrayList<EffectFilterBase> = CopyOnWriteArrayList()
}
