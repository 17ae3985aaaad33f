/*
 * Callback that receives a preloaded player reuse entry, which may be null.
 */
package tv.athena.live.api.liveinfo.listener

import app.stream.model.ExternalPlayerReuseEntry as PlayerReuseEntry

interface IPlayerEntryPreloadListener {

    fun onPreloadPlayerReuseEntry(entry: PlayerReuseEntry?)
}
