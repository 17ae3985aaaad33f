/*
 * Supplies a fresh, empty copy-on-write list of AttachEffectWrapper on every call, so no two
 * callers share one list.
 */
package tv.athena.live.videoeffect.engine

import app.orientation.engine.AttachEffectWrapper
import java.util.concurrent.CopyOnWriteArrayList

internal object AttachEffectListFactory : () -> CopyOnWriteArrayList<AttachEffectWrapper> {
    override fun invoke(): CopyOnWriteArrayList<AttachEffectWrapper> {
        return CopyOnWriteArrayList() }
}
