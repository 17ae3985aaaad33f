/*
 * Supplies a new, empty copy-on-write list of TimestampListener on each call, so iteration is
 * unaffected by concurrent adds or removes.
 */
package tv.athena.live.videoeffect.engine

import app.orientation.engine.TimestampListener
import java.util.concurrent.CopyOnWriteArrayList

object OfContextLifecycleListenerListFactory : () -> CopyOnWriteArrayList<TimestampListener> {
    override fun invoke(): CopyOnWriteArrayList<TimestampListener> {
        return CopyOnWriteArrayList()
    }
}
