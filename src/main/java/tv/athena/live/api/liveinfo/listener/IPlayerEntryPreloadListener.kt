package tv.athena.live.api.liveinfo.listener

import media.athena.live.stream.entry.PlayerReuseEntry

interface IPlayerEntryPreloadListener {

    /**
     * The entry may be null, so implementations must check before using it.
     */
    fun onPreloadPlayerReuseEntry(entry: PlayerReuseEntry?)
}
