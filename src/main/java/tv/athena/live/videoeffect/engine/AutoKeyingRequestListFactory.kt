/*
 * Supplies a new, empty copy-on-write list of IKeyingRequest per call, so iteration reads a
 * snapshot while writers copy the backing array.
 */
package tv.athena.live.videoeffect.engine

import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.live.videoeffect.api.greenmatting.IKeyingRequest

object AutoKeyingRequestListFactory : () -> CopyOnWriteArrayList<IKeyingRequest> {
    override fun invoke(): CopyOnWriteArrayList<IKeyingRequest> {
        return CopyOnWriteArrayList()
    }
}
