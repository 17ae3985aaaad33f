/*
 * Supplies a new, empty copy-on-write list of IKeyingRequest per call, letting readers iterate a
 * snapshot while others add or remove.
 */
package tv.athena.live.videoeffect.engine

import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.live.videoeffect.api.greenmatting.IKeyingRequest

object ManualKeyingRequestListFactory : () -> CopyOnWriteArrayList<IKeyingRequest> {
    override fun invoke(): CopyOnWriteArrayList<IKeyingRequest> {
        return CopyOnWriteArrayList()
    }
}
