/*
 * Declares a registry of LiveInfoChangeListener objects, backed by a mutable list. Listeners can
 * be added at the tail or head, optionally replacing an existing one, and removed.
 */
package tv.athena.live.api.liveinfo

import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener

interface LiveInfoChangeEventHandler{

   val listeners : MutableList<LiveInfoChangeListener>

    fun addLiveInfoChangeListener(listener: LiveInfoChangeListener?)

    fun addLiveInfoChangeListener(listener: LiveInfoChangeListener?, replace: Boolean)

    fun addLiveInfoChangeListenerToHead(listener: LiveInfoChangeListener?, replace: Boolean)

    fun removeLiveInfoChangeListener(listener: LiveInfoChangeListener?)
}
